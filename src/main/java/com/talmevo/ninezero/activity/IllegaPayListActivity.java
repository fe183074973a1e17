/*
 * Fetches the list of traffic-fine payment items and shows their names in a pull-to-refresh list.
 * The car fields and the IllegalProcessing entity from the intent are kept in package-private
 * fields, next to itemNames, items and handler. The separate listener classes can reach those
 * fields, since the list reply, the refresh gesture and item clicks are all handled by classes
 * that are given this activity.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.view.XListView;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.SingleTextAdapter;
import com.talmevo.ninezero.entity.IllegaPayResult;
import com.talmevo.ninezero.entity.IllegaResponseItemItem;
import com.talmevo.ninezero.entity.IllegalProcessing;
import com.talmevo.ninezero.sign.RequestSigner;
import com.talmevo.ninezero.url.ApiUrls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 违章缴费列表界面 */
public class IllegaPayListActivity extends UserActivity {

	private TextView titleText;
	private Button backButton;

	XListView listView;
	SingleTextAdapter listAdapter;
	List<String> itemNames;

	AdapterView.OnItemClickListener itemClickListener = new IllegalPayListItemClickListener(this);
	Handler handler = new IllegalPayListHandler(this);

	IllegalProcessing processing;
	List<IllegaResponseItemItem> items;

	String carNumber;
	String engineNumber;
	String chassisNumber;
	String carType;
	String carTypeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illega_pay_list);
		this.initViews();
		this.loadItemList();
	}

	/** 初始化视图 */
	private void initViews() {
		Intent intent = this.getIntent();
		this.carNumber = intent.getStringExtra("carNumber");
		this.engineNumber = intent.getStringExtra("engineNumber");
		this.chassisNumber = intent.getStringExtra("chassisNumber");
		this.carType = intent.getStringExtra("selectedCarType");
		this.carTypeName = intent.getStringExtra("selectedCarTypeName");
		// The list must exist before SingleTextAdapter is built from it a few lines below.
		this.itemNames = new ArrayList<String>();
		this.processing = (IllegalProcessing) intent
				.getSerializableExtra("entity");
		this.titleText = (TextView) this.findViewById(R.id.text_head_title);
		this.titleText.setText(R.string.illegal_pay_list_title);
		this.backButton = (Button) this.findViewById(R.id.btn_head_back);
		this.backButton.setOnClickListener(this);
		this.listView = (XListView) this
				.findViewById(R.id.list_illega_pay_list);
		// Pull-to-refresh is on and load-more is off, because the whole list comes from a single
		// request.
		this.listView.setPullRefreshEnable(true);
		this.listView.setPullLoadEnable(false);
		this.listAdapter = new SingleTextAdapter(this.context, this.itemNames);
		this.listView.setAdapter(this.listAdapter);
		this.listView.setOnItemClickListener(this.itemClickListener);
		this.listView.setXListViewListener(new IllegalPayListRefreshListener(this));
	}

	/**
	 * 请求数据
	 */
	private void loadItemList() {
		// Catches any exception, including the IOException that signing may raise, and shows the
		// query-error toast.
		try {
			this.requestItemList();
		} catch (Exception e) {
			e.printStackTrace();
			this.showToastRes(R.string.illegal_query_error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_back:// 关闭
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 请求列表数据
	 * 
	 * @throws IOException
	 */
	final void requestItemList() throws IOException {
		// Unlike the private loadItemList, this method is package-private, so other classes in the
		// package can call it directly; it still throws the signing IOException to its caller.
		String sessionToken = RequestSigner
				.signBasicRequest("qianmi.elife.trafficFine.item.list");
		// The reply is parsed into IllegaPayResult, the same type the game item list uses.
		Request<?> request = new GsonRequest(
				ApiUrls.getTrafficFineItemsUrl(sessionToken),
				IllegaPayResult.class, new IllegalPayListResponseListener(this),
				new IllegalPayListErrorListener(this));
		this.addRequest(request, R.string.no_net, true);
	}
}
