/*
 * Runs the game top-up flow. onCreate requests the list of recharge items, and submitOrder checks
 * the amount, item id and QQ number, then opens a dialog for choosing a payment channel.
 * requestPayOrder fetches a WeChat order, which sendWechatPay hands to the WeChat API. A success
 * result, from onPayResult or from onActivityResult with request code 1, calls createBill to place
 * the recharge order. Network replies and clicks are handled by separate listener classes that are
 * given this activity, so the package-private fields such as gridItems, moneyAdapter,
 * rechargeAmount, rechargeItemId and handler are shared with them.
 */
package com.talmevo.ninezero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.talmevo.library.utils.AmountUtils;
import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.HeaderFooterAdapter;
import com.talmevo.ninezero.entity.GameOrderResult;
import com.talmevo.ninezero.entity.IllegaPayResult;
import com.talmevo.ninezero.entity.OilPay;
import com.talmevo.ninezero.sign.RequestSigner;
import com.talmevo.ninezero.url.ApiUrls;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 游戏充值
 */
public class GameCardActivity extends WxPayActivity {

	private TextView titleText;
	private Button backButton;

	EditText qqEditText;
	private Button confirmButton;
	/** 充值金额列表 */
	GridView moneyGrid;
	/**
	 * Not set in this class; only the separate listener classes can assign it.
	 */
	HeaderFooterAdapter moneyAdapter;
	List<Map<String, Object>> gridItems;
	/**
	 * Built at field initialisation with this activity, so the listener exists before onCreate
	 * runs.
	 */
	AdapterView.OnItemClickListener gridItemClickListener = new GameCardItemClickListener(this);


	/**
	 * Captured in submitOrder and read again by both payment-result callbacks to create the bill
	 * for the same QQ number.
	 */
	private String qqNumber;
	/**
	 * Neither this field nor rechargeItemId is assigned in this class, yet submitOrder refuses to
	 * continue unless both are non-empty.
	 */
	String rechargeAmount;// 充值金额
	String rechargeItemId;// 充值面额 ID

	// 支付相关列表
	private ArrayAdapter<String> payAdapter;
	/**
	 * Three entries in the fixed order Alipay, WeChat, cancel; payAdapter shows them in that
	 * order.
	 */
	private String[] payOptions;

	/**
	 * Counts createBill attempts since the last successful payment; both success paths reset it to
	 * 0, and createBill stops once it reaches 2.
	 */
	private int billAttempts = 0;

	Handler handler = new GameCardHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// initViews must run first because it creates gridItems, the list the item-list reply can
		// fill.
		this.initViews();
		this.loadItemList();
	}

	/**
	 * 加载数据
	 */
	private void loadItemList() {
		// Only request signing can throw here; when it does, no request is sent and the user sees
		// the query-failed toast.
		try {
			this.requestItemList();
		} catch (IOException e) {
			e.printStackTrace();
			this.showToastRes(R.string.game_query_failed);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		this.payOptions = new String[] {
				this.getString(R.string.oil_card_pay_ali),
				this.getString(R.string.oil_card_pay_weixin),
				this.getString(R.string.common_cancel) };
		this.payAdapter = new ArrayAdapter<String>(this.context,
				android.R.layout.simple_list_item_1, this.payOptions);
		// 初始化数据
		this.gridItems = new ArrayList<Map<String, Object>>();
		// 初始化界面
		this.titleText = (TextView) this.findViewById(R.id.text_head_title);
		this.titleText.setText(R.string.game_title);
		this.backButton = (Button) this.findViewById(R.id.btn_head_back);
		this.backButton.setOnClickListener(this);
		this.qqEditText = (EditText) this.findViewById(R.id.edit_game_qq);
		this.confirmButton = (Button) this
				.findViewById(R.id.btn_game_confirm);
		this.confirmButton.setOnClickListener(this);
		this.moneyGrid = (GridView) this
				.findViewById(R.id.gv_game_money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_game_confirm:// 提交充值
			this.submitOrder();
			break;
		case R.id.btn_head_back:// 关闭
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交充值请求
	 */
	private void submitOrder() {
		// 获取QQ号
		this.qqNumber = this.qqEditText.getText().toString().trim();
		// The QQ number is stored in the field before validation so a later payment callback can
		// reuse it; trimming makes an all-space entry count as empty.
		if (this.validateInput(this.rechargeAmount, this.rechargeItemId,
				this.qqNumber)) {
			// Formatting happens only after validation, so AmountUtils.format never receives an
			// empty amount.
			String money = AmountUtils.format(this.rechargeAmount);
			String uid;
			// A missing user or empty user id falls back to the uid "0".
			if (this.user != null
					&& !TextUtils.isEmpty(this.user.getId())) {
				uid = this.user.getId();
			} else {
				uid = "0";
			}
			this.showPayDialog(uid, money, this.qqNumber);
		}
	}

	/**
	 * 验证输入是否合法
	 * 
	 * @param money
	 *            金额
	 * @param itemId
	 *            充值 ID
	 * @param qqNumber
	 *            QQ号
	 * @return 合法返回 true，否则返回 false
	 */
	private boolean validateInput(String money, String itemId, String qqNumber) {
		// Checks run in order amount, item id, QQ number; the first empty one shows its toast and
		// the rest are skipped, and amount and item id share one message.
		boolean isValid = false;
		if (TextUtils.isEmpty(money)) {
			this.showToastRes(R.string.phone_fee_charing_money_error);
		} else if (TextUtils.isEmpty(itemId)) {
			this.showToastRes(R.string.phone_fee_charing_money_error);
		} else if (TextUtils.isEmpty(qqNumber)) {
			this.showToastRes(R.string.game_hint);
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 支付回调
	 * 
	 * @param resultCode
	 *            支付结果 Code
	 */
	@Override
	public void onPayResult(int resultCode) {
		// The codes follow the WeChat SDK convention: 0 success, -1 error, -2 cancelled by the
		// user.
		switch (resultCode) {
		case 0:// 支付成功
			// The reset gives createBill a fresh two attempts for this payment.
			this.billAttempts = 0;
			this.createBill(this.qqNumber);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is treated as a payment result; every other code just reaches the
		// superclass call below.
		if (requestCode == 1) {
			switch (resultCode) {
			case Activity.RESULT_OK:// 支付成功
				this.billAttempts = 0;
				this.createBill(this.qqNumber);
				break;
			case Activity.RESULT_CANCELED:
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
	 * @param money
	 *            充值金额
	 * @param qqNumber
	 *            QQ号
	 */
	public void showPayDialog(String uid, String money, String qqNumber) {
		// uid, money and qqNumber are captured into the dialog listener now, so the order uses the
		// values that were checked at submit time.
		DialogUtils.showSingleChoiceDialog(this.context, this.payAdapter,
				new GameCardDialogListener(this, uid, money, qqNumber));
	}

	/**
	 * 发送请求获取微信订单
	 * 
	 * @param uid
	 *            用户id
	 * @param money
	 *            充值金额
	 * @param qqNumber
	 *            qq号
	 */
	final void requestPayOrder(String uid, String money, String qqNumber) {
		// The reply is taken as a raw string and passed to GameCardPayListener; failures go to
		// GameCardOrderErrorListener.
		Request<?> request = new StringRequest(ApiUrls.getGamePayUrl(uid,
				money, qqNumber, true), new GameCardPayListener(this),
				new GameCardOrderErrorListener(this));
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
			// Every field comes from the server's order, including sign, so the client signs
			// nothing itself.
			PayReq req = new PayReq();
			req.appId = pay.getAppId();
			req.partnerId = pay.getPartnerid();
			req.prepayId = pay.getPrepayid();
			req.packageValue = pay.getPackageValue();
			req.nonceStr = pay.getNonceStr();
			req.timeStamp = pay.getTimeStamp();
			req.sign = pay.getSign();
			this.wxApi.sendReq(req);
			this.dismissProgress();
		}
	}

	/**
	 * 获取充值项列表
	 * 
	 * @throws IOException
	 */
	private void requestItemList() throws IOException {
		// A signing IOException propagates to loadItemList, which shows the failure toast.
		String sessionToken = RequestSigner
				.signBasicRequest("qianmi.elife.directRecharge.game.item.list");
		// The reply is parsed into IllegaPayResult, the same type the traffic-fine item list uses.
		Request<?> request = new GsonRequest(
				ApiUrls.getGameItemsUrl(sessionToken),
				IllegaPayResult.class,
				new GameCardQueryListener(this),
				new GameCardQueryErrorListener(this));
		this.addRequest(request, R.string.no_net, true);
	}

	/**
	 * 生成账单
	 */
	final void createBill(String qqNumber) {
		// After a reset to 0, the first call raises the count to 1 and a retry raises it to 2. A
		// third call sees 2 and only shows the failure toast, so at most two attempts are made per
		// payment.
		if (this.billAttempts == 2) {
			this.showToastRes(R.string.game_create_bill_failed);
		} else {
			this.billAttempts++;
			String sessionToken;
			try {
				sessionToken = RequestSigner
						.signItemOrder(
								"qianmi.elife.directRecharge.game.createBill",
								this.rechargeItemId, qqNumber);
			} catch (Exception e) {
				e.printStackTrace();
				// A signing failure retries at once through recursion, and the counter bounds this
				// to two signing attempts. The return keeps a request from being sent without a
				// token.
				this.createBill(qqNumber);
				return;
			}
			Request<?> request = new GsonRequest(
					ApiUrls.getGameRechargeBillUrl(sessionToken,
							this.rechargeItemId, qqNumber),
					GameOrderResult.class, new GameCardPaymentListener(this, qqNumber),
					new GameCardPaymentErrorListener(this, qqNumber));
			this.addRequest(request, R.string.no_net, true);
		}
	}
}
