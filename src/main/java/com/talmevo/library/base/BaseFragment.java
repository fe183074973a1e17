/*
 * Base fragment with the same request, dialog and toast helpers as BaseActivity, built from the
 * host activity in onActivityCreated. If the host is null or finishing, setup is skipped. In that
 * case the toast helpers do nothing, and addRequest returns false after its connectivity check.
 * Unlike the activity base, it neither touches ActivityStack nor the window, and onDestroy
 * null-checks the queue.
 */
package com.talmevo.library.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talmevo.library.StringIds;
import com.talmevo.library.utils.NetUtils;

public class BaseFragment extends Fragment implements View.OnClickListener {

	public FragmentActivity activity;
	public Context context;
	public RequestQueue requestQueue;
	private ProgressDialog progressDialog;
	private Toast toast;

	//
	// 初始化Activity
	//
	@SuppressLint("ShowToast")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// An early return leaves context, toast and requestQueue null.
		if (activity == null || activity.isFinishing()) {
			// Activity不可用时不做初始化
			return;
		}
		context = activity;
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		// This queue belongs to the fragment and is separate from any queue its host activity
		// holds.
		requestQueue = Volley.newRequestQueue(context);
	}

	//
	// Fragment被销毁
	//
	@Override
	public void onDestroy() {
		// Closes an open dialog and stops this fragment's own queue and its dispatcher threads.
		dismissProgress();
		// The null check covers fragments whose setup was skipped in onActivityCreated.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	//
	// 添加Request
	//
	public <T> boolean addRequest(Request<T> request, int msgId, boolean showDialog) {
		// 网络监测
		if (!NetUtils.isNetworkAvailable(context)) {
			// When setup was skipped, toast is null and the user gets no feedback.
			showToastRes(msgId);
			return false;
		}
		if (requestQueue != null) {
			if (showDialog) {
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
		// getString needs the fragment to be attached to an activity.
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
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	//
	// 取消ProgressDialog
	//
	public void dismissProgress() {
		if (progressDialog != null) {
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
			toast.setText(id);
			toast.show();
		}
	}

	//
	// 打开Activity（携带多个参数）
	//
	public <T> void openActivityWithExtras(Class<T> clazz, String keys[], String values[]) {
		// Mismatched key and value lengths launch nothing.
		if (keys.length != values.length) {
			return;
		}
		Intent intent = new Intent(context, clazz);
		for (int i = 0; i < keys.length; i++) {
			intent.putExtra(keys[i], values[i]);
		}
		startActivity(intent);
	}

	/**
	 * An empty default that subclasses override when registering this fragment as a click
	 * listener.
	 */
	@Override
	public void onClick(View v) {

	}

}
