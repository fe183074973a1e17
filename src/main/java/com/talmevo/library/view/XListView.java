/*
 * ListView with a pull-down refresh header and a tap-to-load footer. While the list is at its top,
 * onTouchEvent grows the header's inner container by the finger's movement. Past the content
 * height the header shows a ready state; releasing there sets refreshing, calls onRefresh and
 * holds the header at content height until stopRefresh or stopLoading collapses it. The footer,
 * enabled by setPullLoadEnable, calls onLoadMore on tap and stays busy until stopLoading. The
 * refreshing and loading flags block repeat callbacks while a request runs.
 */
package com.talmevo.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevo.library.LayoutIds;
import com.talmevo.library.StringIds;
import com.talmevo.library.ViewIds;

/**
 * 带下拉刷新头部和加载更多底部的 ListView。
 * 下拉超过头部高度后松手触发 onRefresh；底部可用时点击它触发 onLoadMore。
 * 头部、底部布局为 list_mylist_header / list_mylist_footer。
 */
public class XListView extends ListView {

    /**
     * In the normal state the header shows the arrow and pull hint; in ready it turns the arrow
     * and shows the release hint; in loading it hides the arrow and shows progress. The footer
     * uses only normal and loading.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private XListViewListener listViewListener;

    // 头部：外层随内容包裹，内层容器的高度随手指下拉变化，内容部分高度固定
    private LinearLayout headerView;
    /**
     * Inner header view whose layout height is the visible pull distance.
     */
    private View headerContainer;
    private View headerContent;
    private View headerArrow;
    private View headerProgress;
    private TextView headerHint;
    /**
     * Cached measured height of the header content; 0 means it has not been measured yet.
     */
    private int contentHeight;
    private boolean pullRefreshEnable = true;
    private boolean refreshing = false;

    // 底部
    private View footerView;
    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    private boolean pullLoadEnable = false;
    private boolean loading = false;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // ListView 把高度为 0 的子项按内容量高，所以高度设在头部里面的容器上
        headerContainer = inflater.inflate(LayoutIds.list_mylist_header, null);
        headerView = new LinearLayout(context);
        // Starts at height 0, so the header stays hidden until pulled.
        headerView.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        headerContent = headerView.findViewById(ViewIds.rl_list_header_content);
        headerArrow = headerView.findViewById(ViewIds.img_list_header_arrow);
        headerProgress = headerView.findViewById(ViewIds.pb_list_header);
        headerHint = (TextView) headerView.findViewById(ViewIds.text_list_header_hint);
        // Added as non-selectable with no data, so the header does not behave as a list item.
        addHeaderView(headerView, null, false);
        setHeaderState(STATE_NORMAL);

        footerView = inflater.inflate(LayoutIds.list_mylist_footer, null);
        footerContent = footerView.findViewById(ViewIds.rl_list_footer_content);
        footerProgress = footerView.findViewById(ViewIds.pb_list_footer);
        footerHint = (TextView) footerView.findViewById(ViewIds.text_list_footer_hint);
        addFooterView(footerView, null, false);
        // The footer starts hidden and without a click listener.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Only the content is hidden; the flag is what stops onTouchEvent from resizing the
        // header.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否显示加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Resets loading, so a load still in progress is no longer tracked once the footer is
        // toggled.
        loading = false;
        if (enable) {
            footerContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            // In this class, tapping the footer is the only way loading more is started.
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            footerContent.setVisibility(View.GONE);
            footerView.setOnClickListener(null);
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so extra calls are harmless.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
            setHeaderState(STATE_NORMAL);
        }
    }

    /**
     * 加载结束：收起头部，结束加载更多
     */
    public void stopLoading() {
        // Ends a refresh as well, so one call finishes either kind of request.
        stopRefresh();
        if (loading) {
            loading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A move can arrive with no tracked down, so the first move only sets the reference
            // point and gives a delta of 0.
            if (lastY == -1) {
                lastY = ev.getRawY();
            }
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            int visibleHeight = getHeaderHeight();
            // The header resizes only with the list at its top and either already open or the
            // finger moving down, so normal upward scrolling is left alone; upward moves shrink an
            // open header.
            if (pullRefreshEnable && getFirstVisiblePosition() == 0 && (visibleHeight > 0 || deltaY > 0)) {
                // Height follows the finger one to one; e.g. a header at 30 and a 12 px downward
                // move gives 42. setHeaderHeight clamps negative results to 0.
                setHeaderHeight((int) (visibleHeight + deltaY));
                if (!refreshing) {
                    // While refreshing, the header keeps its loading state even when dragged.
                    setHeaderState(getHeaderHeight() > getContentHeight() ? STATE_READY : STATE_NORMAL);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastY = -1;
            if (pullRefreshEnable && getFirstVisiblePosition() == 0) {
                // A release past the content height starts one refresh; e.g. with content 60, a
                // pull to 75 refreshes and a pull to exactly 60 does not.
                if (!refreshing && getHeaderHeight() > getContentHeight()) {
                    refreshing = true;
                    setHeaderState(STATE_LOADING);
                    if (listViewListener != null) {
                        listViewListener.onRefresh();
                    }
                }
                // 刷新中停在头部高度，否则收起
                setHeaderHeight(refreshing ? getContentHeight() : 0);
            }
            break;
        }
        // The event always reaches ListView as well, so the list still scrolls normally.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Ignores taps while disabled or while a load runs, so onLoadMore is not called twice.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        setFooterState(STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    /** 头部内容的高度，即触发刷新需要下拉的距离 */
    private int getContentHeight() {
        // Measured once with no constraints, since the content may not be laid out yet; a result
        // of 0 causes a new measurement on the next call.
        if (contentHeight == 0) {
            headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            contentHeight = headerContent.getMeasuredHeight();
        }
        return contentHeight;
    }

    private int getHeaderHeight() {
        // Reads the pulled distance from the layout params, not the drawn height, so it is current
        // before the next layout pass.
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
        // Negative heights from upward drags are clamped to 0; setLayoutParams requests a new
        // layout.
        params.height = Math.max(height, 0);
        headerContainer.setLayoutParams(params);
    }

    private void setHeaderState(int state) {
        headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        // The arrow turns 180 degrees when a release would refresh.
        headerArrow.setRotation(state == STATE_READY ? 180 : 0);
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        if (state == STATE_READY) {
            headerHint.setText(StringIds.text_list_header_hint_ready);
        } else if (state == STATE_LOADING) {
            headerHint.setText(StringIds.text_list_header_hint_loading);
        } else {
            headerHint.setText(StringIds.text_list_header_hint_normal);
        }
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        // The footer hint text is the same in every state; only the visibility of hint and
        // progress changes.
        footerHint.setText(StringIds.text_list_footer_hint_normal);
    }

}
