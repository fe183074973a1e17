/*
 * Routes taps on the main menu. Items 0 to 4 open the query, illegal processing, phone fee, shop
 * and game card screens, and the center button opens oil card recharge. The query item and the
 * center button need a logged-in user, meaning a non-null user with a non-empty id. Without one
 * they open LoginActivity for a result with request code 1.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;
import android.view.View;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.view.OnMenuClickListener;

class MainMenuListener implements OnMenuClickListener {
    final MainActivity activity;

    MainMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside 0 to 4 are ignored.
        switch (position) {
            case 0:
                if (activity.user != null && !TextUtils.isEmpty(activity.user.getId())) {
                    activity.openActivity(QueryActivity.class);
                } else {
                    activity.openActivityForResult(LoginActivity.class, 1);
                }
                break;
            case 1:
                activity.openActivity(IllegalProcessingActivity.class);
                break;
            case 2:
                activity.openActivity(PhoneFeeChargingActivity.class);
                break;
            case 3:
                activity.openActivity(ShopActivity.class);
                break;
            case 4:
                activity.openActivity(GameCardActivity.class);
                break;
        }
    }

    @Override
    public void onCenterClick(View view) {
        if (activity.user != null && !TextUtils.isEmpty(activity.user.getId())) {
            // A logged-in user with no oil card is shown the register hint and sent to
            // AddOilCardActivity instead of recharge.
            if (!TextUtils.isEmpty(activity.user.getOilCard())) {
                activity.openActivity(OilCardRechargeActivity.class);
            } else {
                activity.showToastRes(R.string.setting_oil_reregister_hint);
                activity.openActivity(AddOilCardActivity.class);
            }
        } else {
            activity.openActivityForResult(LoginActivity.class, 1);
        }
    }
}
