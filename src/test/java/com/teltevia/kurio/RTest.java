/*
 * Uses reflection over the generated R class to check the resource ids that app code reads from
 * it. The first test walks every nested R type except styleable and requires unique ids in the
 * 0x7f package, one 16-bit block per type, and no block shared between types. The second test
 * matches each styleable index field to its int[] array by name prefix and checks that the slot it
 * picks holds the matching R.attr id.
 */
package com.teltevia.kurio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
	@Test
	public void idsAreUniqueAndEachTypeHasItsOwnBlock() throws Exception {
		Map<Integer, String> ids = new HashMap<>();
		Map<Integer, String> blocks = new HashMap<>();
		Set<String> types = new HashSet<>();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			types.add(type.getSimpleName());
			// styleable holds int arrays and indexes into them rather than resource ids, so the
			// second test checks it instead.
			if (type == R.styleable.class) continue;
			Set<Integer> typeBlocks = new HashSet<>();
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				String name = type.getSimpleName() + "." + field.getName();
				assertNull(name + " repeats an id", ids.put(id, name));
				assertEquals(name + " lies outside the app's 0x7f ids", 0x7f, id >>> 24);
				// Shifting by 16 keeps the package and type bytes, so 0x7f030001 gives 0x7f03.
				typeBlocks.add(id >>> 16);
			}
			assertEquals(type.getSimpleName() + " spans blocks " + typeBlocks, 1, typeBlocks.size());
			assertNull(type.getSimpleName() + " shares its block", blocks.put(typeBlocks.iterator().next(), type.getSimpleName()));
		}
		// An exact match also fails when an R type is added or dropped.
		assertEquals(Set.of("attr", "color", "dimen", "drawable", "id", "integer", "layout", "menu", "raw", "string", "style", "styleable", "xml"), types);
	}

	@Test
	public void styleableIndexesPickTheirAttributes() throws Exception {
		Map<String, int[]> arrays = new HashMap<>();
		for (Field field : R.styleable.class.getFields())
			if (field.getType() == int[].class) arrays.put(field.getName(), (int[]) field.get(null));
		Map<String, Set<Integer>> picked = new HashMap<>();
		for (Field field : R.styleable.class.getFields()) {
			if (field.getType() != int.class) continue;
			String name = field.getName();
			String set = null;
			// The longest matching array name wins, so A_B_c goes to array A_B rather than A.
			for (String candidate : arrays.keySet())
				if (name.startsWith(candidate + "_") && (set == null || candidate.length() > set.length())) set = candidate;
			assertNotNull(name + " names no array", set);
			int[] array = arrays.get(set);
			int index = field.getInt(null);
			assertTrue(name + " lies outside its array", index >= 0 && index < array.length);
			String attr = name.substring(set.length() + 1);
			if (attr.startsWith("android_"))
				assertTrue(name + " picks no platform id", array[index] < 0x7f000000);
			else
				assertEquals(name + " picks another attribute", R.attr.class.getField(attr).getInt(null), array[index]);
			picked.computeIfAbsent(set, key -> new HashSet<>()).add(index);
		}
		// All indexes were already checked to be in range, so as many distinct indexes as entries
		// means that every slot is picked.
		for (Map.Entry<String, int[]> entry : arrays.entrySet())
			assertEquals(entry.getKey() + " has not one index per entry", entry.getValue().length, picked.getOrDefault(entry.getKey(), Set.of()).size());
	}
}
