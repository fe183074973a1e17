/*
 * Base activity for screens that use Volley. onCreate hides the title bar, registers the activity
 * in ActivityStack, and creates one reusable Toast and a per-activity request queue. The request
 * helpers check connectivity before queueing and may show a progress dialog, and further helpers
 * launch activities with string extras. Because onCreate calls requestWindowFeature, subclasses
 * must call super.onCreate before setting their content view. onDestroy closes any dialog, stops
 * the queue and removes the activity from the stack.
 */
package com.talmevo.library.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talmevo.library.StringIds;
import com.talmevo.library.entity.BaseEntity;
import com.talmevo.library.utils.ActivityStack;
import com.talmevo.library.utils.NetUtils;

/**
 * onClick is empty so subclasses can override it and register this activity as a click listener.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	public Context context;
	public RequestQueue requestQueue;
	/**
	 * Holds at most one dialog; showProgress closes the previous one before creating a new one.
	 */
	private ProgressDialog progressDialog;
	/**
	 * One toast shared by both toast helpers, which change its text before each show.
	 */
	private Toast toast;

	//
	// 初始化Activity
	//
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 把Activity加入栈中
		context = this;
		ActivityStack.addActivity(this);
		// Created with empty text and not shown here, which is why ShowToast is suppressed.
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		requestQueue = Volley.newRequestQueue(context);
	}

	//
	// Activity被销毁
	//
	@Override
	protected void onDestroy() {
		// Closes the dialog first so it does not outlive the activity's window.
		dismissProgress();
		// Stops the queue's dispatcher threads, which would otherwise outlive the activity.
		requestQueue.stop();
		// 把Activity从栈中弹出
		ActivityStack.finishActivity(this);
		super.onDestroy();
	}

	//
	// 添加Request
	//
	public <T> boolean addRequest(Request<T> request, int msgId, boolean showDialog) {
		// 网络监测
		if (!NetUtils.isNetworkAvailable(context)) {
			showToastRes(msgId);
			return false;
		}
		// The queue is null only if onCreate has not run.
		if (requestQueue != null) {
			if (showDialog) {
				// Nothing here closes the dialog; the request's listeners must call
				// dismissProgress, or onDestroy closes it.
				showLoading();
			}
			requestQueue.add(request);
			return true;
		}
		return false;
	}

	//
	// 显示ProgressDialog（“加载中”）
	//
	public void showLoading() {
		showProgress(getString(StringIds.text_is_loading));
	}

	//
	// 显示ProgressDialog（自定义文本）
	//
	public void showProgress(String message) {
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		// The back key can close the dialog but a touch outside cannot; closing it does not cancel
		// the queued request.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	//
	// 添加Request（自定义提示语）
	//
	public <T> boolean addRequestWithMessage(Request<T> request, int msgId, boolean showDialog, String message) {
		// 网络监测
		if (!NetUtils.isNetworkAvailable(context)) {
			// Same checks and return values as addRequest; only the dialog text is taken from the
			// caller.
			showToastRes(msgId);
			return false;
		}
		if (requestQueue != null) {
			if (showDialog) {
				showProgress(message);
			}
			requestQueue.add(request);
			return true;
		}
		return false;
	}

	//
	// 取消ProgressDialog
	//
	public void dismissProgress() {
		if (progressDialog != null) {
			// Clearing the reference makes repeated calls do nothing.
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	//
	// 显示亮Toast（字符串）
	//
	public void showToast(String s) {
		if (toast != null) {
			toast.setText(s);
			toast.show();
		}
	}

	//
	// 显示亮Toast（资源文件）
	//
	public void showToastRes(int id) {
		if (toast != null) {
			// The int overload of setText resolves a string resource id.
			toast.setText(id);
			toast.show();
		}
	}

	//
	// 打开Activity
	//
	public <T> void openActivity(Class<T> clazz) {
		Intent intent = new Intent(context, clazz);
		startActivity(intent);
	}

	//
	// 打开Activity（携带参数）
	//
	public <T> void openActivityWithExtra(Class<T> clazz, String key, String value) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	//
	// 打开Activity（携带多个参数）
	//
	public <T> void openActivityWithExtras(Class<T> clazz, String keys[], String values[]) {
		// On mismatched lengths, such as two keys and one value, the method returns without
		// launching anything.
		if (keys.length != values.length) {
			return;
		}
		Intent intent = new Intent(context, clazz);
		for (int i = 0; i < keys.length; i++) {
			intent.putExtra(keys[i], values[i]);
		}
		startActivity(intent);
	}

	//
	// 打开Activity（携带实体类）
	//
	public <T> void openActivityWithEntity(Class<T> clazz, String keys[], String values[], String key, BaseEntity value) {
		// Same length rule as openActivityWithExtras; the entity is added under its own key after
		// the string extras.
		if (keys.length != values.length) {
			return;
		}
		Intent intent = new Intent(context, clazz);
		for (int i = 0; i < keys.length; i++) {
			intent.putExtra(keys[i], values[i]);
		}
		intent.putExtra(key, value);
		startActivity(intent);
	}

	//
	// 打开有回调的Activity
	//
	public <T> void openActivityForResult(Class<T> clazz, int requestCode) {
		Intent intent = new Intent(context, clazz);
		// The result comes back to onActivityResult with this requestCode.
		startActivityForResult(intent, requestCode);
	}

	//
	// 打开有回调的Activity（携带参数）
	//
	public <T> void openActivityForResultWithExtra(Class<T> clazz, String key, String value, int requestCode) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(key, value);
		startActivityForResult(intent, requestCode);
	}

	//
	// 打开有回调的Activity（携带多个参数）
	//
	public <T> void openActivityForResultWithExtras(Class<T> clazz, String keys[], String values[], int requestCode) {
		// Mismatched arrays make the method return without starting the activity.
		if (keys.length != values.length) {
			return;
		}
		Intent intent = new Intent(context, clazz);
		for (int i = 0; i < keys.length; i++) {
			intent.putExtra(keys[i], values[i]);
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {

	}

}
