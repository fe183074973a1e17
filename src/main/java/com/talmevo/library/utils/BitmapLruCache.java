/*
 * Volley image cache backed by an LRU map keyed by the loader's key string. Its capacity counts
 * bitmap bytes rather than entries, so maxSize must be given in bytes.
 */
package com.talmevo.library.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapLruCache
    extends LruCache<String, Bitmap>
    implements ImageCache {
    
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }
    
    // 按位图占用的字节数计算缓存大小
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Example: a 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so at 50 rows it weighs
        // 20000 against maxSize.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
    
    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }
    
    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }
    
}
