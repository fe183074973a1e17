/*
 * Same shape as OrderResultResult, but it holds a PhoneOrder in data on top of AbstractPhoneFee.
 */
package com.talmevo.ninezero.entity;

public class PhoneOrderResult extends AbstractPhoneFee {
    private static final long serialVersionUID = -7918366089222585291L;
    private PhoneOrder data;

    public PhoneOrder getData() {
        return data;
    }

    public void setData(PhoneOrder data) {
        this.data = data;
    }
}
