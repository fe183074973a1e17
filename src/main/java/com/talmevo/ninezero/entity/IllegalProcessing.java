/*
 * Plain data holder of thirteen String fields describing one fine record, each with an unchecked
 * getter and setter. Amounts, points, times and the canPay flag are all stored as text, so callers
 * must parse or compare strings themselves and must handle null for any field never set. The names
 * fineFee, fineNo and unique match parameters of RequestSigner.signIllegalPayment, so values read
 * here can be passed straight into that signature.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

public class IllegalProcessing extends BaseEntity {
    private static final long serialVersionUID = -9159970140732661949L;
    private String fineDetail;
    /**
     * This is a String rather than a boolean, so checks on it are text comparisons that must allow
     * for null.
     */
    private String canPay;
    private String fineCity;
    private String lateFees;
    private String canPayMsg;
    private String fineTime;
    /**
     * This is text, so any arithmetic on it or on lateFees needs parsing first, and that parsing
     * fails on null or malformed input.
     */
    private String fineFee;
    /**
     * Points are also text and need the same parsing as the fee fields.
     */
    private String fineDeductPoints;
    private String fineLes;
    private String fineCode;
    private String fineLocation;
    private String fineNo;
    /**
     * The value is stored as given; nothing here checks that it is actually unique.
     */
    private String unique;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getFineNo() {
        return fineNo;
    }

    public void setFineNo(String fineNo) {
        this.fineNo = fineNo;
    }

    public String getCanPay() {
        return canPay;
    }

    public void setCanPay(String canPay) {
        this.canPay = canPay;
    }

    public String getFineCity() {
        return fineCity;
    }

    public void setFineCity(String fineCity) {
        this.fineCity = fineCity;
    }

    public String getFineDetail() {
        return fineDetail;
    }

    public void setFineDetail(String fineDetail) {
        this.fineDetail = fineDetail;
    }

    public String getLateFees() {
        return lateFees;
    }

    public void setLateFees(String lateFees) {
        this.lateFees = lateFees;
    }

    public String getCanPayMsg() {
        return canPayMsg;
    }

    public void setCanPayMsg(String canPayMsg) {
        this.canPayMsg = canPayMsg;
    }

    public String getFineTime() {
        return fineTime;
    }

    public void setFineTime(String fineTime) {
        this.fineTime = fineTime;
    }

    public String getFineFee() {
        return fineFee;
    }

    public void setFineFee(String fineFee) {
        this.fineFee = fineFee;
    }

    public String getFineDeductPoints() {
        return fineDeductPoints;
    }

    public void setFineDeductPoints(String fineDeductPoints) {
        this.fineDeductPoints = fineDeductPoints;
    }

    public String getFineLes() {
        return fineLes;
    }

    public void setFineLes(String fineLes) {
        this.fineLes = fineLes;
    }

    public String getFineCode() {
        return fineCode;
    }

    public void setFineCode(String fineCode) {
        this.fineCode = fineCode;
    }

    public String getFineLocation() {
        return fineLocation;
    }

    public void setFineLocation(String fineLocation) {
        this.fineLocation = fineLocation;
    }

}
