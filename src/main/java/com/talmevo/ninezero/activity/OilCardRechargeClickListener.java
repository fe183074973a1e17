/*
 * Handles the recharge screen's buttons. Each pay button works out the card number and the chosen
 * amount, then starts the payment with a flag that tells the two buttons apart. Back hides the
 * keyboard and closes the screen.
 */
package com.talmevo.ninezero.activity;

import android.view.View;

import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.ninezero.R;

class OilCardRechargeClickListener implements View.OnClickListener {
	final OilCardRechargeActivity activity;

	OilCardRechargeClickListener(OilCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_oil_card_weixin:
			// The card is the stored own number when the own-card option is chosen, and otherwise
			// whatever was typed for another card.
			String weixinCardNo = activity.ownCardSelected ? activity.oilCardNumber
					: activity.othersCardInput.getText().toString();
			// -1 means no amount has been picked yet, so a prompt is shown instead of paying.
			if (activity.selectedIndex == -1) {
				activity.showToastRes(R.string.oil_card_pay_money);
			} else {
				String payAmount = activity.getAmountValue(activity.selectedIndex);
				activity.startPayment(weixinCardNo, payAmount, true);
			}
			break;
		case R.id.ll_oil_card_alipay:
			String alipayCardNo = activity.ownCardSelected ? activity.oilCardNumber
					: activity.othersCardInput.getText().toString();
			if (activity.selectedIndex == -1) {
				activity.showToastRes(R.string.oil_card_pay_money);
			} else {
				String payAmount = activity.getAmountValue(activity.selectedIndex);
				activity.startPayment(alipayCardNo, payAmount, false);
			}
			break;
		case R.id.btn_head_back:
			KeyboardUtils.hideKeyboard(activity);
			activity.finish();
			break;
		}
	}
}
