/*
 * Builds request signatures. The request parameters are sorted by name, each name and value is
 * joined between two copies of an app secret, and the result is hashed with SHA-1 into 40
 * uppercase hex digits. signParams does the joining and sha1Hex the hashing. Each sign helper
 * fills a HashMap with the shared access_token, appKey, format "json" and v "1.1" entries plus its
 * own fields, then calls signParams with the same secret. Because the keys are sorted, the order
 * of the put calls never changes the result.
 */
package com.talmevo.ninezero.sign;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求签名生成
 */
public class RequestSigner {

    /**
     * 生成SHA1加密密文
     */
    public static String sha1Hex(String src) throws IOException {
        // A 20-byte SHA-1 digest becomes 40 hex characters.
        return bytesToHex(sha1Bytes(src));
    }

    @SuppressLint("NewApi")
    private static byte[] sha1Bytes(String src) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // UTF-8 fixes the bytes regardless of the device default charset, so non-ASCII values
            // hash the same everywhere.
            return md.digest(src.getBytes("utf-8"));
        } catch (GeneralSecurityException e) {
            // NoSuchAlgorithmException is wrapped, so callers handle only IOException.
            throw new IOException(e);
        }
    }

    @SuppressLint("DefaultLocale")
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF maps a negative byte into 0 to 255; byte -1 gives "ff" instead of
            // the sign-extended "ffffffff".
            String hex = Integer.toHexString(aByte & 0xFF);
            // toHexString drops leading zeros, so 0x0A comes out as "a" and needs this "0" to keep
            // two digits per byte.
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }


    /**
     * 生成签名的参数
     *
     * @param parameters 待签名的参数
     * @return null 或者加密后字符串
     */
    public static String signParams(Map<String, String> parameters, String appSecret) throws IOException {
        // A null map returns null; an empty map still signs, hashing just the secret written
        // twice.
        if (parameters != null) {
            StringBuilder sbSignParam = new StringBuilder();
            List<String> keys = new ArrayList<>(parameters.size());
            keys.addAll(parameters.keySet());
            // String's natural order compares UTF-16 code units, so an uppercase letter sorts
            // before any lowercase letter at the same position.
            Collections.sort(keys);   //先将参数以其参数名的字典序升序进行排序
            sbSignParam.append(appSecret);
            // With secret S and entries v=1.1 and format=json, the hashed text is
            // Sformatjsonv1.1S. There are no separators, and a null value appends the text "null".
            for (String key : keys) {
                sbSignParam.append(key).append(parameters.get(key)); //将参数名和参数值有次序的连接起来
            }
            sbSignParam.append(appSecret);
            return sha1Hex(sbSignParam.toString());
        }
        return null;
    }

    /**
     * 话费充值请求
     *
     * @return String    返回类型
     */
    public static String signMobileRecharge(String mobile, String rechargeAmount, String method) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("access_token", "YOUR_ACCESS_TOKEN");
        parameters.put("appKey", "YOUR_APP_KEY");
        parameters.put("format", "json");
        // Values are signed exactly as passed, so "10" and "10.00" give different signatures.
        parameters.put("method", method);
        parameters.put("mobileNo", mobile);
        parameters.put("rechargeAmount", rechargeAmount);
        parameters.put("v", "1.1");
        return signParams(parameters, "YOUR_APP_SECRET");
    }

    /**
     * 流量充值请求
     *
     * @return String    返回类型
     */
    public static String signItemRecharge(String itemId, String mobile, String rechargeAmount, String method) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("access_token", "YOUR_ACCESS_TOKEN");
        parameters.put("appKey", "YOUR_APP_KEY");
        parameters.put("format", "json");
        // This is the same set as signMobileRecharge plus itemId, which sorts between format and
        // method.
        parameters.put("itemId", itemId);
        parameters.put("method", method);
        parameters.put("mobileNo", mobile);
        parameters.put("rechargeAmount", rechargeAmount);
        parameters.put("v", "1.1");
        return signParams(parameters, "YOUR_APP_SECRET");
    }

    /**
     * 创建基础请求
     *
     * @return String    返回类型
     */
    public static String signBasicRequest(String method) throws IOException {
        // Only the five shared entries are hashed; any other field sent with the request is not
        // covered.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("access_token", "YOUR_ACCESS_TOKEN");
        parameters.put("appKey", "YOUR_APP_KEY");
        parameters.put("format", "json");
        parameters.put("method", method);
        parameters.put("v", "1.1");
        return signParams(parameters, "YOUR_APP_SECRET");
    }


    /**
     * 缴纳违章费用请求
     *
     * @return String    返回类型
     */
    public static String signIllegalPayment(String method, String carNo, String carType, String delayFee, String engineId, String fineFee,
                                            String fineNo, String itemId, String proxyFee, String unique) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        // Keys join in the order access_token, appKey, carNo, carType, delayFee, engineId,
        // fineFee, fineNo, format, itemId, method, proxyFee, unique, v.
        parameters.put("access_token", "YOUR_ACCESS_TOKEN");
        parameters.put("appKey", "YOUR_APP_KEY");
        parameters.put("carNo", carNo);
        parameters.put("carType", carType);
        parameters.put("delayFee", delayFee);
        parameters.put("engineId", engineId);
        parameters.put("fineFee", fineFee);
        parameters.put("fineNo", fineNo);
        parameters.put("format", "json");
        parameters.put("itemId", itemId);
        parameters.put("method", method);
        parameters.put("proxyFee", proxyFee);  //手续费
        parameters.put("unique", unique);
        parameters.put("v", "1.1");
        return signParams(parameters, "YOUR_APP_SECRET");
    }

    /**
     * 按商品和充值账号下单的请求
     *
     * @return String    返回类型
     */
    public static String signItemOrder(String method, String itemId, String accountNumber) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("access_token", "YOUR_ACCESS_TOKEN");
        parameters.put("appKey", "YOUR_APP_KEY");
        parameters.put("format", "json");
        parameters.put("itemId", itemId);
        // The quantity is fixed and is signed as the string "1".
        parameters.put("itemNum", "1");
        parameters.put("method", method);
        // The accountNumber argument is signed under the key rechargeAccount.
        parameters.put("rechargeAccount", accountNumber);
        parameters.put("v", "1.1");
        return signParams(parameters, "YOUR_APP_SECRET");
    }

}
