/*
 * Collects the plate, engine and chassis numbers, a car type and a city, then queries traffic
 * violations. onCreate loads the city list. The fields cities, cityNames, city, carType and
 * carTypeName are package-private and are not assigned here beyond creating cityNames, so the
 * separate response and dialog listener classes can reach them. submitQuery validates the input,
 * prefixes the plate with a fixed character, and sends the query with a fixed province name. The
 * response listener receives the full plate plus the engine and chassis numbers.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.City;
import com.talmevo.ninezero.entity.CityResult;
import com.talmevo.ninezero.entity.IllegalProcessingResult;
import com.talmevo.ninezero.url.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/** 违章处理入口界面 */
public class IllegalProcessingActivity extends UserActivity {

	private TextView titleText;
	private Button backButton;

	private EditText carNumberEdit;
	private EditText engineNumberEdit;
	private EditText chassisNumberEdit;

	Button cityButton;
	private Button queryButton;
	Button carTypeButton;

	ArrayAdapter<String> cityAdapter;
	private ArrayAdapter<String> carTypeAdapter;
	/**
	 * Filled from the CarTypeItems string array; the type dialog lists the entries in that order.
	 */
	String[] carTypeItems;
	List<City> cities;
	List<String> cityNames;
	String carTypeName;
	String carType;
	String city;

	Handler handler = new IllegalProcessingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_processing);
		this.initViews();
		// The province code is passed as given to getCitiesUrl. The city dialog works only after
		// this reply fills cityNames.
		this.loadCities("19");
	}

	/** 初始化视图 */
	private void initViews() {
		this.carTypeItems = this.getResources().getStringArray(
				R.array.CarTypeItems);
		this.cityNames = new ArrayList<String>();
		// The adapter wraps cityNames itself, so the dialog shows whatever that list holds when it
		// opens.
		this.cityAdapter = new ArrayAdapter<String>(this.context,
				android.R.layout.simple_list_item_1, this.cityNames);
		this.carTypeAdapter = new ArrayAdapter<String>(this.context,
				android.R.layout.simple_list_item_1, this.carTypeItems);
		this.titleText = (TextView) this.findViewById(R.id.text_head_title);
		this.titleText.setText(R.string.illegal_title);
		this.backButton = (Button) this.findViewById(R.id.btn_head_back);
		this.backButton.setOnClickListener(this);
		this.cityButton = (Button) this.findViewById(R.id.btn_illegal_city);
		this.cityButton.setOnClickListener(this);
		this.queryButton = (Button) this.findViewById(R.id.btn_illegal_query);
		this.queryButton.setOnClickListener(this);
		this.carTypeButton = (Button) this
				.findViewById(R.id.btn_illegal_car_type);
		this.carTypeButton.setOnClickListener(this);
		this.carNumberEdit = (EditText) this
				.findViewById(R.id.edit_illegal_car_number);
		this.carNumberEdit.setHintTextColor(this.getResources().getColor(
				R.color.text_hint));
		this.engineNumberEdit = (EditText) this
				.findViewById(R.id.edit_illegal_engine_number);
		this.engineNumberEdit.setHintTextColor(this.getResources().getColor(
				R.color.text_hint));
		this.chassisNumberEdit = (EditText) this
				.findViewById(R.id.edit_illegal_chassis_number);
		this.chassisNumberEdit.setHintTextColor(this.getResources().getColor(
				R.color.text_hint));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_illegal_car_type:
			// The soft keyboard is hidden before each dialog so it does not cover the list.
			KeyboardUtils.hideSoftInput(this);
			DialogUtils.showSingleChoiceDialog(this.context,
					this.carTypeAdapter, new IllegalProcessingTypeListener(this));
			break;
		case R.id.btn_illegal_city:// 城市选择
			KeyboardUtils.hideSoftInput(this);
			// An empty cityNames means the city reply has not filled it, so a toast is shown
			// instead of an empty dialog.
			if (this.cityNames == null || this.cityNames.size() < 1) {
				this.showToast("获取城市失败");
			} else {
				DialogUtils.showSingleChoiceDialog(this.context,
						this.cityAdapter,
						new IllegalProcessingCityListener(this));
			}
			break;
		case R.id.btn_illegal_query:// 查询按钮点击事件
			this.submitQuery();
			break;
		case R.id.btn_head_back:// 关闭
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 验证输入并提交
	 */
	private void submitQuery() {
		String fullCarNumber;
		// The raw text is not trimmed, so an entry of only spaces passes the emptiness checks.
		String carNumber = this.carNumberEdit.getText().toString(), engineNumber = this.engineNumberEdit
				.getText().toString(), chassisNumber = this.chassisNumberEdit
				.getText().toString();
		if (this
				.validateInput(carNumber, engineNumber, chassisNumber,
						this.carType, this.city)) {
			// The user types the plate without its leading character; for example "B12345" becomes
			// "粤B12345", and that full form goes both to the URL and to the response listener.
			fullCarNumber = "粤" + carNumber;
			Request<?> request = new GsonRequest(
					ApiUrls.getTrafficFineUrl(fullCarNumber, "广东", this.city,
							engineNumber, this.carType, chassisNumber),
					IllegalProcessingResult.class,
					new IllegalProcessingResponseListener(this, fullCarNumber,
							engineNumber, chassisNumber),
					new IllegalProcessingErrorListener(this));
			this.addRequest(request, R.string.no_net, true);
		}
	}

	/**
	 * 验证输入是否合法
	 * 
	 * @param carNumber
	 *            车牌号码
	 * @param engineNumber
	 *            发动机
	 * @param chassisNumber
	 *            车架号
	 * @param carType
	 *            车辆类型
	 * @param city
	 *            城市
	 * @return 合法返回 true，不合法返回 false
	 */
	private boolean validateInput(String carNumber, String engineNumber,
			String chassisNumber, String carType, String city) {
		// Checks run in the order plate, engine, chassis, car type, city; the first empty one
		// shows its own hint toast and the rest are skipped.
		boolean isValid = false;
		if (TextUtils.isEmpty(carNumber)) {
			this.showToastRes(R.string.illegal_car_number_hint);
		} else if (TextUtils.isEmpty(engineNumber)) {
			this.showToastRes(R.string.illegal_engine_number_hint);
		} else if (TextUtils.isEmpty(chassisNumber)) {
			this.showToastRes(R.string.illegal_chassis_number_hint);
		} else if (TextUtils.isEmpty(carType)) {
			this.showToastRes(R.string.illegal_car_type_hint);
		} else if (TextUtils.isEmpty(city)) {
			this.showToastRes(R.string.illegal_city_hint);
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 加载城市列表
	 * 
	 * @param provinceCode
	 *            省份代码
	 */
	private void loadCities(String provinceCode) {
		Request<?> request = new GsonRequest(
				ApiUrls.getCitiesUrl(provinceCode), CityResult.class,
				new IllegalProcessingCityResponseListener(this),
				new IllegalProcessingCityErrorListener(this));
		// Passes false as the last argument, where every other request in these screens passes
		// true.
		this.addRequest(request, R.string.no_net, false);
	}
}
