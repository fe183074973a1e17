/*
 * Constant integer ids of views, referenced by name from code. Each value here is distinct, so one
 * id matches one view within a layout.
 */
package com.talmevo.library;

/**
 * View resource ids.
 */
public final class ViewIds {
	public static final int btn_photo_camera = 0x7f0a0091;
	public static final int btn_photo_cancel = 0x7f0a0093;
	public static final int btn_photo_local = 0x7f0a0092;
	public static final int img_list_footer_arrow = 0x7f0a00ed;
	public static final int img_list_header_arrow = 0x7f0a00f4;
	/**
	 * The footer and header ids come in matching pairs, such as pb_list_footer and pb_list_header,
	 * and each has its own value.
	 */
	public static final int ll_list_footer = 0x7f0a00ea;
	public static final int ll_list_header = 0x7f0a00f1;
	public static final int pb_list_footer = 0x7f0a00ee;
	public static final int pb_list_header = 0x7f0a00f5;
	public static final int rl_list_footer_content = 0x7f0a00e9;
	public static final int rl_list_header_content = 0x7f0a00f0;
	public static final int test_ll1 = 0x7f0a00ef;
	public static final int test_ll2 = 0x7f0a00f6;
	public static final int text_list_footer_hint = 0x7f0a00eb;
	public static final int text_list_footer_time = 0x7f0a00ec;
	public static final int text_list_header_hint = 0x7f0a00f2;
	public static final int text_list_header_time = 0x7f0a00f3;
}
