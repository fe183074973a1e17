/*
 * Holds an attribute id array and, for each attribute, its index within that array.
 */
package com.talmevo.library;

/**
 * Styleable attributes of CircularImage.
 */
public final class CircularImageStyle {
	/**
	 * Indexes into the CircularImage array: border_width uses index 0 and border_color uses index
	 * 1.
	 */
	public static final int CircularImage_border_color = 1;
	public static final int CircularImage_border_width = 0;
	public static final int[] CircularImage = { 0x7f010000, 0x7f010001 };
}
