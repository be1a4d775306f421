package com.teltevia.kurio;

// Reads ids from R the way app code does; run after `mvn -B -q compile`:
// java -cp target/classes examples/ResourceIdsExample.java
public class ResourceIdsExample {
	public static void main(String[] args) {
		System.out.printf("R.layout.activity_main = 0x%08x%n", R.layout.activity_main);
		System.out.printf("R.string.app_name = 0x%08x%n", R.string.app_name);
		int borderWidth = R.styleable.CircularImageView[R.styleable.CircularImageView_border_width];
		System.out.printf("R.styleable.CircularImageView[CircularImageView_border_width] = 0x%08x (R.attr.border_width = 0x%08x)%n", borderWidth, R.attr.border_width);
	}
}
