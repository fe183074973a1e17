/*
 * Shows one traffic violation passed in through the intent and lets the user pay it. initViews
 * reads the IllegalProcessing entity and car fields from the extras, and showDetails fills the
 * labels. submitPayment adds the fine and the late fee into one amount and opens a payment-channel
 * dialog. requestPayOrder gets a WeChat order that sendWechatPay hands to the WeChat API. A
 * success result from onPayResult, or from onActivityResult with request code 1, calls
 * createTrafficBill, which signs and sends the bill request using the same entity and car fields.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.IllegalProcessing;
import com.talmevo.ninezero.entity.OilPay;
import com.talmevo.ninezero.entity.TrafficFineCreateBillResponse;
import com.talmevo.ninezero.sign.RequestSigner;
import com.talmevo.ninezero.url.ApiUrls;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;

/**
 * 违章缴费界面
 */
public class IllegaPayActivity extends WxPayActivity {

	private TextView titleText;
	private Button backButton;

	private TextView carNoText;// 车牌号
	private TextView engineText;// 发动机号
	private TextView frameNoText;// 车架号
	private TextView carTypeText;// 车辆类型

	private TextView illegalNoText;// 违章编号
	private TextView moneyText;// 罚款金额
	private TextView overdueText;// 滞纳金

	private Button submitButton;
	private TextView queryText;
	private TextView itemIdText;
	// 纪录详情实体
	private IllegalProcessing illegalProcessing;
	/**
	 * carNumber, engineNumber, chassisNumber, carType and itemId are shown on screen and also sent
	 * in the bill request.
	 */
	private String carNumber;
	private String engineNumber;
	private String chassisNumber;
	private String carType;
	/**
	 * Used only for the car-type label; the API receives carType instead.
	 */
	private String carTypeName;
	private String itemId;

	// 支付相关列表
	private ArrayAdapter<String> payAdapter;
	/**
	 * Three entries in the fixed order Alipay, WeChat, cancel.
	 */
	private String[] payOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illega_pay);
		this.initViews();
		this.showDetails();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		this.payOptions = new String[] { this.getString(R.string.oil_card_pay_ali),
				this.getString(R.string.oil_card_pay_weixin),
				this.getString(R.string.common_cancel) };
		this.payAdapter = new ArrayAdapter<String>(this.context,
				android.R.layout.simple_list_item_1, this.payOptions);
		Intent intent = this.getIntent();
		// showDetails, submitPayment and createTrafficBill all dereference this entity without a
		// null check, so the launching intent must carry an "entity" extra.
		this.illegalProcessing = (IllegalProcessing) intent
				.getSerializableExtra("entity");
		this.itemId = intent.getStringExtra("itemId");
		this.carNumber = intent.getStringExtra("carNumber");
		this.engineNumber = intent.getStringExtra("engineNumber");
		this.chassisNumber = intent.getStringExtra("chassisNumber");
		// The type code and its display name come from separate extras whose keys start with
		// "selected".
		this.carType = intent.getStringExtra("selectedCarType");
		this.carTypeName = intent.getStringExtra("selectedCarTypeName");

		this.titleText = (TextView) this.findViewById(R.id.text_head_title);
		this.titleText.setText(R.string.illegal_pay_title);
		this.backButton = (Button) this.findViewById(R.id.btn_head_back);
		this.backButton.setOnClickListener(this);

		this.carNoText = (TextView) this
				.findViewById(R.id.text_illegal_pay_car_no);
		this.engineText = (TextView) this
				.findViewById(R.id.text_illegal_pay_engine);
		this.frameNoText = (TextView) this
				.findViewById(R.id.text_illegal_pay_frame_no);
		this.carTypeText = (TextView) this
				.findViewById(R.id.text_illegal_pay_car_type);

		this.illegalNoText = (TextView) this
				.findViewById(R.id.text_illegal_pay_illegal_no);
		this.moneyText = (TextView) this.findViewById(R.id.text_illegal_pay_money);
		this.overdueText = (TextView) this
				.findViewById(R.id.text_illegal_pay_overdue);

		this.queryText = (TextView) this
				.findViewById(R.id.text_illegal_pay_query);
		this.itemIdText = (TextView) this
				.findViewById(R.id.text_illegal_pay_no);
		this.submitButton = (Button) this
				.findViewById(R.id.btn_illega_submit);
		this.submitButton.setOnClickListener(this);
	}

	/**
	 * 加载界面数据
	 */
	private void showDetails() {
		// Each label shows an empty string when its value is null or empty, so missing extras
		// leave blank fields rather than failing.
		this.itemIdText.setText(TextUtils.isEmpty(this.itemId) ? "" : this.itemId);
		this.carNoText.setText(TextUtils.isEmpty(this.carNumber) ? ""
				: this.carNumber);
		this.engineText.setText(TextUtils.isEmpty(this.engineNumber) ? ""
				: this.engineNumber);
		this.frameNoText.setText(TextUtils.isEmpty(this.chassisNumber) ? ""
				: this.chassisNumber);
		this.carTypeText.setText(TextUtils.isEmpty(this.carTypeName) ? ""
				: this.carTypeName);

		String fineNo = this.illegalProcessing.getFineNo();
		this.illegalNoText.setText(TextUtils.isEmpty(fineNo) ? "" : fineNo);
		String fineFee = this.illegalProcessing.getFineFee();
		this.moneyText.setText(TextUtils.isEmpty(fineFee) ? "" : fineFee);
		String fineLes = this.illegalProcessing.getFineLes();
		this.overdueText.setText(TextUtils.isEmpty(fineLes) ? "" : fineLes);

		// The entity's unique value is shown in the query label and is also sent as the last
		// argument of the bill request.
		String unique = this.illegalProcessing.getUnique();
		this.queryText.setText(TextUtils.isEmpty(unique) ? "" : unique);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_illega_submit:// 提交缴费请求
			this.submitPayment();
			break;
		case R.id.btn_head_back:// 关闭
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交支付
	 */
	private void submitPayment() {
		String uid;
		// A missing user or empty user id falls back to the uid "0".
		if (this.user != null && !TextUtils.isEmpty(this.user.getId())) {
			uid = this.user.getId();
		} else {
			uid = "0";
		}
		String fee, les;
		fee = this.illegalProcessing.getFineFee();
		les = this.illegalProcessing.getFineLes();
		try {
			// The amount is fine plus late fee as integers, for example "200" and "50" give "250".
			// A null or non-integer value such as "200.50" makes parseInt throw, which leads to
			// the error toast and no dialog.
			String amount = String.valueOf(Integer.parseInt(fee)
					+ Integer.parseInt(les));
			// Argument order is uid, car number, amount, matching showPayDialog's signature.
			this.showPayDialog(uid, this.carNumber, amount);
		} catch (Exception e) {
			e.printStackTrace();
			this.showToastRes(R.string.illegal_query_error);
		}
	}

	@Override
	public void onPayResult(int resultCode) {
		switch (resultCode) {
		case 0:// 支付成功
			// The success toast is shown before the bill request. The request is tried only once,
			// with no retry counter.
			this.showToastRes(R.string.oil_card_pay_success);
			this.createTrafficBill();
			break;
		case -2:// 取消支付
			this.showToastRes(R.string.oil_card_pay_cancel);
			break;
		case -1:// 支付失败
			this.showToastRes(R.string.oil_card_pay_failed);
			break;
		default:
			break;
		}
	}

	/**
	 * 支付成功后请求创建账单 API
	 */
	private void createTrafficBill() {
		// The values are read from the entity again, not from the on-screen labels.
		String fineLes = this.illegalProcessing.getFineLes();
		String fineFee = this.illegalProcessing.getFineFee();
		String fineNo = this.illegalProcessing.getFineNo();
		String unique = this.illegalProcessing.getUnique();
		String sessionToken = null;
		try {
			// The signature and the URL receive the same ten values in the same order, including
			// the fixed "10", so a change to one call has to be made to the other as well.
			sessionToken = RequestSigner.signIllegalPayment(
					"qianmi.elife.trafficFineAuto.createBill", this.carNumber,
					this.carType, fineLes, this.engineNumber, fineFee, fineNo,
					this.itemId, "10", unique);
		} catch (IOException e) {
			e.printStackTrace();
			// On a signing failure the return stops an unsigned request from being sent.
			this.showToast("生成订单失败");
			return;
		}
		Request<?> request = new GsonRequest(
				ApiUrls.getTrafficFineBillUrl(sessionToken, this.carNumber,
						this.carType, fineLes, this.engineNumber, fineFee,
						fineNo, this.itemId, "10", unique),
				TrafficFineCreateBillResponse.class,
				new IllegalBillResponseListener(this), new IllegalPayErrorListener(this));
		this.addRequest(request, R.string.no_net, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is treated as a payment result; the superclass call below runs for
		// every code.
		if (requestCode == 1) {
			switch (resultCode) {
			case RESULT_OK:
				this.showToastRes(R.string.oil_card_pay_success);
				this.createTrafficBill();
				break;
			case RESULT_CANCELED:
				this.showToastRes(R.string.oil_card_pay_failed);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 显示支付渠道选择对话框
	 * 
	 * @param uid
	 *            用户id
	 * @param carNumber
	 *            车牌号
	 * @param money
	 *            缴费金额
	 */
	public void showPayDialog(String uid, String carNumber, String money) {
		// uid, car number and amount are captured into the dialog listener when the dialog opens.
		DialogUtils.showSingleChoiceDialog(this.context, this.payAdapter,
				new IllegalPayDialogListener(this, uid, carNumber, money));
	}

	/**
	 * 发送请求获取微信订单
	 * 
	 * @param uid
	 *            用户id
	 * @param carNumber
	 *            车牌号
	 * @param fee
	 *            缴费金额
	 */
	final void requestPayOrder(String uid, String carNumber, String fee) {
		// fee here is the summed fine plus late fee built in submitPayment.
		Request<?> request = new StringRequest(ApiUrls.getDrivingPayUrl(
				uid, carNumber, fee, true),
				new IllegalPayOrderListener(this),
				new IllegalPayOrderErrorListener(this));
		this.addRequest(request, R.string.no_net, true);
	}

	/**
	 * 发起微信支付
	 * 
	 * @param pay
	 *            支付实体
	 */
	void sendWechatPay(OilPay pay) {
		if (pay == null) {
			this.showToastRes(R.string.oil_card_order_failed);
		} else {
			PayReq req = new PayReq();
			req.appId = pay.getAppId();
			req.partnerId = pay.getPartnerid();
			req.prepayId = pay.getPrepayid();
			req.packageValue = pay.getPackageValue();
			req.nonceStr = pay.getNonceStr();
			req.timeStamp = pay.getTimeStamp();
			req.sign = pay.getSign();
			this.wxApi.sendReq(req);
			// The progress indicator is dismissed only after the request has been handed to
			// WeChat.
			this.dismissProgress();
		}
	}
}
