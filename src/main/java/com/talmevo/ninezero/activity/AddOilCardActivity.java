/*
 * Collects a user's details for a discount card, then opens the card through a paid order.
 * onCreate builds the list adapters, registers with the WeChat API and the shared
 * PayResultManager, and requests the city list for a fixed province id. Picking a city and an area
 * (through listener classes built with this activity) feeds the area dialog and areaId. submit
 * validates the form and opens a pay-method dialog that carries every order field. requestOilCard
 * sends the order, startWxPay turns an OilPay into a WeChat PayReq, and the WeChat outcome returns
 * through onPayResult. Camera and gallery images are loaded, then cropped, all through
 * onActivityResult. onDestroy removes temp files and the pay listener.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.ImageUtils;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.library.utils.PopupUtils;
import com.talmevo.library.utils.StorageUtils;
import com.talmevo.library.utils.ValidateUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.common.FileConfig;
import com.talmevo.ninezero.entity.Area;
import com.talmevo.ninezero.entity.AreaResult;
import com.talmevo.ninezero.entity.City;
import com.talmevo.ninezero.entity.CityResult;
import com.talmevo.ninezero.entity.OilPay;
import com.talmevo.ninezero.entity.Statue;
import com.talmevo.ninezero.url.ApiUrls;
import com.talmevo.ninezero.wxapi.PayResultListener;
import com.talmevo.ninezero.wxapi.PayResultManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddOilCardActivity extends UserActivity implements
		PayResultListener {
	private TextView tipText;// 提示
	private TextView titleText;
	private Button backButton;// 返回
	private ImageView photoImage;
	private Button verifyButton;// 验证码
	private Button confirmButton;// 注册
	Button cityButton;// 城市
	Button areaButton;// 地区
	private EditText inviteEdit;// 邀请码
	private EditText realNameEdit;// 真实姓名
	private EditText phoneEdit;// 手机号码
	private EditText verifyEdit;// 验证码内容
	private EditText addressEdit;// 地址
	private EditText identifyEdit;// 身份证号
	private EditText oilCardEdit;// 折扣卡卡号
	private RadioGroup sexGroup;// 性别
	private RadioButton maleRadio;// 男
	/**
	 * Starts as the male text, which matches the radio button that initViews pre-checks.
	 */
	String gender = "男";
	/**
	 * Holds null until an area is chosen. validateRegister receives it as district and refuses to
	 * submit while it is empty.
	 */
	String areaId;
	ArrayAdapter<String> listAdapter;
	ArrayAdapter<String> cityAdapter;
	ArrayAdapter<String> areaAdapter;
	private ArrayAdapter<String> payAdapter;
	private String[] payItems;
	private List<String> listItems;
	/**
	 * cityNames and areaNames are the lists behind cityAdapter and areaAdapter, so the pick
	 * dialogs show whatever these lists hold. cities and areas hold the City and Area entities.
	 */
	List<String> cityNames;
	List<String> areaNames;
	List<City> cities;
	List<Area> areas;
	/**
	 * Gates the area button: while this is empty, tapping area shows a toast instead of a dialog.
	 */
	String selectedCity;
	private View popupView;
	private PopupWindow popupWindow;
	private Button cameraButton;
	private Button localButton;
	private Button cancelButton;
	/**
	 * These paths start as empty strings rather than null, so the length checks in
	 * onActivityResult and the deletes in onDestroy run before any photo exists.
	 */
	private String avatarPath = "";
	private String photoPath = "";
	private String localPhotoPath = "";
	private String cropPath = "";
	/**
	 * The bitmaps are kept so that the previous one can be recycled before a new image is loaded.
	 */
	private Bitmap photoBitmap;
	private Bitmap localBitmap;
	private IWXAPI wxApi;
	private PayResultManager wxPayHelper;

	Handler handler = new AddOilCardHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_register_persional);

		initViews();
		initWeChat();
		// cityNames stays empty until this response arrives, and until then the city button only
		// shows a failure toast.
		loadCities("19");
	}

	private void initWeChat() {
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// The app is registered with the WeChat API here, before startWxPay calls sendReq.
		// addListener then subscribes this activity for onPayResult, and onDestroy removes it
		// again.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxPayHelper = PayResultManager.getInstance();
		wxPayHelper.addListener(this);
	}

	private void initViews() {
		listItems = new ArrayList<String>();
		cityNames = new ArrayList<String>();
		areaNames = new ArrayList<String>();
		// The pay dialog lists its rows in this order: Alipay, WeChat, cancel.
		payItems = new String[] {
				getString(R.string.oil_card_pay_ali),
				getString(R.string.oil_card_pay_weixin),
				getString(R.string.common_cancel) };
		// Each ArrayAdapter wraps the list it is given, not a copy, so filling cityNames or
		// areaNames later changes the matching dialog.
		payAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, payItems);
		listAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, listItems);
		cityAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, cityNames);
		areaAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, areaNames);

		titleText = (TextView) findViewById(R.id.text_head_title);
		titleText.setText(R.string.report_title);
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(new AddOilCardFinishListener(this));
		verifyButton = (Button) findViewById(R.id.btn_register_verify);
		verifyButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_register_confirm);
		confirmButton.setOnClickListener(this);
		cityButton = (Button) findViewById(R.id.text_register_city);
		cityButton.setOnClickListener(this);
		areaButton = (Button) findViewById(R.id.text_register_area);
		areaButton.setOnClickListener(this);
		inviteEdit = (EditText) findViewById(R.id.edit_register_invit);
		realNameEdit = (EditText) findViewById(R.id.edit_register_real_name);
		phoneEdit = (EditText) findViewById(R.id.edit_register_phone);
		verifyEdit = (EditText) findViewById(R.id.edit_register_verify);
		addressEdit = (EditText) findViewById(R.id.edit_register_address);
		identifyEdit = (EditText) findViewById(R.id.edit_register_identify);
		oilCardEdit = (EditText) findViewById(R.id.edit_register_oil_card);
		maleRadio = (RadioButton) findViewById(R.id.rb_register_male);
		// Male is pre-checked in the view, but gender is only assigned by the group listener when
		// the checked button changes.
		maleRadio.setChecked(true);
		sexGroup = (RadioGroup) findViewById(R.id.rg_register_sex);
		sexGroup.setOnCheckedChangeListener(new AddOilCardGenderListener(this));
		// Inflated once with no parent and reused each time the photo popup is used. Its three
		// buttons report to onClick.
		popupView = LayoutInflater.from(context).inflate(
				R.layout.common_photo_pop, null);
		cameraButton = (Button) popupView.findViewById(R.id.btn_photo_camera);
		cameraButton.setOnClickListener(this);
		localButton = (Button) popupView.findViewById(R.id.btn_photo_local);
		localButton.setOnClickListener(this);
		cancelButton = (Button) popupView.findViewById(R.id.btn_photo_cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_verify:
			verifyPhone();
			break;
		case R.id.btn_register_confirm:
			KeyboardUtils.hideKeyboard(this);
			submit();
			break;
		case R.id.btn_photo_camera:
			// The previous capture is deleted first, and each capture then goes to the same fixed
			// temp.jpg name. The popup closes before the camera opens with request code 4.
			ImageUtils.deleteFile(photoPath);
			photoPath = StorageUtils.getStorageDir(context,
					"temp.jpg", FileConfig.filesFolder);
			PopupUtils.dismissPopup(popupWindow);
			ImageUtils.captureImage(this, 4,
					photoPath);
			break;
		case R.id.btn_photo_local:
			PopupUtils.dismissPopup(popupWindow);
			// Gallery picks return under request code 2.
			ImageUtils.pickImage(this, 2);
			break;
		case R.id.btn_photo_cancel:
			PopupUtils.dismissPopup(popupWindow);
			break;
		case R.id.text_register_city:
			KeyboardUtils.hideKeyboard(this);
			// The city dialog opens only once at least one city name has loaded.
			if (cityNames != null && cityNames.size() >= 1) {
				DialogUtils.showSingleChoiceDialog(context, cityAdapter,
						new AddOilCardCityPickListener(this));
			} else {
				showToast("获取城市失败");
			}
			break;
		case R.id.text_register_area:
			KeyboardUtils.hideKeyboard(this);
			// Choosing an area needs a city first, and then a non-empty area list.
			if (TextUtils.isEmpty(selectedCity)) {
				showToast("请先选择城市");
			} else {
				if (areaNames != null && areaNames.size() >= 1) {
					DialogUtils
							.showSingleChoiceDialog(
									context,
									areaAdapter,
									new AddOilCardAreaPickListener(this));
				} else {
					showToast("获取区域失败，请稍后再试");
				}
			}
			break;
		default:
			break;
		}

	}

	private void loadCities(String provinceId) {
		GsonRequest request = new GsonRequest(
				ApiUrls.getCitiesUrl(provinceId), CityResult.class,
				new AddOilCardCityResponseListener(this),
				new AddOilCardCityErrorListener(this));
		addRequest(request, R.string.no_net, false);
	}

	/**
	 * Uses the same request pattern as loadCities, passing false to addRequest as loadCities does.
	 * requestOilCard passes true instead.
	 */
	final void loadAreas(String cityId) {
		GsonRequest request = new GsonRequest(ApiUrls.getAreasUrl(cityId),
				AreaResult.class, new AddOilCardAreaResponseListener(this),
				new AddOilCardAreaErrorListener(this));
		addRequest(request, R.string.no_net, false);
	}

	private void submit() {
		String code = inviteEdit.getText().toString();
		String realName = realNameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String address = addressEdit.getText().toString();
		String identity = identifyEdit.getText().toString();
		String verify = verifyEdit.getText().toString();
		String oilCardNumber = oilCardEdit.getText().toString();
		// An empty card number is replaced by a fixed eight-digit default, so this field never
		// blocks submission.
		if(TextUtils.isEmpty(oilCardNumber)){
			oilCardNumber = "00000000";
		}
		// Checks the invite code, name, address, identity and area. On success, the pay dialog
		// opens with product "100" and the user's info id.
		if (validateRegister(code, realName, phone, address, identity, verify,
				areaId)) {
			showPayChoice(user.getUserinfoId(), "100", areaId,
					realName, identity, address, code, oilCardNumber);
		}
	}

	private boolean validateRegister(String code, String realName,
			String phone, String address, String identity, String verify,
			String district) {
		// Each field is checked in a fixed order, and only the first empty one produces a toast.
		// For example, with both name and address empty, only the name hint appears.
		boolean validated = false;
		if (TextUtils.isEmpty(code)) {
			showToastRes(R.string.register_invit_hint);
		} else if (TextUtils.isEmpty(realName)) {
			showToastRes(R.string.register_real_name_hint);
		} else if (TextUtils.isEmpty(address)) {
			showToastRes(R.string.register_address_hint);
		} else if (TextUtils.isEmpty(identity)) {
			showToastRes(R.string.register_upload_identify_hint);
		} else if (TextUtils.isEmpty(district)) {
			showToastRes(R.string.register_district_hint);
		} else {
			validated = true;
		}
		return validated;
	}

	/**
	 * Sends an SMS code request only after validatePhone passes. No countdown or button lock is
	 * applied here.
	 */
	private void verifyPhone() {
		String phone = phoneEdit.getText().toString();
		if (validatePhone(phone)) {
			GsonRequest request = new GsonRequest(
					ApiUrls.getSmsRegisterUrl(phone), Statue.class,
					new VerifyCodeResponseListener(this),
					new AddOilCardErrorListener(this));
			addRequest(request, R.string.no_net, false);
		}
	}

	/**
	 * An empty phone gets the input hint. A non-empty phone is checked by ValidateUtils, and a bad
	 * format gets a format-error hint.
	 */
	private boolean validatePhone(String phone) {
		boolean validate = false;
		if (TextUtils.isEmpty(phone)) {
			showToastRes(R.string.register_input_phone_hint);
		} else if (!ValidateUtils.isPhoneNumber(phone)) {
			showToastRes(R.string.register_phone_format_error);
		} else {
			validate = true;
		}
		return validate;
	}

	/**
	 * Request codes: 1 for the web pay page, 4 for the camera capture, 2 for picking a local image,
	 * 3 for the crop result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				showToastRes(R.string.oil_card_pay_success);
				finish();
			} else if (requestCode == 4) {
				// Any earlier camera bitmap is recycled before the new capture is loaded, which
				// frees its pixels.
				if (photoPath != null && photoPath.length() > 0) {
					if (photoBitmap != null) {
						photoBitmap.recycle();
						photoBitmap = null;
					}
					photoBitmap = ImageUtils.loadScaledBitmap(photoPath, 90,
							800.0F, 800.0F);
				}
				// Cropping starts only if the capture loaded. A timestamp in the crop file name
				// gives each crop a new file, and the crop returns under code 3.
				if (photoBitmap != null) {
					cropPath = StorageUtils.getStorageDir(this,
							System.currentTimeMillis() + "crop.jpg",
							FileConfig.filesFolder);
					ImageUtils.cropImage(this, Uri.fromFile(new File(photoPath)),
							100, 200, 3, true, cropPath);
				}
			} else if (requestCode == 2) {
				// When nothing is picked, data or its Uri is null and the result is ignored.
				Uri uri = null;
				if (data == null) {
					uri = null;
				} else {
					uri = data.getData();
				}
				if (uri != null) {
					// The picked image is copied into the app's files folder and replaces the
					// previous copy, so the crop works on the copied file.
					ImageUtils.deleteFile(localPhotoPath);
					String localPath = ImageUtils.getImagePath(this, uri);
					localPhotoPath = ImageUtils.copyFile(this, localPath,
							FileConfig.filesFolder);
					if (localPhotoPath != null && localPhotoPath.length() > 0) {
						if (localBitmap != null) {
							localBitmap.recycle();
							localBitmap = null;
						}
						localBitmap = ImageUtils.loadScaledBitmap(
								localPhotoPath, 90, 800.0F,
								800.0F);
						if (localBitmap != null) {
							cropPath = StorageUtils.getStorageDir(
									this,
									System.currentTimeMillis()
											+ "crop.jpg",
									FileConfig.filesFolder);
							ImageUtils.cropImage(this,
									Uri.fromFile(new File(localPhotoPath)),
									100, 200, 3, false,
									cropPath);
						}
					}
				}
			} else if (requestCode == 3) {
				// Only a non-empty crop path is kept as the avatar path; it is shown where the layout
				// has a photo view.
				if (cropPath != null && cropPath.length() > 0) {
					avatarPath = cropPath;
					if (photoImage != null && tipText != null) {
						photoImage.setImageURI(Uri.fromFile(new File(cropPath)));
						photoImage.setVisibility(View.VISIBLE);
						tipText.setVisibility(View.GONE);
					}
				}
			}
		} else if (resultCode == RESULT_CANCELED && requestCode == 1) {
			showToastRes(R.string.oil_card_pay_failed);
		}
		// super is called after this method's own handling, so the base class also receives every
		// result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// The camera and gallery temp copies are deleted here. Removing the listener stops the
		// shared PayResultManager from calling this activity after it is gone.
		PopupUtils.dismissPopup(popupWindow);
		ImageUtils.deleteFile(photoPath);
		ImageUtils.deleteFile(localPhotoPath);
		wxPayHelper.removeListener(this);
		super.onDestroy();
	}

	/**
	 * The listener keeps all the order fields, so whichever pay method is chosen can build the
	 * order later without reading the form again.
	 */
	public void showPayChoice(final String userId,
			final String productId, final String areaId, final String realName,
			final String idCard, final String address, final String code,
			final String cardNo) {
		DialogUtils.showSingleChoiceDialog(context, payAdapter,
				new OpenCardDialogListener(this, userId, productId, areaId,
						realName, idCard, address, code, cardNo));

	}

	/**
	 * Uses a StringRequest, so the raw response text reaches AddOilCardPayListener. The URL
	 * builder receives a fixed "2" and true along with the form fields.
	 */
	final void requestOilCard(final String userId, final String productId,
			final String areaId, final String realName, final String idCard,
			final String address, final String code, final String cardNo) {
		StringRequest oilRequest = new StringRequest(ApiUrls.getOpenCardPayUrl(
				userId, productId, "2", areaId, realName, idCard, address,
				code, cardNo, true), new AddOilCardPayListener(this),
				new AddOilCardOrderErrorListener(this));
		addRequest(oilRequest, R.string.no_net, true);
	}

	/**
	 * A null order shows the order-failed toast. Otherwise seven fields are copied into the PayReq
	 * and sent through WeChat, and the progress is dismissed. The outcome arrives later through
	 * onPayResult.
	 */
	void startWxPay(OilPay orderResult) {
		if (orderResult == null) {
			showToastRes(R.string.oil_card_order_failed);
		} else {
			PayReq req = new PayReq();
			req.appId = orderResult.getAppId();
			req.partnerId = orderResult.getPartnerid();
			req.prepayId = orderResult.getPrepayid();
			req.packageValue = orderResult.getPackageValue();
			req.nonceStr = orderResult.getNonceStr();
			req.timeStamp = orderResult.getTimeStamp();
			req.sign = orderResult.getSign();
			wxApi.sendReq(req);
			dismissProgress();
		}
	}

	/**
	 * Result codes: 0 success (closes the screen), -2 cancelled, -1 failed; any other value is
	 * ignored.
	 */
	@Override
	public void onPayResult(int result) {
		switch (result) {
		// 支付成功
		case 0:
			showToastRes(R.string.oil_card_pay_success);
			finish();
			break;
		// 取消支付
		case -2:
			showToastRes(R.string.oil_card_pay_cancel);
			break;
		// 支付失败
		case -1:
			showToastRes(R.string.oil_card_pay_failed);
			break;
		default:
			break;
		}
	}
}
