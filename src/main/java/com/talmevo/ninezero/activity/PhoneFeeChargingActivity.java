/*
 * Tops up a phone number with one of six fixed amounts, then pays for it through a chosen payment
 * method. Confirm reads the number and the grid selection, validates both, and requests item info
 * through a signed URL; PhoneOrderResponseListener handles the reply. showPayChoice and
 * requestPhonePay start the payment, and startWxPay hands the server's prepay fields to the WeChat
 * API. A successful payment, reported through onPayResult or through onActivityResult with request
 * code 1, calls createBill with the itemId, phoneNumber and money fields. Those fields, like
 * selectedIndex, are package-visible and shared with listener classes built with this.
 */
package com.talmevo.ninezero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.library.utils.ValidateUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.HeaderFooterAdapter;
import com.talmevo.ninezero.entity.OilPay;
import com.talmevo.ninezero.entity.OrderResultResult;
import com.talmevo.ninezero.entity.PhoneOrderResult;
import com.talmevo.ninezero.sign.RequestSigner;
import com.talmevo.ninezero.url.ApiUrls;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneFeeChargingActivity extends WxPayActivity {
	
	/**********************************         视图       **********************************/
	
	/** 标题 */
	private TextView titleText;
	
	/** 返回按钮 */
	private Button backButton;
	
	/** 确定按钮 */
	private Button confirmButton;
	
	/** 手机号输入 */
	private EditText phoneEdit;
	
	/** 充值金额 */
	private GridView moneyGrid;
	
	/**********************************         资源       **********************************/
	
	/** 支付方式列表 */
	private String[] payOptions;
	
	/** 支付方式适配器 */
	private ArrayAdapter<String> payAdapter;
	
	/** 充值金额数组 */
	private String[] moneyOptions = { "30元", "50元", "100元", "200元", "300元", "500元" };
	
	/** 适配器 */
	HeaderFooterAdapter moneyAdapter;
	
	/** 列表数据 */
	private List<Map<String, Object>> items;
	
	/** 点击监听器 */
	AdapterView.OnItemClickListener itemClickListener = new PhoneFeeItemClickListener(this);
	
	/**********************************         变量       **********************************/
	
	/** 选择的充值金额，初始化为-1 */
	int selectedIndex = -1;
	
	/** 商品编号 */
	String itemId;
	
	/** 手机号 */
	String phoneNumber;
	
	/** 充值金额 */
	String money;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_fee_charging);
		initViews();
	}

	private void initViews() {
		// The dialog lists these three entries in this order: the two pay methods, then cancel.
		payOptions = new String[] { getString(R.string.oil_card_pay_ali), getString(R.string.oil_card_pay_weixin), getString(R.string.common_cancel) };
		payAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, payOptions);
		
		items = new ArrayList<Map<String, Object>>();
		initMoneyItems();
		
		titleText = (TextView) findViewById(R.id.text_head_title);
		titleText.setText(R.string.phone_fee_charing_title);
		
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);
		
		phoneEdit = (EditText) findViewById(R.id.edit_phone_fee_charging_number);
		phoneEdit.setHintTextColor(getResources().getColor(R.color.text_phone));
		
		// The grid adapter wraps items, so initMoneyItems must fill it first, as it does just
		// above.
		moneyAdapter = new HeaderFooterAdapter(context, items, false);
		moneyGrid = (GridView) findViewById(R.id.gv_phone_fee_charging_money);
		moneyGrid.setAdapter(moneyAdapter);
		moneyGrid.setOnItemClickListener(itemClickListener);
		
		confirmButton = (Button) findViewById(R.id.btn_phone_fee_charging_confirm);
		confirmButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化充值金额选项
	 */
	private void initMoneyItems() {
		Map<String, Object> item;
		for (int i = 0; i < moneyOptions.length; i++) {
			item = new HashMap<String, Object>();
			// Each item map holds only its display label, under the key "header".
			item.put("header", moneyOptions[i]);
			items.add(item);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_head_back: // 点击返回
				KeyboardUtils.hideKeyboard(this);
				finish();
				break;
				
			case R.id.btn_phone_fee_charging_confirm: // 点击确定
				// Signing can throw IOException. It is caught here and shown as a toast, and no
				// request is sent.
				try {
					submitPhoneCharge();
				} catch (IOException e) {
					e.printStackTrace();
					showToastRes(R.string.phone_fee_charing_error);
				}
				break;
		}
	}

	/**
	 * 提交手机充值请求
	 * 
	 * @throws IOException 生成签名出错
	 */
	private void submitPhoneCharge() throws IOException {
		KeyboardUtils.hideKeyboard(this);
		// The fields are overwritten on every confirm. A later successful payment bills whatever
		// they last held.
		phoneNumber = phoneEdit.getText().toString();
		money = getChargeMoney(selectedIndex);
		
		if (validateInput(phoneNumber, money)) {
			// The signature covers the number, the amount and the method name. The same values are
			// placed in the URL.
			String sign = RequestSigner.signMobileRecharge(phoneNumber, money, "qianmi.elife.recharge.mobile.getItemInfo");
			String url = ApiUrls.getRechargeItemInfoUrl(sign, phoneNumber, money);
			GsonRequest request = new GsonRequest(url, PhoneOrderResult.class, new PhoneOrderResponseListener(this), new PhoneOrderErrorListener(this));
			addRequest(request, R.string.no_net, true);
		}
	}
	
	/**
	 * 生成充值订单
	 * 
	 * @param itemId 商品编号
	 * @param phone 手机号
	 * @param money 充值金额
	 */
	private void createBill(String itemId, String phone, String money) {
		try {
			// Billing runs only after payment succeeds and is signed like the item lookup, with
			// the item id added.
			String sign = RequestSigner.signItemRecharge(itemId, phone, money, "qianmi.elife.recharge.mobile.createBill");
			String url = ApiUrls.getRechargeBillUrl(sign, itemId, phone, money);
			GsonRequest request = new GsonRequest(url, OrderResultResult.class, new ChargingResultListener(this), new ChargingErrorListener(this));
			addRequest(request, R.string.no_net, false);
		} catch (IOException e) {
			// A signing failure dismisses any progress still shown, since no request will follow
			// to close it.
			dismissProgress();
			showToastRes(R.string.phone_fee_charing_charing_error);
			e.printStackTrace();
		}
	}
	
	/**
	 * 校验用户输入
	 * 
	 * @param phoneNumber 手机号码
	 * @param money 充值金额
	 * 
	 * @return 校验成功与否
	 */
	private boolean validateInput(String phoneNumber, String money) {
		boolean rtn = false;
		
		// Checks run in order: empty number, number format, then amount. Only the first failing
		// check shows its toast.
		if (TextUtils.isEmpty(phoneNumber)) {
			showToastRes(R.string.phone_fee_charing_number_hint);
		} else {
			if (!ValidateUtils.isPhoneNumber(phoneNumber)) {
				showToastRes(R.string.phone_fee_charing_no_number_hint);
			} else {
				// "0" comes from getChargeMoney when no grid cell has been picked.
				if (TextUtils.isEmpty(money) || TextUtils.equals(money, "0")) {
					showToastRes(R.string.phone_fee_charing_money_error);
				} else {
					rtn = true;
				}
			}
		}
		
		return rtn;
	}
	
	/**
	 * 根据给定选项位置获取充值金额
	 * 
	 * @param index 选项位置
	 * @return 充值金额
	 */
	private String getChargeMoney(int index) {
		// Any index outside 0 to 5, including the initial -1, leaves money at 0.
		int money = 0;
		switch (index) {
			case 0:
				money = 30;
				break;
			
			case 1:
				money = 50;
				break;
	
			case 2:
				money = 100;
				break;
	
			case 3:
				money = 200;
				break;
	
			case 4:
				money = 300;
				break;
	
			case 5:
				money = 500;
				break;
		}
	
		return String.valueOf(money);
	}
	
	/**
	 * 显示支付选择方式
	 * 
	 * @param itemId 商品编号
	 * @param userId 用户账户
	 * @param money 充值金额
	 */
	public void showPayChoice(String itemId, String userId, String money) {
		// The dialog listener receives the order details, so the chosen method can be matched with
		// them.
		DialogUtils.showSingleChoiceDialog(context, payAdapter, new ChargeDialogListener(this, itemId, userId, money));
	}
	
	/**
	 * 发起支付请求
	 * 
	 * @param itemId 商品编号
	 * @param userId 用户账户
	 * @param money 充值金额
	 */
	final void requestPhonePay(String itemId, String userId, String money) {
		String url = ApiUrls.getPhonePayUrl(itemId, userId, money, true);
		// The reply is read as a plain string. PhonePayResponseListener handles it.
		addRequest(new StringRequest(url, new PhonePayResponseListener(this), new PhonePayErrorListener(this)), R.string.no_net, true);
	}
	
	/**
	 * 开启微信支付
	 * 
	 * @param payResult 微信支付请求结果
	 */
	void startWxPay(OilPay payResult) {
		// A null result means no prepay data was obtained, so only a toast is shown.
		if (payResult == null) {
			showToastRes(R.string.oil_card_order_failed);
		} else {
			PayReq req = new PayReq();
			req.appId = payResult.getAppId();
			req.partnerId = payResult.getPartnerid();
			req.prepayId = payResult.getPrepayid();
			req.packageValue = payResult.getPackageValue();
			req.nonceStr = payResult.getNonceStr();
			req.timeStamp = payResult.getTimeStamp();
			req.sign = payResult.getSign();
			// The request goes to the WeChat app, and progress is dismissed right after. The
			// outcome arrives later in onPayResult.
			wxApi.sendReq(req);
			dismissProgress();
		}
		
	}

	/* (non-Javadoc)
	 * @see com.talmevo.ninezero.activity.WxPayActivity#onPayResult(int)
	 */
	@Override
	public void onPayResult(int errCode) {
		// 0 bills the order, -2 and -1 show cancel and failure toasts, and any other code is
		// ignored.
		switch (errCode) {
			case 0: // 支付成功
				createBill(itemId, phoneNumber, money);
				break;
	
			case -2: // 取消
				showToastRes(R.string.oil_card_pay_cancel);
				break;
	
			case -1: // 失败
				showToastRes(R.string.oil_card_pay_failed);
				break;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 carries a payment result. OK bills the order, and a cancelled result
		// shows the failure toast.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) { // 支付成功
				createBill(itemId, phoneNumber, money);
			} else {
				if (resultCode == Activity.RESULT_CANCELED) { // 支付失败
					showToastRes(R.string.oil_card_pay_failed);
				}	
			}
		}
		
		// super runs for every request code, after the payment outcome has been handled.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
