/*
 * Application that stores itself in a static field on creation, starts JPush, and hands out one
 * lazily built Volley ImageLoader.
 */
package com.talmevo.ninezero.app;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.talmevo.library.app.BaseApplication;
import com.talmevo.library.utils.BitmapLruCache;

/**
 * 应用入口：启动推送，提供全局的图片加载
 */
public class NineZeroApp extends BaseApplication {

	private static NineZeroApp instance;
	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this has run.
		instance = this;
		JPushInterface.init(this);
	}

	public static NineZeroApp getInstance() {
		return instance;
	}

	/**
	 * Built on first use; the bitmap cache takes an eighth of the heap.
	 */
	public synchronized ImageLoader getImageLoader() {
		// Synchronized, so concurrent first callers share one queue and cache; e.g. a maxMemory of
		// 64 MB passes 8388608 to the cache.
		if (imageLoader == null) {
			imageLoader = new ImageLoader(Volley.newRequestQueue(this),
					new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8)));
		}
		return imageLoader;
	}
}
