/*
 * Wraps one OilPay value in orderPay with a plain getter and setter; orderPay stays null until it
 * is set.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

public class OilPayResult extends BaseEntity {
    private static final long serialVersionUID = 1705437763449872886L;
    private OilPay orderPay;

    public OilPay getOrderPay() {
        return orderPay;
    }

    public void setOrderPay(OilPay orderPay) {
        this.orderPay = orderPay;
    }
}
