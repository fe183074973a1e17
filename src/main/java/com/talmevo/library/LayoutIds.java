/*
 * Constant integer ids of three layout resources, referenced by name from code.
 */
package com.talmevo.library;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
	public static final int common_photo_pop = 0x7f03001d;
	public static final int list_mylist_footer = 0x7f03002e;
	public static final int list_mylist_header = 0x7f03002f;
}
