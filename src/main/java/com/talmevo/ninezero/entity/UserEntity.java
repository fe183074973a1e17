/*
 * Holds the signed-in user's profile as plain text fields, each with a getter and a setter except
 * status, which can only be read. Nothing here converts or checks values: numbers such as balance
 * and age, the ids and the creation time all stay strings, and each setter stores its argument as
 * given, null included, so any parsing or checking belongs to the callers.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * The logged-in user as the server sends it and as LoginStore keeps it; every field is a String.
 */
public class UserEntity extends BaseEntity {
    private static final long serialVersionUID = 6523645319841597924L;
    /**
     * No setter is declared for status, so code holding an instance can read the request result
     * but cannot change it through this class.
     */
    private String status;
    private String cardNumber;
    private String password;
    private String id;
    private String sex;
    private String phone;
    private String nickname;
    private String areaId;
    /**
     * The creation time is kept as the text received; nothing here parses it into a date.
     */
    private String createtime;
    /**
     * oil_card and oilCard below are two separate fields with their own accessors; setting one
     * leaves the other untouched, so code that updates a card number must write the field its
     * readers use.
     */
    private String oil_card;
    private String address;
    private String headImage;
    /**
     * Age is text, so an empty or non-numeric value is kept as is and any arithmetic needs parsing
     * first.
     */
    private String age;
    private String realName;
    private String drivingLicense;
    /**
     * Each id has a name beside it (provinceId and provinceName, cityId and cityName, areaId and
     * areaName); the setters are independent, so changing an id without its name leaves the pair
     * out of step.
     */
    private String provinceId;
    private String cityId;
    private String cityName;
    private String provinceName;
    /**
     * Compared as text, balances misorder: "9.50" sorts after "10.00", so parse before comparing
     * or adding.
     */
    private String balance;
    private String oilCard;
    private String areaName;
    private String type;
    private String invitCode;
    /**
     * Many ApiUrls builders take a parameter of the same name, for example getUserInfoUrl and
     * getDisOrderListUrl.
     */
    private String defaultCode;
    /**
     * userinfoId is separate from id; neither setter touches the other.
     */
    private String userinfoId;

    public String getStatus() {
        return status;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * The accessor names keep the underscore and reach only oil_card, never oilCard.
     */
    public String getOil_card() {
        return oil_card;
    }

    public void setOil_card(String oil_card) {
        this.oil_card = oil_card;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOilCard() {
        return oilCard;
    }

    public void setOilCard(String oilCard) {
        this.oilCard = oilCard;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInvitCode() {
        return invitCode;
    }

    public void setInvitCode(String invitCode) {
        this.invitCode = invitCode;
    }

    public String getDefaultCode() {
        return defaultCode;
    }

    public void setDefaultCode(String defaultCode) {
        this.defaultCode = defaultCode;
    }

    public String getUserinfoId() {
        return userinfoId;
    }

    public void setUserinfoId(String userinfoId) {
        this.userinfoId = userinfoId;
    }
}
