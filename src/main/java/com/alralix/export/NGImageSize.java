/*
 * Immutable width-by-height pair that can swap its axes for a rotation, shrink by an integer
 * sample size or a float factor, and print itself as width, "x", height.
 */
package com.alralix.export;

public class NGImageSize {

	private static final String SEPARATOR = "x";
	private static final int TO_STRING_MAX_LENGHT = 9;

	private final int width;
	private final int height;


	public NGImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Any rotation that is not a multiple of 180 swaps the axes: (640, 480, 90) gives width 480
	 * and height 640, while 0, 180 or -180 keeps 640x480.
	 */
	public NGImageSize(int width, int height, int rotation) {
		if (rotation % 180 == 0) {
			this.width = width;
			this.height = height;
		} else {
			this.width = height;
			this.height = width;
		}
	}


	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public NGImageSize scaleDown(int sampleSize) {
		// Integer division truncates, so 641x481 with sampleSize 2 gives 320x240; a sampleSize of
		// zero throws ArithmeticException.
		return new NGImageSize(width / sampleSize, height / sampleSize);
	}

	public NGImageSize scale(float scale) {
		return new NGImageSize((int) (width * scale), (int) (height * scale));
	}

	@Override
	public String toString() {
		return new StringBuilder(TO_STRING_MAX_LENGHT).append(width).append(SEPARATOR).append(height).toString();
	}
}
