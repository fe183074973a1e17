/*
 * Extends AbstractPhoneFee with one OrderResult in data, exposed by a plain getter and setter.
 */
package com.talmevo.ninezero.entity;

public class OrderResultResult extends AbstractPhoneFee {
    private static final long serialVersionUID = -6330753552957136890L;
    private OrderResult data;

    public OrderResult getData() {
        return data;
    }

    public void setData(OrderResult data) {
        this.data = data;
    }

}
