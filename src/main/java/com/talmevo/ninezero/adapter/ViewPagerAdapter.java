/*
 * Pages a fixed list of prebuilt views through a ViewPager. instantiateItem adds the view for a
 * position to the pager and returns that same view as the page key, and destroyItem removes it
 * again. isViewFromObject matches a view to its key by identity, and no state is saved or
 * restored.
 */
package com.talmevo.ninezero.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public ViewPagerAdapter(Context context, List<View> pages) {
        super();
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (pages != null) {
            return pages.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // The view itself is the key, which is why isViewFromObject can compare with ==.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void finishUpdate(View container) {

    }
}
