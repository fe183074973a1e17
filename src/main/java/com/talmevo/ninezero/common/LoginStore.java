/*
 * Saves a user profile into the private "Login" SharedPreferences file and rebuilds one from it.
 * saveUser writes every string field under its own key and commits it. loadUser reads the same
 * keys back, and any key that is missing comes back as an empty string. The two methods must use
 * the same key names, because a renamed key on one side loads silently as empty. "oil_card" and
 * "oilCard" are two separate keys, each stored and read on its own.
 */
package com.talmevo.ninezero.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmevo.ninezero.entity.UserEntity;

/**
 * 登录类
 */
public class LoginStore {
    /**
     * A null model does nothing, and the values already stored are kept. Otherwise every key is
     * overwritten, and a null getter value removes that key, as putString with null does on
     * Android.
     */
    public static void saveUser(Context context,UserEntity model){
        if (model != null) {
            SharedPreferences user = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor userEditor = user.edit();

            userEditor.putString("cardNumber", model.getCardNumber());
            userEditor.putString("password", model.getPassword());
            userEditor.putString("id", model.getId());
            userEditor.putString("sex", model.getSex());
            userEditor.putString("phone", model.getPhone());
            userEditor.putString("nickname", model.getNickname());
            userEditor.putString("areaId", model.getAreaId());
            userEditor.putString("createtime", model.getCreatetime());
            userEditor.putString("oil_card", model.getOil_card());
            userEditor.putString("address", model.getAddress());
            userEditor.putString("headImage", model.getHeadImage());
            userEditor.putString("age", model.getAge());
            userEditor.putString("realName", model.getRealName());
            userEditor.putString("drivingLicense", model.getDrivingLicense());
            userEditor.putString("provinceId", model.getProvinceId());
            userEditor.putString("cityId", model.getCityId());
            userEditor.putString("cityName", model.getCityName());
            userEditor.putString("provinceName", model.getProvinceName());
            userEditor.putString("balance", model.getBalance());
            userEditor.putString("oilCard", model.getOilCard());
            userEditor.putString("areaName", model.getAreaName());
            userEditor.putString("type", model.getType());
            userEditor.putString("invitCode", model.getInvitCode());
            userEditor.putString("defaultCode", model.getDefaultCode());
            userEditor.putString("userinfoId", model.getUserinfoId());

            // commit writes synchronously, so the profile is on disk before saveUser returns.
            userEditor.commit();
        }
    }

    /**
     * Always returns a new, non-null entity, even when nothing was ever saved; in that case every
     * field is "". A missing login can't be told apart by a null check.
     */
    public static UserEntity loadUser(Context context){
        UserEntity model = new UserEntity();
        SharedPreferences user = context.getSharedPreferences("Login", Context.MODE_PRIVATE);

        // The reads follow a different order from saveUser; this is harmless because each value is
        // looked up by its key.
        model.setId(user.getString("id", ""));
        model.setSex(user.getString("sex", ""));
        model.setPhone(user.getString("phone", ""));
        model.setNickname(user.getString("nickname", ""));
        model.setAreaId(user.getString("areaId", ""));
        model.setCreatetime(user.getString("createtime", ""));
        model.setOil_card(user.getString("oil_card", ""));
        model.setAddress(user.getString("address", ""));
        model.setHeadImage(user.getString("headImage", ""));
        model.setAge(user.getString("age", ""));
        model.setRealName(user.getString("realName", ""));
        model.setDrivingLicense(user.getString("drivingLicense", ""));
        model.setProvinceId(user.getString("provinceId", ""));
        model.setCityId(user.getString("cityId", ""));
        model.setCardNumber(user.getString("cardNumber", ""));
        model.setPassword(user.getString("password", ""));
        model.setCityName(user.getString("cityName", ""));
        model.setProvinceName(user.getString("provinceName", ""));
        model.setBalance(user.getString("balance", ""));
        model.setOilCard(user.getString("oilCard", ""));
        model.setAreaName(user.getString("areaName", ""));
        model.setType(user.getString("type", ""));
        model.setInvitCode(user.getString("invitCode", ""));
        model.setDefaultCode(user.getString("defaultCode", ""));
        model.setUserinfoId(user.getString("userinfoId", ""));

        return model;
    }

}
