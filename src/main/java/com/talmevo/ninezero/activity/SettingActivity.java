/*
 * Settings screen that hides account-only rows for anonymous users, routes each row to its screen,
 * and logs out after confirmation. onCreate lays out the views, then updateButtonsVisibility hides
 * logout, password change and card re-registration when no user id is known. Returning from
 * LoginActivity with request code 1 reloads the user from LoginStore and shows those rows again.
 * Feedback requires login, the card row depends on whether the user has a card, and logout goes
 * through a confirm dialog whose listener receives this activity.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevo.library.utils.AppUtils;
import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.ShareUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.Statue;
import com.talmevo.ninezero.url.ApiUrls;

public class SettingActivity extends UserActivity {
	
	private Button backButton;
	
	private TextView headTitle;
	
	/** 意见反馈 */
	private RelativeLayout suggestLayout;
	/** 退出登录 */
	private Button logoutButton;
	/** 补油卡 */
	private RelativeLayout oilReregisterLayout;
	/** 关于我们 */
	private RelativeLayout aboutLayout;
	/** 分享 */
	private RelativeLayout shareLayout;
	/** 修改密码 */
	private RelativeLayout updatePwLayout;
	
	/** 应用版本 */
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		// Must follow initViews, since it changes the visibility of view fields set there.
		updateButtonsVisibility();
	}
	
	/** 初始化视图 */
	private void initViews(){
		headTitle = (TextView) findViewById(R.id.text_head_title);
		headTitle.setText(R.string.main_setting);
		
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);
		
		//点击跳转到意见反馈界面
		suggestLayout = (RelativeLayout) findViewById(R.id.rl_setting_suggest);
		suggestLayout.setOnClickListener(this);
		
		//点击退出登录
		logoutButton = (Button) findViewById(R.id.btn_setting_login_out);
		logoutButton.setOnClickListener(this);
		
		//点击跳转到关于我们界面
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_setting_about_us);
		aboutLayout.setOnClickListener(this);
		
		//点击分享
		shareLayout = (RelativeLayout) findViewById(R.id.rl_setting_share);
		shareLayout.setOnClickListener(this);
		
		//补油卡
		oilReregisterLayout = (RelativeLayout) findViewById(R.id.rl_setting_oil_reregister);
		oilReregisterLayout.setOnClickListener(this);
		
		//跳转到修改密码界面
		updatePwLayout = (RelativeLayout) findViewById(R.id.rl_setting_update_pw);
		updatePwLayout.setOnClickListener(this);
		
		versionText = (TextView) findViewById(R.id.text_setting_version);
		String versionName = AppUtils.getVersionName(context);
		// A version name 1.2 shows as V1.2; an empty name leaves the text blank.
		versionText.setText(TextUtils.isEmpty(versionName) ? "" : ("V" + versionName));
	}
	
	/** 根据登录状态不同隐藏相关布局 */
	private void updateButtonsVisibility() {
		// A null user or empty id both count as logged out.
		if(user == null || TextUtils.isEmpty(user.getId())){
			logoutButton.setVisibility(View.GONE);
			updatePwLayout.setVisibility(View.GONE);
			oilReregisterLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 1://登录后检查当前是否登录成功
				// Replaces the in-memory user with the one LoginStore now holds.
				user = LoginStore.loadUser(context);
				if(user == null || TextUtils.isEmpty(user.getId())){
					// Only logout is hidden here; the other two rows keep whatever visibility they
					// had.
					logoutButton.setVisibility(View.GONE);
				}else{
					logoutButton.setVisibility(View.VISIBLE);
					updatePwLayout.setVisibility(View.VISIBLE);
					oilReregisterLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_setting_update_pw:
			//跳转到修改密码界面
			openActivity(UpdatePwActivity.class);
			break;
		case R.id.rl_setting_about_us:
			//跳转到关于我们界面
			openActivity(AboutActivity.class);
			break;
		case R.id.rl_setting_suggest:
			//跳转到用户反馈界面，判断用户是否登录
			if (isLoggedIn()) {
				openActivity(FeedBackActivity.class);
			} else {
				// Code 1 is matched in onActivityResult, which refreshes the rows after login.
				openActivityForResult(LoginActivity.class, 1);
			}
			break;
		case R.id.rl_setting_share:
			// Shares a fixed title and message held as escaped text; the two null arguments go to
			// ShareUtils as they are.
			ShareUtils.share(context, null, "\u5206\u4eab",
					"\u7396\u96f6\u9005\u662f\u4e00\u6b3e\u81f4\u529b\u4e8e\u63d0\u4f9b\u4f18\u8d28\u7684\u6c7d\u8f66\u670d\u52a1\uff0c\u6253\u9020\u6c7d\u8f66\u4e00\u65cf\u4e13\u6709\u7684\u4fbf\u6377\u751f\u6d3b\u5e73\u53f0\uff01\u7acb\u5373\u52a0\u5165\uff0c\u5373\u53ef\u514d\u8d39\u4f53\u9a8c\u66f4\u591a\u4f18\u60e0\u4e0e\u670d\u52a1\uff01",
					null);
			break;
		case R.id.rl_setting_oil_reregister:
			//没有绑定油卡时跳转到添加油卡界面
			if(TextUtils.isEmpty(user.getOilCard())){
				showToastRes(R.string.setting_oil_reregister_hint);
				openActivity(AddOilCardActivity.class);
			}else{
				openActivity(ReportOilCardActivity.class);
			}
			break;
		case R.id.btn_setting_login_out:
			//点击退出登录
			DialogUtils.showConfirmDialog(context, R.string.common_tips, R.string.setting_is_login_out,
					R.string.common_confirm, R.string.common_cancel,new SettingLogoutDialogListener(this));
			break;
		case R.id.btn_head_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/** 提交退出请求 */
	protected void logout() {
		// Nothing is sent unless isLoggedIn reports a user.
		if (!isLoggedIn()) return;
		String url = ApiUrls.getLogoutUrl(user.getId());
		GsonRequest<Statue> request = new GsonRequest<Statue>(url, Statue.class, new SettingLogoutListener(this), new SettingLogoutErrorListener(this));
		addRequest(request, R.string.no_net, true);
	}

}
