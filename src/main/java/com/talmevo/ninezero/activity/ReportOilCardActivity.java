/*
 * Submits an oil-card loss report. The user verifies a phone number by SMS, adds front and back
 * identity photos, and sends them with the user id through a RequestLoader. Each photo goes from
 * camera or gallery through a scaled-bitmap check and a crop into the slot chosen by
 * frontSelected; every step returns through onActivityResult by request code. showPayTypeDialog,
 * submitOilCardOrder and startWeChatPay are package-visible payment steps. Results come back
 * through onPayResult from PayResultManager or request code 1. onDestroy stops the timer, closes
 * the popup, deletes the temporary files and unregisters the pay listener.
 */
package com.talmevo.ninezero.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.ImageUtils;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.library.utils.PopupUtils;
import com.talmevo.library.utils.RequestLoader;
import com.talmevo.library.utils.StorageUtils;
import com.talmevo.library.utils.ValidateUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.common.FileConfig;
import com.talmevo.ninezero.entity.OilPay;
import com.talmevo.ninezero.entity.Statue;
import com.talmevo.ninezero.url.ApiUrls;
import com.talmevo.ninezero.wxapi.PayResultListener;
import com.talmevo.ninezero.wxapi.PayResultManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;

/**
 * 挂失油卡：
 * 验证手机号码、上传身份证照片后提交挂失申请（支持微信支付与支付宝支付）
 */
public class ReportOilCardActivity extends UserActivity implements PayResultListener{

	/** 拍照获取的照片临时保存路径 */
	private String cameraPhotoPath = "";
	/** 从相册获取的照片临时保存路径 */
	private String galleryPhotoPath = "";
	/** 裁剪后照片临时保存路径 */
	private String cropPhotoPath = "";
	/** 上传的身份证件照正面 */
	private String frontIdentifyPath = "";
	/** 上传的身份证件照背面 */
	private String contraryIdentifyPath = "";
	
	private Button backButton;
	private TextView headTitle;
	
	private EditText phoneEdit;//输入自己的手机号码
	private EditText verifyEdit;//输入验证码
	Button verifyButton;
	
	private Button confirmButton;//确认提交按钮
	
	/**
	 * Three entries in order, from their string resources: the ali pay option, WeChat, then
	 * cancel; the adapter backs the single-choice pay dialog.
	 */
	private String[] payTypes;
	private ArrayAdapter<String> payTypeAdapter;
	
	private IWXAPI wxApi;
	private PayResultManager payResultManager;
	
	/** 正面照 */
	private ImageView frontImage;
	/** 反面照 */
	private ImageView contraryImage;
	/** 是否选中正面照 */
	private boolean frontSelected;
	/** 拍照得到的照片临时变量  */
	private Bitmap cameraBitmap;
	/** 从相册选取的照片临时变量  */
	private Bitmap galleryBitmap;
	
	/** 拍照/从相册选取图片 */
	private View photoPopupView;
	private Button cameraButton;
	private Button localPhotoButton;
	private Button cancelPhotoButton;
	private PopupWindow photoPopup;
	
	private CountDownTimer verifyCountDown;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_oil_card);
		initViews();
		initWeChat();
	}
	
	private void initViews(){
		payTypes = new String[]{getString(R.string.oil_card_pay_ali),getString(R.string.oil_card_pay_weixin),
				getString(R.string.common_cancel)};
		payTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, payTypes);
		
		headTitle = (TextView) findViewById(R.id.text_head_title);
		headTitle.setText(R.string.setting_oil_reregister);
		//顶部后退按钮
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);
		
		phoneEdit = (EditText) findViewById(R.id.edit_report_oil_card_phone);
		verifyEdit = (EditText) findViewById(R.id.edit_report_oil_card_verify);
		verifyButton = (Button) findViewById(R.id.btn_report_oil_card_verify);
		verifyButton.setOnClickListener(this);
		
		confirmButton = (Button) findViewById(R.id.btn_report_oil_card_confirm);
		confirmButton.setOnClickListener(this);
		
		frontImage = (ImageView)findViewById(R.id.img_report_oil_card_front_identify);
		frontImage.setOnClickListener(this);
		contraryImage = (ImageView)findViewById(R.id.img_report_oil_card_contrary_identify);
		contraryImage.setOnClickListener(this);
		
		// Inflated once with no parent; the same view serves both photo slots, and its three
		// buttons route through this activity's onClick.
		photoPopupView = LayoutInflater.from(context).inflate(R.layout.common_photo_pop, null);
		cameraButton = (Button) photoPopupView.findViewById(R.id.btn_photo_camera);
		cameraButton.setOnClickListener(this);
		localPhotoButton = (Button) photoPopupView.findViewById(R.id.btn_photo_local);
		localPhotoButton.setOnClickListener(this);
		cancelPhotoButton = (Button) photoPopupView.findViewById(R.id.btn_photo_cancel);
		cancelPhotoButton.setOnClickListener(this);
		
		// Thirty one-second ticks, built once and restarted on each code request.
		verifyCountDown = new ReportOilCardCountDownTimer(this, 30*1000, 1000);
	}
	
	private void initWeChat(){
		// Prefills the phone field with the user's number, which can still be edited before
		// requesting a code.
		phoneEdit.setText(user.getPhone());
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// Registers the app id with WeChat before any PayReq is sent through wxApi.
		wxApi.registerApp("WX_APP_ID_PLACEHOLDER");

		payResultManager = PayResultManager.getInstance();
		// Paired with removeListener in onDestroy, so this activity gets pay results only while it
		// exists.
		payResultManager.addListener(this);
	}

	@Override
	public void onClick(View view) {
		// Runs before every branch, so any tap also closes the soft keyboard.
		KeyboardUtils.hideSoftInput(this);
		switch (view.getId()) {
		case R.id.btn_report_oil_card_verify:
			requestPhoneVerifyCode();
			break;
		case R.id.img_report_oil_card_front_identify:
			// Set before the popup shows; it decides which slot the crop result fills when request
			// code 3 returns.
			frontSelected = true;
			photoPopup = PopupUtils.showPopup(photoPopupView, getWindow().getDecorView());
			break;
		case R.id.img_report_oil_card_contrary_identify:
			frontSelected = false;
			photoPopup = PopupUtils.showPopup(photoPopupView, getWindow().getDecorView());
			break;
		case R.id.btn_report_oil_card_confirm:
			//提交挂失申请
			submitOilCard();
			break;
		case R.id.btn_photo_camera:
			// Deletes the previous capture, then names a new file from the current milliseconds
			// plus temp.jpg; the code 4 passed to captureImage is matched in onActivityResult.
			ImageUtils.deleteFile(cameraPhotoPath);
			cameraPhotoPath = StorageUtils.getStorageDir(context, System.currentTimeMillis()+"temp.jpg", FileConfig.filesFolder);
			PopupUtils.dismissPopup(photoPopup);
			ImageUtils.captureImage(this, 4, cameraPhotoPath);
			break;
		case R.id.btn_photo_local:
			PopupUtils.dismissPopup(photoPopup);
			// Code 2 is matched in onActivityResult for gallery picks.
			ImageUtils.pickImage(this, 2);
			break;
		case R.id.btn_photo_cancel:
			PopupUtils.dismissPopup(photoPopup);
			break;
		case R.id.btn_head_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/** 提交补油卡申请 */
	private void submitOilCard() {
		String phone = phoneEdit.getText().toString();
		String code = verifyEdit.getText().toString();
		// Both photo paths are set only after a crop result returns, so a slot without a cropped
		// photo fails this check.
		if (!isSubmitInputValid(phone, code, frontIdentifyPath, contraryIdentifyPath))
			return;
		RequestLoader requestLoader = new RequestLoader(this,
				new ReportOilCardStatusCallback(this), getString(R.string.text_is_loading),
				getString(R.string.no_net), ApiUrls.getHost() + "/app/api");
		// Sends the cropped file paths, not the bitmaps, together with the user id, phone and
		// code.
		HashMap<String, Object> urlParamsMap = ApiUrls.getApplyLossCardParams(user.getId(), phone, code,
				frontIdentifyPath, contraryIdentifyPath);
		requestLoader.startRequest(urlParamsMap);
	}
	
	/** 判断提交参数是否合法 */
	private boolean isSubmitInputValid(String phone,String code,String front,String contrary){
		boolean valid = false;
		if(TextUtils.isEmpty(phone)){
			showToastRes(R.string.register_input_phone_hint);
		}else if(!ValidateUtils.isPhoneNumber(phone)){
			showToastRes(R.string.register_phone_format_error);
		}else if(TextUtils.isEmpty(code)){
			showToastRes(R.string.register_input_verify_hint);
		}else if(TextUtils.isEmpty(front)){
			showToastRes(R.string.report_upload_front_identify);
		}else if(TextUtils.isEmpty(contrary)){
			showToastRes(R.string.report_upload_contrary_identify);
		}else {
			valid = true;
		}
		return valid;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request code 1 carries the result of the first payment option; success closes the
			// screen.
			if(requestCode == 1){//支付宝交易结果
				showToastRes(R.string.oil_card_pay_success);
				finish();
			}else if (requestCode == 4){//拍照返回
				// Recycles the old bitmap before loading a new one scaled with 90 and 500 by 500;
				// in this class the bitmap is only tested for null, as a check that the file
				// decodes before cropping.
				if(cameraPhotoPath != null && cameraPhotoPath.length() > 0){
					if(cameraBitmap != null){
						cameraBitmap.recycle();
						cameraBitmap = null;
					}
					cameraBitmap = ImageUtils.loadScaledBitmap(cameraPhotoPath, 90, 500.0F, 500.0F);
				}
				if(cameraBitmap != null){
					// Each crop attempt gets a new file named from the current milliseconds; the
					// 60 and 60 go to cropImage as width and height, and code 3 brings the result
					// back.
					cropPhotoPath = StorageUtils.getStorageDir(this,
							System.currentTimeMillis()+"crop.jpg",FileConfig.filesFolder);
					float cropWidth = 60;
					float cropHeight = 60;
					ImageUtils.cropImage(this, Uri.fromFile(new File(cameraPhotoPath)), 
							cropWidth, cropHeight, 3, true,cropPhotoPath);
				}
			}else if(requestCode == 2){
				// data can be null here, so the uri is read only when an Intent came back.
				Uri uri = data == null ? null : data.getData();
				if(uri != null){
					ImageUtils.deleteFile(galleryPhotoPath);
					String sourcePath = ImageUtils.getImagePath(this, uri);
					// Works on a copy in the app's files folder; the previous copy was deleted
					// just above.
					galleryPhotoPath = ImageUtils.copyFile(this,sourcePath,FileConfig.filesFolder);
					if(galleryPhotoPath != null && galleryPhotoPath.length() > 0){
						if(galleryBitmap != null){
							galleryBitmap.recycle();
							galleryBitmap = null;
						}
						galleryBitmap = ImageUtils.loadScaledBitmap(galleryPhotoPath, 90, 500.0F, 500.0F);
						if(galleryBitmap != null){
							cropPhotoPath = StorageUtils.getStorageDir(this,
									System.currentTimeMillis()+"crop.jpg",FileConfig.filesFolder);
							float cropWidth = 60;
							float cropHeight = 60;
							// Same crop call as the camera branch, but on the copied gallery file.
							ImageUtils.cropImage(this, Uri.fromFile(new File(galleryPhotoPath)), 
									cropWidth, cropHeight, 3, true,cropPhotoPath);
						}
					}
				}
			}else if(requestCode == 3){
				if(cropPhotoPath != null && cropPhotoPath.length() > 0){
					// Stores the latest crop path in the slot chosen by frontSelected and shows it
					// in that ImageView.
					if(frontSelected){
						frontIdentifyPath = cropPhotoPath;
						frontImage.setImageURI(Uri.fromFile(new File(cropPhotoPath)));
					}else {
						contraryIdentifyPath = cropPhotoPath;
						contraryImage.setImageURI(Uri.fromFile(new File(cropPhotoPath)));
					}
				}
			}
		}else if(resultCode == Activity.RESULT_CANCELED){
			// Cancel shows a toast only for the payment code; a cancelled photo or crop step
			// changes nothing.
			if(requestCode == 1){
				showToastRes(R.string.oil_card_pay_failed);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/** 请求手机短信验证码 */
	private void requestPhoneVerifyCode() {
		String phone = phoneEdit.getText().toString();
		if (!isPhoneValid(phone))
			return;
		verifyButton.setEnabled(false);
		// Countdown starts before the request, as on the registration screen.
		verifyCountDown.start();
		// Uses the same SMS URL builder as registration.
		String url = ApiUrls.getSmsRegisterUrl(phone);
		GsonRequest<Statue> request = new GsonRequest<Statue>(url,Statue.class,
				new ReportOilCardStatueListener(this), new ReportOilCardErrorListener(this));
		addRequest(request, R.string.no_net, false);
	}
	
	/** 判断手机号码是否合法 */
	private boolean isPhoneValid(String phone) {
		boolean valid = false;
		if (TextUtils.isEmpty(phone)) {
			showToastRes(R.string.register_input_phone_hint);
		} else if (!ValidateUtils.isPhoneNumber(phone)) {
			showToastRes(R.string.register_phone_format_error);
		} else {
			valid = true;
		}
		return valid;
	}
	
	@Override
	protected void onDestroy() {
		if (verifyCountDown != null) {
			verifyCountDown.cancel();
		}
		PopupUtils.dismissPopup(photoPopup);
		// Files are deleted by path; a crop assigned to a slot is removed through
		// frontIdentifyPath or contraryIdentifyPath.
		ImageUtils.deleteFile(cameraPhotoPath);
		ImageUtils.deleteFile(galleryPhotoPath);
		ImageUtils.deleteFile(frontIdentifyPath);
		ImageUtils.deleteFile(contraryIdentifyPath);
		// Without this the PayResultManager singleton would keep a reference to the destroyed
		// activity.
		payResultManager.removeListener(this);
		super.onDestroy();
	}
	
	/** 显示支付方式选择对话框 */
	void showPayTypeDialog(final String userId,final String money, final String cardNo){
		// The listener receives money, card number and user id for the chosen pay option.
		DialogUtils.showSingleChoiceDialog(context, payTypeAdapter,
				new ReportOilCardDialogListener(this,money, cardNo,userId));
	}
	
	final void submitOilCardOrder(String userId,String money,String cardNo){
		// Passes "1" and true to the loss-pay URL builder along with money, card and user; the
		// response is read as a plain string.
		String url = ApiUrls.getLossPayUrl(money,cardNo,userId,"1",true);
		StringRequest request = new StringRequest(url,new ReportOilCardPayListener(this),
				new ReportOilCardOrderErrorListener(this));
		addRequest(request,R.string.no_net,true);
	}
	
	/** 调起微信支付接口 */
	void startWeChatPay(OilPay pay){
		// A null order shows the order-failed toast instead of calling WeChat.
		if(pay == null){
			showToastRes(R.string.oil_card_order_failed);
		}else {
			PayReq req = new PayReq();
			req.appId = pay.getAppId();
			req.partnerId = pay.getPartnerid();
			req.prepayId = pay.getPrepayid();
			req.packageValue = pay.getPackageValue();
			req.nonceStr = pay.getNonceStr();
			req.timeStamp = pay.getTimeStamp();
			req.sign = pay.getSign();
			// Every prepay field is copied from the server's order into the PayReq before sending;
			// the progress dialog is dismissed once the request is handed to WeChat.
			wxApi.sendReq(req);
			dismissProgress();
		}
	}

	@Override
	public void onPayResult(int errCode) {
		switch (errCode) {
		case 0://支付成功
			showToastRes(R.string.oil_card_pay_success);
			finish();
			break;
		case -1://支付错误
			showToastRes(R.string.oil_card_pay_failed);
			break;
		case -2://用户取消
			showToastRes(R.string.oil_card_pay_cancel);
			break;
		// Any other code falls through and shows nothing.
		default:
			break;
		}
	}

}
