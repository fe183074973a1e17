package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * Groups the account money figures and user counts. Every field is held as a String exactly as
 * received, so callers parse any numbers themselves.
 */
public class DisRateMoney extends BaseEntity {

    private static final long serialVersionUID = 9180271586229989253L;
    private String accountDisUser;
    private String monthDisUserNum;
    private String monthMoney;
    private String accountMoney;
    private String status;
    private String levelOne;
    private String levelTwo;
    private String noTake;
    private String taken;
    private String yesMoney;

    /**
     * @return the noTake
     */
    public String getNoTake() {
        // Returns the noTake value as a String, without parsing.
        return noTake;
    }

    /**
     * @param noTake the noTake to set
     */
    public void setNoTake(String noTake) {
        this.noTake = noTake;
    }

    /**
     * @return the accountMoney
     */
    public String getAccountMoney() {
        // Returns accountMoney exactly as received, with no numeric conversion.
        return accountMoney;
    }

    /**
     * @param accountMoney the accountMoney to set
     */
    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    /**
     * @return the monthMoney
     */
    public String getMonthMoney() {
        // Returns monthMoney exactly as received, with no numeric conversion.
        return monthMoney;
    }

    /**
     * @param monthMoney the monthMoney to set
     */
    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    /**
     * @return the accountDisUser
     */
    public String getAccountDisUser() {
        // Returns accountDisUser as received.
        return accountDisUser;
    }

    /**
     * @param accountDisUser the accountDisUser to set
     */
    public void setAccountDisUser(String accountDisUser) {
        this.accountDisUser = accountDisUser;
    }

    /**
     * @return the monthDisUserNum
     */
    public String getMonthDisUserNum() {
        // Returns monthDisUserNum as a String; a count has to be parsed by the caller.
        return monthDisUserNum;
    }

    /**
     * @param monthDisUserNum the monthDisUserNum to set
     */
    public void setMonthDisUserNum(String monthDisUserNum) {
        this.monthDisUserNum = monthDisUserNum;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        // Returns the status as raw text; its meaning is not checked here.
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the levelOne
     */
    public String getLevelOne() {
        return levelOne;
    }

    /**
     * @param levelOne the levelOne to set
     */
    public void setLevelOne(String levelOne) {
        this.levelOne = levelOne;
    }

    /**
     * @return the levelTwo
     */
    public String getLevelTwo() {
        return levelTwo;
    }

    /**
     * @param levelTwo the levelTwo to set
     */
    public void setLevelTwo(String levelTwo) {
        this.levelTwo = levelTwo;
    }

    /**
     * @return the taken
     */
    public String getTaken() {
        return taken;
    }

    /**
     * @param taken the taken to set
     */
    public void setTaken(String taken) {
        this.taken = taken;
    }

    /**
     * @return the yesMoney
     */
    public String getYesMoney() {
        // Returns yesMoney exactly as received, with no numeric conversion.
        return yesMoney;
    }

    /**
     * @param yesMoney the yesMoney to set
     */
    public void setYesMoney(String yesMoney) {
        this.yesMoney = yesMoney;
    }

}
