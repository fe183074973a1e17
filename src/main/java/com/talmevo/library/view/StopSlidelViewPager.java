/*
 * ViewPager whose swipe paging can be switched off with setNoScroll. While it is off, both touch
 * hooks return false without passing the event to ViewPager, so drags never change the page, while
 * setCurrentItem still works.
 */
package com.talmevo.library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手指滑动翻页的 ViewPager，setCurrentItem 仍然可用
 */
public class StopSlidelViewPager extends ViewPager {

    private boolean noScroll = false;

    public StopSlidelViewPager(Context context) {
        super(context);
    }

    public StopSlidelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param noScroll true 时禁止滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views keep their touches while paging is off.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

}
