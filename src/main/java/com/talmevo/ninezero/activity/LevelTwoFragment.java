/*
 * Shows the current user's level-two members in a pull-to-refresh list, each row with a head
 * image, a nickname and earnings. Once the activity exists, initView binds the adapter to the
 * shared dataList and attaches the refresh and click listeners. loadLevels then sends a request
 * whose listeners fill that list or report failure. Row changes reach the screen through handler,
 * which redraws the adapter on message 2.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.view.XListView;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.ImageTextAdapter;
import com.talmevo.ninezero.entity.OneLevelResult;
import com.talmevo.ninezero.url.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LevelTwoFragment extends UserFragment {

    //列表控件的适配器
    ImageTextAdapter adapter;
    //列表控件
    XListView listView;
    //数据
    List<Map<String, Object>> dataList;
    //列表项点击事件
    AdapterView.OnItemClickListener itemClickListener = new LevelTwoItemClickListener(this);
    Handler handler = new LevelTwoHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two_level, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a live activity and a user with an id, the method returns before initView and
        // loadLevels run, so listView and adapter stay null.
        if (activity == null || activity.isFinishing() || user == null || TextUtils.isEmpty(user.getId())) {
            return;
        }
        initView();
        loadLevels(true, true);
    }

    private void initView() {
        dataList = new ArrayList<Map<String, Object>>();
        adapter = new ImageTextAdapter(context, dataList);
        listView = (XListView) getView().findViewById(R.id.list_level_two);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new LevelTwoRefreshListener(this));
        listView.setOnItemClickListener(itemClickListener);
    }

    //获取列表数据
    final void loadLevels(boolean isRefresh, boolean showLoading) {
        String url = ApiUrls.getDisUserLevelTwoUrl(user.getId(), user.getDefaultCode());
        // showLoading goes to addRequest and to both listeners, so a request that skips the dialog
        // never dismisses one. isRefresh tells the success listener whether to clear the old rows
        // first.
        GsonRequest request = new GsonRequest(url, OneLevelResult.class, new LevelTwoResponseListener(this, showLoading, isRefresh), new LevelTwoErrorListener(this, showLoading));
        addRequest(request, R.string.no_net, showLoading);
    }

    final String formatPrice(String sPrice) {
        // sPrice must not be null. A fraction part of length over 4 (dot included) is cut to two
        // digits: "12.34567" becomes "12.34". "1.345" has length 4 and stays as it is, and text
        // without a dot is returned unchanged.
        if (sPrice.contains(".")) {
            String end = sPrice.substring(sPrice.lastIndexOf("."), sPrice.length());
            if (end.length() > 4) {
                end = end.substring(0, 3);
            }
            sPrice = sPrice.substring(0, sPrice.lastIndexOf("."));
            return sPrice + end;
        }
        return sPrice;
    }
}
