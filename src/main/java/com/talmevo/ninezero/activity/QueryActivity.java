/*
 * Shows the user's cash-back, recharge total and level rebates, optionally filtered by year and
 * month. onCreate builds the views, then calls requestDisRateMoney, which sends one request for
 * the logged-in user. The response and error listeners both receive this activity.
 * animateTotalMoney fades in the total and starts a CountUpThread toward the final amount. Clicks
 * open the recharge order list, a level record screen, or a date picker whose DateSetListener also
 * receives this activity.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevo.library.utils.DialogUtils;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.DisRateMoney;
import com.talmevo.ninezero.url.ApiUrls;

/**
 * 查询充值记录：
 * 查询用户未提取返现、充值总金额、一级返利、二级返利与总返利
 */
public class QueryActivity extends UserActivity {
	
	/**
	 * Filter year and month, where 0 means unset; requestDisRateMoney then sends an empty string
	 * for that parameter.
	 */
	int year;
	int month;
	
	private Button backButton;
	private TextView headTitle;
	private ImageView rightImage;
	TextView totalMoneyText;//显示充值总金额
	TextView noTakeText;//显示未提取的返现金额
	
	TextView oneLevelText;//1级用户充值金额
	TextView twoLevelText;//2级用户充值金额
	/** 总返利 */
	TextView totalLevelText;
	
	private RelativeLayout oneLevelLayout;
	private RelativeLayout twoLevelLayout;
	private LinearLayout totalMoneyLayout;
	
	boolean loading = false;
	/**
	 * Package-private like the text views and year and month, so classes in this package that are
	 * given this activity can reach it.
	 */
	Handler handler = new QueryHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_query);
		initViews();
		// Runs after initViews, so every view field is set before any response can arrive.
		requestDisRateMoney();
	}
	
	/** 初始化界面 */
	private void initViews(){
		headTitle = (TextView) this.findViewById(R.id.text_head_title);
		headTitle.setText(R.string.query_title);
		
		//顶部后退按钮
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);
		
		rightImage = (ImageView) this.findViewById(R.id.img_head_right);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(R.drawable.filtrate);
		rightImage.setOnClickListener(this);
		
		totalMoneyText = (TextView) findViewById(R.id.text_query_total_money);
		totalMoneyLayout = (LinearLayout) findViewById(R.id.ll_query_total_money);
		totalMoneyLayout.setOnClickListener(this);
		
		//未提取的返现数
		noTakeText = (TextView) findViewById(R.id.text_query_no_take_2);
		
		//总返利
		totalLevelText = (TextView) this.findViewById(R.id.text_qurey_totle_level);
		
		//查看一级用户充值记录
		oneLevelText = (TextView) this.findViewById(R.id.text_query_one_level);
		oneLevelLayout = (RelativeLayout) this.findViewById(R.id.rl_query_one_level);
		oneLevelLayout.setOnClickListener(this);

		//查看二级用户充值记录
		twoLevelText = (TextView) this.findViewById(R.id.text_query_two_level);
		twoLevelLayout = (RelativeLayout) this.findViewById(R.id.rl_query_two_level);
		twoLevelLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_query_total_money:
			//被点击此处，显示充值记录
			openActivityWithExtra(OrderListActivity.class, "userId", user.getId());
			break;
		case R.id.rl_query_one_level:
			// Both level rows open LevelActivity, and only the level extra, one or two, differs.
			openActivityWithExtra(LevelActivity.class, "level", "one");
			break;
		case R.id.rl_query_two_level:
			openActivityWithExtra(LevelActivity.class, "level", "two");
			break;
		case R.id.btn_head_back:
			finish();
			break;
		case R.id.img_head_right:
			//选择日期进行筛选
			DialogUtils.showDatePicker(context, new DateSetListener(this));
			break;
		default:
			break;
		}
	}
	
	/** 请求返利金额 */
	final void requestDisRateMoney(){
		// Without a logged-in user id no request is sent, and the screen keeps its layout
		// defaults.
		if(user == null || TextUtils.isEmpty(user.getId()))return;
		String strYear = "";
		String strMonth = "";
		// String concatenation turns a set month 7 into "7", while a zero, as on the first load
		// before any date is picked, leaves the parameter empty.
		if(year != 0){
			strYear += year;
		}
		if(month != 0){
			strMonth += month;
		}
		String url = ApiUrls.getDisRateMoneyUrl(user.getId(), strYear, strMonth, user.getDefaultCode());
		GsonRequest<DisRateMoney> request = new GsonRequest<DisRateMoney>(url, DisRateMoney.class, 
				new DisRateResponseListener(this), new DisRateErrorListener(this));
		addRequest(request, R.string.no_net, true);
	}
	
	/** 加载充值总金额动画 */
	void animateTotalMoney(int endMoney){
		// The animation is attached before the view becomes visible, so it plays as the text
		// appears; the count-up then runs on the started CountUpThread with the target amount.
		totalMoneyText.setAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_1));
		totalMoneyText.setVisibility(View.VISIBLE);
		CountUpThread countUpThread = new CountUpThread(this,endMoney);
		countUpThread.start();
	}
	
}
