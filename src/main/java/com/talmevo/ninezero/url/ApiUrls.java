/*
 * Builds request addresses as strings and, for uploads, parameter maps; it sends nothing itself.
 * backend, pay and gateway all end in buildUrl: backend prefixes the backend base, pay adds
 * "/pay/kind/wx" or "/pay/kind/web" under it, and gateway puts the common pairs first and the sign
 * pair last. Each address is recomputed on every call, so changing the properties affects the next
 * request.
 */
package com.talmevo.ninezero.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 接口地址
 * <p>
 * Addresses are settings read at call time: system property {@code ninezero.host} (default
 * {@code http://203.0.113.10:8080}; backend base = host + "/NineZero") and {@code ninezero.gateway}
 * (the recharge gateway; the code names no address of its own, default host + "/gateway").
 * GET parameters are URL-encoded (UTF-8); a null parameter is left out.
 */
public class ApiUrls {

	/** 服务器地址 */
	public static String getHost() {
		// Read on each call and never cached, so setting the property at run time redirects every
		// later address.
		return System.getProperty("ninezero.host", "http://203.0.113.10:8080");
	}

	/** 后台接口根地址 */
	public static String getBaseUrl() {
		return getHost() + "/NineZero";
	}

	/** 充值网关地址 */
	public static String getGatewayUrl() {
		// The default is built from getHost, so overriding only the host moves the gateway too;
		// setting the gateway property separates them.
		return System.getProperty("ninezero.gateway", getHost() + "/gateway");
	}

	/** 拼接地址：path?k1=v1&k2=v2，值为null的参数不拼接 */
	private static String buildUrl(String path, String... keyValues) {
		// Example: buildUrl("/a", "x", "1", "y", null, "z", "b c") gives "/a?x=1&z=b+c"; the first
		// kept pair gets '?', later ones '&'.
		StringBuilder sb = new StringBuilder(path);
		char separator = '?';
		// Reads key/value pairs; with an odd count the last key has no value and is dropped,
		// because i + 1 must stay inside the array (length 3: i = 2 fails 3 < 3).
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			// A skipped pair does not use up the separator: if the first value is null, the second
			// pair still starts with '?'.
			if (keyValues[i + 1] == null) {
				continue;
			}
			sb.append(separator).append(keyValues[i]).append('=').append(encode(keyValues[i + 1]));
			separator = '&';
		}
		return sb.toString();
	}

	/**
	 * Only values pass through here; keys are appended raw and must already be URL-safe.
	 */
	private static String encode(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch that returns the
			// raw value is not reached in practice.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Every path passed in starts with '/', since it is appended straight to the base.
	 */
	private static String backend(String path, String... keyValues) {
		return buildUrl(getBaseUrl() + path, keyValues);
	}

	/** 支付订单：app为true时请求微信支付参数，否则为网页支付页面 */
	private static String pay(String kind, boolean app, String... keyValues) {
		// Example: pay("phone", true, ...) targets base + "/pay/phone/wx"; with app false it
		// targets "/pay/phone/web".
		return backend("/pay/" + kind + (app ? "/wx" : "/web"), keyValues);
	}

	/** 网关请求：RequestSigner签名的公共参数 + 方法参数 + sign */
	private static String gateway(String method, String sign, String... keyValues) {
		// Twelve extra slots: ten for the five common pairs and two for the sign pair, with the
		// method's own pairs in between.
		String[] all = new String[keyValues.length + 12];
		// These five pairs open every gateway address, ahead of the method's parameters.
		String[] common = {"method", method, "appKey", "YOUR_APP_KEY", "access_token", "YOUR_ACCESS_TOKEN",
				"format", "json", "v", "1.1"};
		System.arraycopy(common, 0, all, 0, common.length);
		// Keys and values are copied in the caller's order, so the address keeps the order the
		// sign was made over.
		for (int i = 0; i < keyValues.length; i++) {
			// 签名时null值按文本"null"参与，这里同样传"null"
			all[common.length + i] = String.valueOf(keyValues[i]);
		}
		// The sign pair goes last; if sign itself is null, buildUrl drops it and the address
		// carries no sign at all.
		all[all.length - 2] = "sign";
		all[all.length - 1] = sign;
		// Example: getGameItemsUrl(s) yields the gateway address with method, appKey,
		// access_token, format=json and v=1.1, then sign=s.
		return buildUrl(getGatewayUrl(), all);
	}

	/******************************** 用户 ********************************/

	public static String getLoginUrl(String phone, String password) {
		// A null phone or password is dropped by buildUrl, so the address is built without that
		// parameter instead of failing here.
		return backend("/user/login", "phone", phone, "password", password);
	}

	public static String getCheckPhoneUrl(String phone) {
		return backend("/user/checkPhone", "phone", phone);
	}

	public static String getSmsRegisterUrl(String phone) {
		return backend("/sms/register", "phone", phone);
	}

	public static String getSmsFindPassUrl(String phone) {
		return backend("/sms/findPass", "phone", phone);
	}

	public static String getRegisterUrl(String phone, String code, String password) {
		return backend("/user/register", "phone", phone, "code", code, "password", password);
	}

	public static String getForgetPwdUrl(String phone, String code, String password, String defaultCode) {
		return backend("/user/forgetPwd", "phone", phone, "code", code, "password", password,
				"defaultCode", defaultCode);
	}

	public static String getUpdatePwdUrl(String userId, String oldPassword, String newPassword, String defaultCode) {
		return backend("/user/updatePwd", "userId", userId, "oldPassword", oldPassword,
				"newPassword", newPassword, "defaultCode", defaultCode);
	}

	public static String getLogoutUrl(String userId) {
		return backend("/user/logout", "userId", userId);
	}

	public static String getUserInfoUrl(String userId, String defaultCode) {
		return backend("/user/info", "userId", userId, "defaultCode", defaultCode);
	}

	/** 修改个人信息（上传头像）：HttpUploader取path为地址，filePath为上传文件 */
	public static HashMap<String, Object> getEditUserInfoParams(String userId, String age, String provinceId,
			String nickName, String address, String areaId, String sex, String isChanged, String type,
			String defaultCode, String avatarPath) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The whole edit form rides in the query of the path address; only the avatar file is
		// named separately under filePath.
		params.put("path", backend("/user/edit", "userId", userId, "age", age, "provinceId", provinceId,
				"nickName", nickName, "address", address, "areaId", areaId, "sex", sex, "isChanged", isChanged,
				"type", type, "defaultCode", defaultCode));
		// A null avatarPath is stored as null in the map; nothing here checks that the file
		// exists.
		params.put("filePath", avatarPath);
		return params;
	}

	public static String getAddFeedbackUrl(String userId, String content) {
		return backend("/feedback/add", "userId", userId, "content", content);
	}

	/******************************** 地区、广告、网点 ********************************/

	public static String getCitiesUrl(String provinceId) {
		return backend("/area/cities", "provinceId", provinceId);
	}

	public static String getAreasUrl(String cityId) {
		return backend("/area/areas", "cityId", cityId);
	}

	public static String getAdvListUrl() {
		// With no parameters the loop in buildUrl never runs, so the address is the base plus path
		// with no '?'.
		return backend("/adv/list");
	}

	public static String getServiceStationsUrl(double latitude, double longitude, int pageIndex, int type) {
		// Doubles become text through String.valueOf: 31.2 gives "31.2", while a value below 0.001
		// switches to exponent form, e.g. 0.0001 gives "1.0E-4".
		return backend("/station/list", "latitude", String.valueOf(latitude), "longitude",
				String.valueOf(longitude), "pageIndex", String.valueOf(pageIndex), "type", String.valueOf(type));
	}

	/******************************** 分销 ********************************/

	public static String getDisUserLevelOneUrl(String userId, String defaultCode) {
		return backend("/dis/levelOne", "userId", userId, "defaultCode", defaultCode);
	}

	public static String getDisUserLevelTwoUrl(String userId, String defaultCode) {
		return backend("/dis/levelTwo", "userId", userId, "defaultCode", defaultCode);
	}

	public static String getDisOrderListUrl(String userId, int pageIndex, String defaultCode) {
		// pageIndex is an int turned into text, so it is always sent; only the string parameters
		// can be dropped when null.
		return backend("/dis/orderList", "userId", userId, "pageIndex", String.valueOf(pageIndex),
				"defaultCode", defaultCode);
	}

	/** year、month为空串时不按月份筛选 */
	public static String getDisRateMoneyUrl(String userId, String year, String month, String defaultCode) {
		// Empty strings are not null, so they are still sent, giving "year=&month="; only null
		// leaves them out.
		return backend("/dis/rateMoney", "userId", userId, "year", year, "month", month,
				"defaultCode", defaultCode);
	}

	/******************************** 油卡 ********************************/

	/** 油卡挂失申请（上传身份证正反面） */
	public static HashMap<String, Object> getApplyLossCardParams(String userId, String phone, String code,
			String frontPath, String contraryPath) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Only userId, phone and code go in the address; both ID images are named in filePath.
		params.put("path", backend("/oilCard/applyLoss", "userId", userId, "phone", phone, "code", code));
		// The two paths are joined by a comma, e.g. "/a.jpg,/b.jpg"; a null path becomes the text
		// "null" in that list.
		params.put("filePath", frontPath + "," + contraryPath);
		return params;
	}

	public static String getTrafficFineUrl(String carNo, String province, String city, String engineNo,
			String carType, String frameNo) {
		return backend("/trafficFine/query", "carNo", carNo, "province", province, "city", city,
				"engineNo", engineNo, "carType", carType, "frameNo", frameNo);
	}

	/******************************** 支付订单 ********************************/

	/** 办理油卡支付；区县id以sex参数传给服务器 */
	public static String getOpenCardPayUrl(String userId, String productId, String type, String areaId,
			String realName, String idCard, String address, String code, String cardNo, boolean app) {
		return pay("openCard", app, "userId", userId, "productId", productId, "type", type, "sex", areaId,
				"realName", realName, "idCard", idCard, "address", address, "code", code, "cardNo", cardNo);
	}

	/** 油卡挂失补卡支付 */
	public static String getLossPayUrl(String money, String cardNo, String userId, String type, boolean app) {
		return pay("lossCard", app, "money", money, "cardNo", cardNo, "userId", userId, "type", type);
	}

	/** 油卡充值（微信） */
	public static String getOilCardPayUrl(String cardNo, String money) {
		// Always the app variant; the web variant is getOilCardWebPayUrl, which also takes an
		// order number.
		return pay("oilCard", true, "cardNo", cardNo, "money", money);
	}

	/** 油卡充值网页支付 */
	public static String getOilCardWebPayUrl(String orderNo, String money, String cardNo) {
		return pay("oilCard", false, "orderNo", orderNo, "money", money, "cardNo", cardNo);
	}

	/** 话费充值支付 */
	public static String getPhonePayUrl(String itemId, String userId, String money, boolean app) {
		return pay("phone", app, "itemId", itemId, "userId", userId, "money", money);
	}

	/** Q币充值支付 */
	public static String getGamePayUrl(String userId, String money, String qqNumber, boolean app) {
		return pay("game", app, "userId", userId, "money", money, "qqNumber", qqNumber);
	}

	/** 违章缴费支付 */
	public static String getDrivingPayUrl(String userId, String carNo, String money, boolean app) {
		return pay("trafficFine", app, "userId", userId, "carNo", carNo, "money", money);
	}

	/******************************** 充值网关 ********************************/

	public static String getRechargeItemInfoUrl(String sign, String mobileNo, String rechargeAmount) {
		// The sign argument is placed as given; this class neither computes nor checks it.
		return gateway("qianmi.elife.recharge.mobile.getItemInfo", sign, "mobileNo", mobileNo,
				"rechargeAmount", rechargeAmount);
	}

	public static String getRechargeBillUrl(String sign, String itemId, String mobileNo, String rechargeAmount) {
		return gateway("qianmi.elife.recharge.mobile.createBill", sign, "itemId", itemId, "mobileNo", mobileNo,
				"rechargeAmount", rechargeAmount);
	}

	public static String getGameItemsUrl(String sign) {
		// With no method parameters, the array holds only the common pairs and the sign pair.
		return gateway("qianmi.elife.directRecharge.game.item.list", sign);
	}

	public static String getGameRechargeBillUrl(String sign, String itemId, String rechargeAccount) {
		// itemNum is fixed at "1", so each game bill covers a single item.
		return gateway("qianmi.elife.directRecharge.game.createBill", sign, "itemId", itemId, "itemNum", "1",
				"rechargeAccount", rechargeAccount);
	}

	public static String getTrafficFineItemsUrl(String sign) {
		return gateway("qianmi.elife.trafficFine.item.list", sign);
	}

	public static String getTrafficFineBillUrl(String sign, String carNo, String carType, String delayFee,
			String engineId, String fineFee, String fineNo, String itemId, String proxyFee, String unique) {
		// Nine car and fee pairs in this order; a null value here becomes the text "null" in the
		// address instead of being dropped.
		return gateway("qianmi.elife.trafficFineAuto.createBill", sign, "carNo", carNo, "carType", carType,
				"delayFee", delayFee, "engineId", engineId, "fineFee", fineFee, "fineNo", fineNo,
				"itemId", itemId, "proxyFee", proxyFee, "unique", unique);
	}
}
