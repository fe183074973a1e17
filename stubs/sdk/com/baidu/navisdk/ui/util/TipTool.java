/*
 * Stand-in for the Baidu navigation SDK's TipTool: a short toast.
 */
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.widget.Toast;

public class TipTool {

	public static void onCreateToastDialog(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
