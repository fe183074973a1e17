/*
 * Holds the WeChat pay parameters of one order as plain strings, with a getter and setter for each
 * field. No value is parsed or checked here; each is stored and returned as given.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * WeChat pay parameters of an order, filled from the "orderPay" object of a pay reply.
 */
public class OilPay extends BaseEntity {
    private static final long serialVersionUID = 8220040691290215837L;
    private String appId;
    private String nonceStr;
    /**
     * Holds the pay request's package parameter; the field cannot be named package because that is
     * a Java keyword.
     */
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a string, exactly as given, with no conversion to a number or date.
     */
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
