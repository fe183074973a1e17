package com.talmevo.ninezero.wxapi;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信支付结果分发：WXPayEntryActivity 收到的结果转给所有已登记的监听
 */
public class PayResultManager {

	private static PayResultManager instance;
	private final List<PayResultListener> listeners = new ArrayList<PayResultListener>();

	private PayResultManager() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two managers.
	 */
	public synchronized static PayResultManager getInstance() {
		if (instance == null) {
			instance = new PayResultManager();
		}
		return instance;
	}

	public void addListener(PayResultListener listener) {
		// A listener added twice is kept once, so it is told each result only once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(PayResultListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Works on a copy, so a listener may remove itself (e.g. by finishing) while being told.
	 */
	void notifyPayResult(int errCode) {
		for (PayResultListener listener : new ArrayList<PayResultListener>(listeners)) {
			listener.onPayResult(errCode);
		}
	}
}
