/*
 * Applies rebate query results to QueryActivity's views on the handler's thread. Message 1 carries
 * a DisRateMoney from DisRateResponseListener and shows its figures. Message 2 carries one
 * count-up step from CountUpThread as text. Message 3, sent by either rebate listener on failure,
 * resets the figures to zero. Cases 1 and 3 both end by clearing loading, which DateSetListener
 * checks before starting a request.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.DisRateMoney;

class QueryHandler extends Handler {
    final QueryActivity activity;

    QueryHandler(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                final DisRateMoney disRateMoney = (DisRateMoney) msg.obj;
                // total stays 0 when the amount is empty or fails to parse, so the animation runs
                // to 0 instead of the exception escaping.
                double total = 0;
                final String moneyStr = disRateMoney.getAccountDisUser();
                try {
                    if (!TextUtils.isEmpty(moneyStr)) {
                        total = Double.parseDouble(moneyStr);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                // The cast truncates the amount, so "123.9" animates to 123.
                activity.animateTotalMoney((int) total);
                activity.noTakeText.setText(disRateMoney.getMonthDisUserNum());
                activity.oneLevelText.setText(disRateMoney.getLevelOne() + activity.getResources().getString(R.string.query_man));
                activity.twoLevelText.setText(disRateMoney.getLevelTwo() + activity.getResources().getString(R.string.query_man));
                try {
                    // Set total level
                    if (!TextUtils.isEmpty(disRateMoney.getLevelOne()) && !TextUtils.isEmpty(disRateMoney.getLevelTwo())) {
                        final int levelOne = Integer.parseInt(disRateMoney.getLevelOne());
                        final int levelTwo = Integer.parseInt(disRateMoney.getLevelTwo());
                        // Both counts must parse as integers. "3" and "5" show the VIP label with
                        // "(8)", while an empty or non-numeric value leaves totalLevelText
                        // unchanged.
                        final int totalLevel = levelOne + levelTwo;

                        activity.totalLevelText.setText(activity.getResources().getString(R.string.query_my_vip)
                                + "(" + totalLevel + ")");
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // Clearing loading allows the next date pick to start a new request.
                activity.loading = false;
                break;
            case 2:
                // obj is already a String, built by CountUpThread from its running count.
                final String totalMoney = (String) msg.obj;
                activity.totalMoneyText.setText(totalMoney);
                break;
            case 3:
                final String noTakeNum = "0";
                final String levelOne = "0";
                final String levelTwo = "0";

                activity.animateTotalMoney(0);
                activity.noTakeText.setText(noTakeNum);
                activity.oneLevelText.setText(levelOne + activity.getResources().getString(R.string.query_man));
                activity.twoLevelText.setText(levelTwo + activity.getResources().getString(R.string.query_man));
                try {
                    // Set total level
                    if (!TextUtils.isEmpty(levelOne) && !TextUtils.isEmpty(levelTwo)) {
                        final int levelOneLevel = Integer.parseInt(levelOne);
                        final int levelTwoLevel = Integer.parseInt(levelTwo);
                        final int totalLevel = levelOneLevel + levelTwoLevel;

                        activity.totalLevelText.setText(activity.getResources().getString(R.string.query_my_vip)
                                + "(" + totalLevel + ")");
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // Cleared here too, so a failed query does not block further date picks.
                activity.loading = false;
                break;
        }
    }
}
