/*
 * Stand-in for the Baidu navigation SDK's JarUtils: the SDK's own resources are the app's here,
 * so getResources() returns the app's Resources (the numbered drawables, anims and texts are
 * placeholders of the app at those ids).
 */
package com.baidu.navisdk.util.jar;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class JarUtils {

	private static Context appContext;

	/** Called by the guidance screen (BNavigator.init). */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Resources getResources() {
		return appContext.getResources();
	}

	public static Animation loadAnimation(Context context, int id) {
		return AnimationUtils.loadAnimation(context, id);
	}
}
