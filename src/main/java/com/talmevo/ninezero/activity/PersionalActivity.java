/*
 * Shows the signed-in user's profile and switches it between a read-only view and an edit mode,
 * where nickname, gender, district, detailed address and avatar can be changed. onCreate builds
 * the views and forces read-only mode. It then sends two requests: one for the user's details,
 * whose reply reaches fillUserInfo through UserInfoResponseListener, and one for the city list of
 * a fixed province. The city and area buttons open choice dialogs over cityAdapter and
 * areaAdapter. The ids, gender and lists behind them are package-visible fields, shared with the
 * listener classes that are built with this, and saveUserInfo reads them. A new avatar passes
 * through three activity results: capture or gallery pick, then crop, whose output becomes
 * avatarPath.
 */
package com.talmevo.ninezero.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.ImageUtils;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.library.utils.PopupUtils;
import com.talmevo.library.utils.RequestLoader;
import com.talmevo.library.utils.StorageUtils;
import com.talmevo.library.view.CircleImageView;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.app.NineZeroApp;
import com.talmevo.ninezero.common.FileConfig;
import com.talmevo.ninezero.entity.Area;
import com.talmevo.ninezero.entity.AreaResult;
import com.talmevo.ninezero.entity.City;
import com.talmevo.ninezero.entity.CityResult;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.url.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页面
 */
public class PersionalActivity extends UserActivity {
	
	/**********************************         视图       **********************************/
	
	/** 标题 */
	private TextView titleText;
	
	/** 返回按钮 */
	private Button backButton;
	
	/** 编辑、完成按钮 */
	private ImageView editImage;
	
	/** 昵称 */
	private TextView nickNameText;
	
	/** 昵称编辑 */
	private EditText nickNameEdit;
	
	/** 油卡 */
	private TextView oilCardText;
	
	/** 余额 */
	private TextView balanceText;
	
	/** 添加油卡 */
	private Button reportOilCardButton;
	
	/** 省市区 */
	private TextView liveAddressText;
	
	/** 驾驶证 */
	private TextView drivingLicenseText;
	
	/** 性别编辑 */
	private EditText sexEdit;
	
	/** 性别选择组 */
	private RadioGroup sexGroup;
	
	/** 男 */
	private RadioButton maleRadio;
	
	/** 女 */
	private RadioButton femaleRadio;
	
	/** 详细地址编辑 */
	private EditText addressEdit;
	
	/** 手机号 */
	private TextView phoneText;
	
	/** 头像 */
	private CircleImageView headImage;
	
	/** 拍照选图上传 */
	private View popupView;
	
	/** 拍照按钮 */
	private Button cameraButton;
	
	/** 本地图片按钮 */
	private Button localButton;
	
	/** 取消按钮 */
	private Button cancelButton;
	
	/** 拍照、本地图片上传弹出窗口 */
	private PopupWindow popupWindow;
	
	/** 性别文字区 */
	private RelativeLayout sexTextLayout;
	
	/** 性别选择区 */
	private RelativeLayout sexRadioLayout;
	
	/** 住址文字 */	
	private RelativeLayout liveAddressLayout;
	
	/** 住址编辑 */	
	private RelativeLayout addressEditLayout;
	
	/** 市选择按钮 */
	Button cityButton;
	
	/** 区选择按钮 */
	Button areaButton;
	
	/**********************************         资源       **********************************/

	/** 拍照图片 */
	private Bitmap cameraBitmap;
	
	/** 本地图片 */
	private Bitmap localBitmap;
	
	/** 省份编号 */
	String provinceId;
	
	/** 城市编号 */
	String cityId;
	
	/** 区、县编号 */
	String areaId;
	
	/** 性别 */
	String gender;
	
	/** 城市适配器 */
	ArrayAdapter<String> cityAdapter;
		
	/** 区、县适配器 */
	ArrayAdapter<String> areaAdapter;
	
	/** 城市名称列表 */
	List<String> cityNames;
		
	/** 区、县名称列表 */
	List<String> areaNames;
	
	/** 城市列表 */
	List<City> cities;
	
	/** 区县列表 */
	List<Area> areas;
	
	/** 性别选择监听器 */
	RadioGroup.OnCheckedChangeListener genderCheckListener = new GenderCheckListener(this);
	
	/** 在UI线程处理信息 */
	Handler handler = new PersionalHandler(this);
	
	/**********************************         变量       **********************************/

	/** 页面是否处于编辑模式 */
	private boolean editing = false;
	
	/** 头像文件路径 */
	private String avatarPath = "";

	/** 拍照图片路径 */
	private String cameraPhotoPath = "";

	/** 本地图片路径 */
	private String localPhotoPath = "";

	/** 裁减后的图片路径  */
	private String cropPath = "";

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initEditMode, because setEditMode touches the views it looks
		// up.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_persional);
		initViews();
		initEditMode();
		loadUserInfo();
		// The city list is requested once, at start. Until its reply fills cityNames, the city
		// button only shows a failure toast.
		loadCities("19");
	}

	/**
	 * 初始化页面编辑模式
	 */
	private void initEditMode() {
		// Starting read-only keeps the inputs unfocusable and the head image without a click
		// listener.
		setEditMode(false);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Both temporary photos are removed on exit. The cropped file at cropPath is left in
		// place.
		PopupUtils.dismissPopup(popupWindow);
		ImageUtils.deleteFile(cameraPhotoPath);
		ImageUtils.deleteFile(localPhotoPath);
		super.onDestroy();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The adapters wrap these same lists. Filling the lists, and then notifying the adapter,
		// changes what the choice dialogs show.
		cityNames = new ArrayList<String>();
		areaNames = new ArrayList<String>();
		cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cityNames);
		areaAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, areaNames);

		titleText = (TextView) findViewById(R.id.text_head_title);
		titleText.setText(R.string.persional_persional);
		
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);
		
		editImage = (ImageView) findViewById(R.id.img_head_right);
		editImage.setVisibility(View.VISIBLE);
		editImage.setImageResource(R.drawable.edit);
		editImage.setOnClickListener(this);
		
		nickNameEdit = (EditText) findViewById(R.id.edit_persional_nick_name);
		nickNameText = (TextView) findViewById(R.id.text_persional_nick_name_1);
		
		oilCardText = (TextView) findViewById(R.id.text_persional_oil_card);
		balanceText = (TextView) findViewById(R.id.text_persional_balance);
		drivingLicenseText = (TextView) findViewById(R.id.text_persional_driving_license);
		liveAddressText = (TextView) findViewById(R.id.text_persional_live_address);
		sexTextLayout = (RelativeLayout) findViewById(R.id.rl_persional_sex_text);
		sexRadioLayout = (RelativeLayout) findViewById(R.id.rl_persional_sex_radio);
		sexEdit = (EditText) findViewById(R.id.edit_persional_sex);
		sexGroup = (RadioGroup) findViewById(R.id.rg_persional_sex);
		sexGroup.setOnCheckedChangeListener(genderCheckListener);
		maleRadio = (RadioButton) findViewById(R.id.rb_persional_male);
		femaleRadio = (RadioButton) findViewById(R.id.rb_persional_female);
		phoneText = (TextView) findViewById(R.id.text_persional_phone);
		addressEdit = (EditText) findViewById(R.id.edit_persional_address);
		liveAddressLayout = (RelativeLayout) findViewById(R.id.rl_persional_live_address);
		addressEditLayout = (RelativeLayout) findViewById(R.id.rl_persional_address_edit);
		// No click listener is set here. setEditMode attaches it only in edit mode, so the avatar
		// popup cannot open while read-only.
		headImage = (CircleImageView) findViewById(R.id.img_persional_head);
		headImage.setDefaultImageResId(R.drawable.default_photo);
		headImage.setErrorImageResId(R.drawable.default_photo);
	
		// The popup content is inflated once and reused each time the popup is shown. Its three
		// buttons route to onClick.
		popupView = LayoutInflater.from(context).inflate(R.layout.common_photo_pop, null);
		
		cameraButton = (Button) popupView.findViewById(R.id.btn_photo_camera);
		cameraButton.setOnClickListener(this);
	
		localButton = (Button) popupView.findViewById(R.id.btn_photo_local);
		localButton.setOnClickListener(this);
	
		cancelButton = (Button) popupView.findViewById(R.id.btn_photo_cancel);
		cancelButton.setOnClickListener(this);
		
		cityButton = (Button) findViewById(R.id.btn_persional_city);
		cityButton.setOnClickListener(this);
		areaButton = (Button) findViewById(R.id.btn_persional_area);
		areaButton.setOnClickListener(this);
		
		reportOilCardButton = (Button) findViewById(R.id.btn_persional_report_oil_card);
		reportOilCardButton.setOnClickListener(this);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The keyboard is hidden before every click, so a dialog or popup does not open under it.
		KeyboardUtils.hideKeyboard(this);
		switch (v.getId()) {
			// Reachable only in edit mode, since that is the only time the head image has this
			// listener.
			case R.id.img_persional_head: // 点击头像
				popupWindow = PopupUtils.showPopup(popupView, getWindow().getDecorView());
				break;
				
			case R.id.btn_persional_report_oil_card: // 点击添加油卡
				openActivity(AddOilCardActivity.class);
				break;
				
			case R.id.btn_persional_city: // 点击城市
				// An empty list means the city request has not filled it. In that case the dialog
				// is skipped.
				if (cityNames != null && cityNames.size() >= 1) {
					DialogUtils.showSingleChoiceDialog(context, cityAdapter, new CityDialogListener(this));
				} else {
					showToast("获取城市失败");
				}
				break;

			case R.id.btn_persional_area: // 点击区、县
				// Areas depend on a chosen city, so an empty cityId blocks the dialog before the
				// area list is checked.
				if (TextUtils.isEmpty(cityId)) {
					showToast("请先选择城市");
				} else {
					if (areaNames != null && areaNames.size() >= 1) {
						DialogUtils.showSingleChoiceDialog(context, areaAdapter, new AreaDialogListener(this));
					} else {
						showToast("获取区域失败，请稍后再试");
					}
				}
				break;
				
			// Deletes the previous capture, then reuses the fixed name temp.jpg. Request code 1 is
			// matched in onActivityResult.
			case R.id.btn_photo_camera: // 点击拍照
				// 删除之前的相片
				ImageUtils.deleteFile(cameraPhotoPath);
				
				// 创建存放拍照相片的路径
				cameraPhotoPath = StorageUtils.getStorageDir(context, "temp.jpg", FileConfig.filesFolder);

				// 关闭弹出窗口
				PopupUtils.dismissPopup(popupWindow);
				
				// 跳转到拍照
				ImageUtils.captureImage(this, 1, cameraPhotoPath);
				break;
				
			case R.id.btn_photo_local: // 点击本地图片
				PopupUtils.dismissPopup(popupWindow);
				// Request code 2 is handled in onActivityResult, which copies the picked image
				// before cropping it.
				ImageUtils.pickImage(this, 2);
				break;
				
			case R.id.btn_photo_cancel: // 点击取消
				PopupUtils.dismissPopup(popupWindow);
				break;
				
			case R.id.btn_head_back: // 点击返回
				// In edit mode, Back only returns to read-only mode. Nothing is saved, and the
				// page stays open.
				if (editing) {
					editImage.setImageResource(R.drawable.edit);
					setEditMode(false);
				} else {
					finish();
				}
				break;
				
			case R.id.img_head_right: // 点击编辑、完成
				// The mode is switched back before saving, so the inputs lose focus while the
				// request runs.
				if (editing) {
					editImage.setImageResource(R.drawable.edit);
					setEditMode(false);
					saveUserInfo();
				} else {
					editImage.setImageResource(R.drawable.persional_confirm);
					setEditMode(true);
				}
				break;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode any key leaves edit mode and super is not called, so Back does not close
		// the page. false is returned in that case.
		boolean rtn = false;
		if (editing) {
			editImage.setImageResource(R.drawable.edit);
			setEditMode(false);
		} else {
			rtn = super.onKeyDown(keyCode, event);
		}
		return rtn;
	}
	
	/**
	 * 保存个人信息修改
	 */
	private void saveUserInfo() {
		// Without a user id nothing is sent, and the page simply stays read-only.
		if (user != null && !TextUtils.isEmpty(user.getId())) {
			String userId = user.getId();
			String age = user.getAge();
			// The local copy shadows the field. onCreate does not set the field; it passes its
			// province id straight to loadCities.
			String provinceId = this.provinceId;
			String nickName = nickNameEdit.getText().toString().trim();
			String addressDetail = addressEdit.getText().toString().trim();
			// isChanged tells the server whether a new avatar file is attached. It is "1" only
			// after a crop has set avatarPath.
			String isChanged = "0";
			if (!TextUtils.isEmpty(avatarPath)) {
				isChanged = "1";
			}
			// 未选择区县时沿用用户原有的区县
			if (TextUtils.isEmpty(areaId)) {
				// This writes the fallback into the field, so later saves send the same area
				// unless a new one is picked.
				areaId = user.getAreaId();
			}
			String userType = user.getType();
			String defaultCode = user.getDefaultCode();
			
			// Progress and no-network texts are passed to the loader. UpdateInfoCallback receives
			// the outcome.
			RequestLoader loader = new RequestLoader(this, new UpdateInfoCallback(this), getString(R.string.text_is_loading), getString(R.string.no_net), ApiUrls.getBaseUrl() + "/Iphone");
			// Gender comes from the field that genderCheckListener tracks, not from sexEdit.
			loader.startRequest(ApiUrls.getEditUserInfoParams(userId, age, provinceId, nickName, addressDetail, areaId, gender, isChanged, userType, defaultCode, avatarPath));
		}
	}
	
	/**
	 * 加载用户详情
	 */
	final void loadUserInfo() {
		// As in saveUserInfo, no request is made without a user id.
		if (user != null && !TextUtils.isEmpty(user.getId())) {
			String url = ApiUrls.getUserInfoUrl(user.getId(), user.getDefaultCode());
			GsonRequest request = new GsonRequest(url, UserEntity.class, new UserInfoResponseListener(this), new UserInfoErrorListener(this));
			addRequest(request, R.string.no_net, true);
		}
	}
	
	/**
	 * 填写个人信息
	 * 
	 * @param userInfo 用户信息
	 */
	void fillUserInfo(UserEntity userInfo) {
		String nickName = userInfo.getNickname();
		nickNameText.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
		nickNameEdit.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
		
		String oilCard = userInfo.getOilCard();
		// With no oil card the add button shows and oilCardText keeps its layout text. With a card
		// the button is hidden.
		if (TextUtils.isEmpty(oilCard)) { // 无油卡
			reportOilCardButton.setVisibility(View.VISIBLE);
		} else { // 有油卡
			reportOilCardButton.setVisibility(View.GONE);
			oilCardText.setText(oilCard);
		}	
		
		String balance = userInfo.getBalance();
		balanceText.setText(TextUtils.isEmpty(balance) ? "" : balance);
		
		String address = userInfo.getAddress();
		addressEdit.setText(TextUtils.isEmpty(address) ? "" : address);
		
		String liveAddress = userInfo.getProvinceName() + " "
				+ userInfo.getCityName() + " " + userInfo.getAreaName();
		liveAddressText.setText(TextUtils.isEmpty(liveAddress) ? "" : liveAddress);
		
		String drivingLicense = userInfo.getDrivingLicense();
		drivingLicenseText.setText(TextUtils.isEmpty(drivingLicense) ? "" : drivingLicense);
		
		// The local gender hides the field. Checking a radio below fires genderCheckListener,
		// which was registered in initViews.
		String gender = userInfo.getSex();
		sexEdit.setText(TextUtils.isEmpty(gender) ? "" : gender);
		// Any value except exactly "男", including an empty or null sex, checks the female radio.
		if (TextUtils.equals(gender, "男")) {
			maleRadio.setChecked(true);
		} else {
			femaleRadio.setChecked(true);
		}
		
		String phone = userInfo.getPhone();
		phoneText.setText(TextUtils.isEmpty(phone) ? "" : phone);
		
		String avatar = userInfo.getHeadImage();
		// A relative avatar path is appended to the base URL. With no avatar an empty URL is
		// passed, not the bare base URL.
		String loadUrl = TextUtils.isEmpty(avatar) ? "" : ApiUrls.getBaseUrl() + avatar;
		headImage.setImageUrl(loadUrl, NineZeroApp.getInstance().getImageLoader());
	}
	
	/**
	 * 设置页面编辑模式
	 * 
	 * @param editMode 编辑模式，true为编辑模式，false为非编辑模式
	 */
	private void setEditMode(boolean editMode) {
		editing = editMode;
		// Both focus flags are toggled, so the edit texts take no touch focus outside edit mode.
		nickNameEdit.setFocusable(editMode);
		nickNameEdit.setFocusableInTouchMode(editMode);
		sexEdit.setFocusable(editMode);
		sexEdit.setFocusableInTouchMode(editMode);
		addressEdit.setFocusable(editMode);
		addressEdit.setFocusableInTouchMode(editMode);
		if (editMode) { // 编辑模式
			sexTextLayout.setVisibility(View.GONE);	
			sexRadioLayout.setVisibility(View.VISIBLE);	
			liveAddressLayout.setVisibility(View.GONE);	
			addressEditLayout.setVisibility(View.VISIBLE);	
			// The avatar listener follows the mode; null detaches it when leaving edit mode.
			headImage.setOnClickListener(this);
		} else { // 非编辑模式
			sexTextLayout.setVisibility(View.VISIBLE);	
			sexRadioLayout.setVisibility(View.GONE);	
			liveAddressLayout.setVisibility(View.VISIBLE);	
			addressEditLayout.setVisibility(View.GONE);	
			headImage.setOnClickListener(null);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results fall straight through to super. Earlier paths and avatarPath
		// stay as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// 处理拍照返回，若拍照成功，则进行裁减处理
				if (cameraPhotoPath != null && cameraPhotoPath.length() > 0) {
					// The previous bitmap is recycled before it is replaced, so repeated captures
					// do not pile up decoded images.
					if (cameraBitmap != null) {
						cameraBitmap.recycle();
						cameraBitmap = null;
					}
					// The decoded bitmap is not displayed. A null result means the photo could not
					// be read, and cropping is skipped.
					cameraBitmap = ImageUtils.loadScaledBitmap(cameraPhotoPath, 90, 500.0F, 500.0F);
				}
				
				if (cameraBitmap != null) {
					cropPath = StorageUtils.getStorageDir(this, "crop.jpg", FileConfig.filesFolder);
					// The crop writes to cropPath and reports under request code 3. The arguments
					// are passed as they stand.
					ImageUtils.cropImage(this, Uri.fromFile(new File(cameraPhotoPath)), 60.0F, 60.0F, 3, true, cropPath);
				}
			} else if (requestCode == 2) {
				// 处理本地图片返回，若选择成功，则进行裁减处理
				Uri uri = null;
				// A pick that returns no Intent, or no data Uri, is ignored.
				if (data == null) {
					uri = null;
				} else {
					uri = data.getData();
				}
				if (uri != null) {
					ImageUtils.deleteFile(localPhotoPath);
					// The gallery image is copied into the app folder after the earlier copy is
					// deleted. An empty or null returned path stops the flow.
					localPhotoPath = ImageUtils.copyFile(this, ImageUtils.getImagePath(this, uri), FileConfig.filesFolder);
					if (localPhotoPath != null && localPhotoPath.length() > 0) {
						if (localBitmap != null) {
							localBitmap.recycle();
							localBitmap = null;
						}
						localBitmap = ImageUtils.loadScaledBitmap(localPhotoPath, 90, 500.0F, 500.0F);
						
						if (localBitmap != null) {
							cropPath = StorageUtils.getStorageDir(this, "crop.jpg", FileConfig.filesFolder);
							ImageUtils.cropImage(this, Uri.fromFile(new File(localPhotoPath)), 60.0F, 60.0F, 3, true, cropPath);
						}
					}
				}
			} else if (requestCode == 3){
				// 处理裁减返回
				if (cropPath != null && cropPath.length() > 0) {
					// avatarPath is set only once the crop returns OK, so an abandoned crop leaves
					// the avatar unchanged for saving.
					avatarPath = cropPath;
					headImage.setImageURI(Uri.fromFile(new File(cropPath)));
				}
			}
		}
		// super is called for every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 请求城市
	 * 
	 * @param provinceId 省份编号 
	 */
	private void loadCities(String provinceId) {
		String url = ApiUrls.getCitiesUrl(provinceId);
		GsonRequest request = new GsonRequest(url, CityResult.class, new CityResponseListener(this), new PersionalCityErrorListener(this));
		addRequest(request, R.string.no_net, false);
	}
	
	/**
	 * 请求区、县
	 * 
	 * @param cityId 城市编号 
	 */
	final void loadAreas(String cityId) {
		// Package-visible and final so code outside this class can request areas for a chosen
		// city. Its reply goes to AreaResponseListener.
		String url = ApiUrls.getAreasUrl(cityId);
		GsonRequest request = new GsonRequest(url, AreaResult.class, new AreaResponseListener(this), new AreaErrorListener(this));
		addRequest(request, R.string.no_net, false);
	}
}
