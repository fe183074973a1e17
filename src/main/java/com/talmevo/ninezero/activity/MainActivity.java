/*
 * Home screen with a circular menu of five icons, a banner pager with radio-button indicators, and
 * three bottom links. On create it builds the views, then requests the banner list. If addRequest
 * returns false, it builds banners from local drawables and sends message 1 to the handler.
 * Otherwise the banner response and error listeners take over, and they receive this activity.
 * Request code 1 is used for both login and settings, and a RESULT_OK for it reloads the saved
 * user. On destroy, a saved user with no password is replaced by an empty one and the app is
 * exited.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.talmevo.library.utils.ActivityStack;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.ViewPagerAdapter;
import com.talmevo.ninezero.app.NineZeroApp;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.BannerResult;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.url.ApiUrls;
import com.talmevo.ninezero.view.CircleMenuLayout;
import com.talmevo.ninezero.view.OnMenuClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UserActivity {
	private TextView leftText, rightText;
	private TextView midText, titleView;
	private Button backButton;
	private CircleMenuLayout circleMenu;
	/**
	 * Icon i is shown with menuItemNames[i] by setMenuItemIconsAndTexts, so both must keep the
	 * same order.
	 */
	private int[] menuIcons = { R.drawable.selector_btn_query,
			R.drawable.selector_btn_illegal_processing,
			R.drawable.selector_btn_phone_fee_charging_nor,
			R.drawable.selector_btn_shop, R.drawable.selector_btn_game };
	private String[] menuItemNames;

	ViewPager bannerPager;
	List<View> bannerViews;
	ViewPagerAdapter bannerAdapter;
	private RadioGroup bannerIndicatorGroup;
	/**
	 * Local images for the fallback banners; each entry becomes one page, so there are two pages.
	 */
	private int[] bannerImages = { R.drawable.banner_1, R.drawable.banner_2 };
	RadioButton[] indicatorButtons;

	/**
	 * requestBanners sends message 1 here after building the fallback banners.
	 */
	Handler handler = new MainHandler(this);
	OnMenuClickListener menuClickListener = new MainMenuListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initViews();
		requestBanners();
	}

	/**
	 * init views
	 */
	private void initViews() {
		menuItemNames = getResources().getStringArray(R.array.CircleMenuItems); // title
		// of
		// each
		// menu
		// item
		titleView = (TextView) findViewById(R.id.text_head_title);
		titleView.setText(R.string.main_title);
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setVisibility(View.GONE);

		// circle menu
		circleMenu = (CircleMenuLayout) findViewById(R.id.cml_main_menu);
		circleMenu.setMenuItemIconsAndTexts(menuIcons, menuItemNames);
		circleMenu.setOnMenuItemClickListener(menuClickListener);

		bannerViews = new ArrayList<View>();
		bannerAdapter = new ViewPagerAdapter(context, bannerViews);
		bannerPager = (ViewPager) findViewById(R.id.vp_main_banner);
		bannerPager.setOnPageChangeListener(pageChangeListener);
		bannerPager.setVisibility(View.GONE);

		leftText = (TextView) findViewById(R.id.text_main_left);
		leftText.setOnClickListener(this);

		midText = (TextView) findViewById(R.id.text_main_mid);
		midText.setOnClickListener(this);

		rightText = (TextView) findViewById(R.id.text_main_right);
		rightText.setOnClickListener(this);

		bannerIndicatorGroup = (RadioGroup) findViewById(R.id.rg_main_banner);
	}

	/**
	 * remove indicators from the parent view.
	 */
	private void removeIndicators() {
		// The array is null until createIndicators first runs, for example when the activity is
		// destroyed before any banners exist. After removal the slots are nulled but the array
		// keeps its length.
		if (indicatorButtons != null) {
			for (int i = 0; i < indicatorButtons.length; i++) {
				bannerIndicatorGroup.removeView(indicatorButtons[i]);
				indicatorButtons[i] = null;
			}
		}
	}

	/**
	 * create banner viewpager views
	 */
	private void createBannerViews() {
		// The old indicators and pages are removed first, so repeated calls rebuild the banners
		// rather than add to them. Each page's click listener gets its index i.
		removeIndicators();
		bannerViews.clear();
		for (int i = 0; i < bannerImages.length; i++) {
			View bannerView = LayoutInflater.from(context).inflate(
					R.layout.viewpager_item, null, false);
			NetworkImageView bannerImage = (NetworkImageView) bannerView
					.findViewById(R.id.img_viewpager);
			bannerImage.setDefaultImageResId(bannerImages[i]);
			bannerImage.setOnClickListener(new MainNavClickListener(this, i));
			bannerViews.add(bannerView);
		}
	}

	@Override
	protected void onDestroy() {
		// A user with an empty password is overwritten in LoginStore by a blank UserEntity before
		// the app exits.
		if (user != null && TextUtils.isEmpty(user.getPassword())) {
			UserEntity emptyUser = new UserEntity();
			LoginStore.saveUser(context, emptyUser);
		}
		removeIndicators();
		bannerPager.removeAllViews();
		ActivityStack.exitApp();
		super.onDestroy();
	}

	void addBannerItem(int tag, String bannerUrl, String linkUrl,
			String title) {
		View bannerView = LayoutInflater.from(context).inflate(
				R.layout.viewpager_item, null, false);
		NetworkImageView bannerImage = (NetworkImageView) bannerView
				.findViewById(R.id.img_viewpager);
		// the image is only loaded when the banner has a link
		bannerUrl = TextUtils.isEmpty(linkUrl) ? "" : String.format("%s%s",
				ApiUrls.getBaseUrl(), bannerUrl);
		// The URL is simply the base URL followed by bannerUrl, with no separator added. For base
		// "B" and path "p/x.png" it is "Bp/x.png". When linkUrl is empty it is "" instead.
		bannerImage.setImageUrl(bannerUrl, NineZeroApp.getInstance().getImageLoader());
		bannerImage.setOnClickListener(new MainBannerClickListener(this, tag,
				linkUrl, title));
		bannerViews.add(bannerView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The user counts as logged in only when it is non-null with a non-empty id. Otherwise
		// login opens with request code 1, so a successful login reloads the user in
		// onActivityResult.
		case R.id.text_main_left:
			// my information...
			if (user != null && !TextUtils.isEmpty(user.getId())) {
				openActivity(PersionalActivity.class);
			} else {
				// need to login first
				openActivityForResult(LoginActivity.class, 1);
			}
			break;
		case R.id.text_main_mid:
			openActivity(LocationActivity.class);
			break;
		case R.id.text_main_right:
			// Settings uses the same request code 1, so a RESULT_OK from it also reloads the
			// stored user.
			openActivityForResult(SettingActivity.class, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 1 has an effect; every other result is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				user = LoginStore.loadUser(context);
				break;

			default:
				break;
			}
		}
	}

	private void requestBanners() {
		GsonRequest<BannerResult> bannerRequest = new GsonRequest<BannerResult>(
				ApiUrls.getAdvListUrl(), BannerResult.class,
				new BannerResponseListener(this),
				new BannerErrorListener(this));
		// A false return from addRequest leads to the local fallback. With a true return, the
		// listeners handle the reply.
		if (!addRequest(bannerRequest, R.string.no_net, false)) {
			setupBannerViews();
			handler.sendEmptyMessage(1);
		}
	}

	final void setupBannerViews() {
		createBannerViews();
		createIndicators(bannerViews.size());
	}

	/**
	 * create indicator to indicate the position in viewpager adaper.
	 */
	void createIndicators(int number) {
		// number must be at least 1, because the first button is checked at the end; with 0 that
		// index would throw ArrayIndexOutOfBoundsException. Old buttons are removed first, so the
		// group only ever holds the current set.
		removeIndicators();
		indicatorButtons = new RadioButton[number];
		for (int i = 0; i < number; i++) {
			RadioButton indicatorButton = new RadioButton(context);
			// setPadding takes pixels, so this is 5 px on each side.
			indicatorButton.setPadding(5, 5, 5, 5);
			indicatorButton
					.setButtonDrawable(R.drawable.selector_radio_banner);
			indicatorButtons[i] = indicatorButton;
			bannerIndicatorGroup.addView(indicatorButton);
		}
		indicatorButtons[0].setChecked(true); // set fist indicator.
	}
}
