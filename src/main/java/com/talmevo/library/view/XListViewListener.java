package com.talmevo.library.view;

/**
 * XListView 的下拉刷新、加载更多回调
 */
public interface XListViewListener {

    /** 下拉刷新 */
    void onRefresh();

    /** 加载更多 */
    void onLoadMore();

}
