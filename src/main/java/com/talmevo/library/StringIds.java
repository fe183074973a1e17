/*
 * Constant integer ids of string resources that code resolves to text at runtime. BaseActivity and
 * BaseFragment pass text_is_loading to getString for their default progress-dialog message.
 */
package com.talmevo.library;

/**
 * String resource ids.
 */
public final class StringIds {
	public static final int app_name = 0x7f060000;
	public static final int common_camera = 0x7f060007;
	public static final int common_cancel = 0x7f060009;
	public static final int common_local = 0x7f060008;
	public static final int text_is_loading = 0x7f060006;
	public static final int text_list_footer_hint_normal = 0x7f060005;
	public static final int text_list_header_hint_loading = 0x7f060003;
	public static final int text_list_header_hint_normal = 0x7f060001;
	public static final int text_list_header_hint_ready = 0x7f060002;
	public static final int text_list_header_last_time = 0x7f060004;
}
