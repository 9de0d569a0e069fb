package com.pellenex.easypay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.constant.AppConstant;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.crypto.DeterministicKey;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's preferences (one SharedPreferences file): generic values, the wallet/cloud mode flags,
 * lock settings, and the signing and checking of messages with the wallet's bitcoinj key.
 */
public class SpUtil {

    private static final String SP_NAME = "easypay_config";
    private static final String LOCAL_PWD = "LOCAL_PWD";
    private static final String LOCAL_LANGUAGE = "LOCAL_LANGUAGE";
    private static final String ADDRESS_TYPE = "ADDRESS_TYPE";

    private static SpUtil instance;
    private final SharedPreferences sp;

    private SpUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil(App.getInstance());
        }
        return instance;
    }

    /**
     * Reads key with the type of defaultValue (String, Integer, Boolean, Long or Float).
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else {
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }

    /**
     * Stores value by its runtime type; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    // ---------------------------------------------------------------- mode flags

    /** The current wallet is the cloud (phone/mail) account. */
    public boolean isPhone() {
        return sp.getBoolean(AppConstant.IS_PHONE, false);
    }

    public void putIsPhone(boolean isPhone) {
        put(AppConstant.IS_PHONE, isPhone);
    }

    /** The cloud account is signed in. */
    public boolean isCloud() {
        return sp.getBoolean(AppConstant.IS_ClOUD_LOGIN, false);
    }

    public void putCloud(boolean cloud) {
        put(AppConstant.IS_ClOUD_LOGIN, cloud);
    }

    /** A local mnemonic wallet exists. */
    public boolean isLocal() {
        return sp.getBoolean(AppConstant.IS_LOCAL_LOGIN, false);
    }

    public void putLocal(boolean local) {
        put(AppConstant.IS_LOCAL_LOGIN, local);
    }

    // ---------------------------------------------------------------- wallet data

    /**
     * Keeps a created or imported local wallet and makes it the current one.
     */
    public void saveData(String wid, String masterAddr, String mnemonic) {
        put(AppConstant.USER_WID, wid);
        put(AppConstant.MASTERADDR, masterAddr);
        put(AppConstant.USER_MNEMONIC, mnemonic);
        putLocal(true);
        putIsPhone(false);
    }

    public String getAddress() {
        return sp.getString(AppConstant.USER_ADDRESS, "");
    }

    public void putAddress(String address) {
        put(AppConstant.USER_ADDRESS, address);
    }

    /** Keeps the wallet's address list as JSON. */
    public void putAddressType(List<?> list) {
        put(ADDRESS_TYPE, list == null ? null : JSON.toJSONString(list));
    }

    /** The stored address list, or an empty list when none is stored. */
    public <T> List<T> getAddressType(Class<T> cls) {
        String json = sp.getString(ADDRESS_TYPE, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<T> list = JSON.parseArray(json, cls);
        return list == null ? new ArrayList<T>() : list;
    }

    /** The address of the wallet's master key. */
    public void setMyAddress(Address address) {
        put(AppConstant.USER_MYADDRESS, address == null ? null : address.toString());
    }

    public String getMyAddress() {
        return sp.getString(AppConstant.USER_MYADDRESS, "");
    }

    // ---------------------------------------------------------------- security

    /** The gesture pattern; "0" when none is set. */
    public String getLocalPwd() {
        return sp.getString(LOCAL_PWD, "0");
    }

    public void setLocalPwd(String pwd) {
        put(LOCAL_PWD, TextUtils.isEmpty(pwd) ? "0" : pwd);
    }

    public boolean getGesturePwd() {
        return sp.getBoolean(AppConstant.GESTURE_SET, false);
    }

    public void putGesturePwd(boolean on) {
        put(AppConstant.GESTURE_SET, on);
    }

    public boolean getFacePwd() {
        return sp.getBoolean(AppConstant.FACE_SET, false);
    }

    public void putFacePwd(boolean on) {
        put(AppConstant.FACE_SET, on);
    }

    // ---------------------------------------------------------------- language

    /** The chosen language ("zh" or "en"); the device language until one is chosen. */
    public String getLocalLanguage() {
        String language = sp.getString(LOCAL_LANGUAGE, "");
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        return language == null ? "" : language;
    }

    public void saveLocalLanguage(String language) {
        put(LOCAL_LANGUAGE, language);
    }

    // ---------------------------------------------------------------- cloud account

    public String getUserInfo(String key) {
        return sp.getString(key, "");
    }

    public void putUserInfo(String mobile, String email, String aid) {
        put(AppConstant.USER_MOBILE, mobile);
        put(AppConstant.USER_EMAIL, email);
        put(AppConstant.USER_AID, aid);
    }

    // ---------------------------------------------------------------- signatures

    /**
     * Signs message with key in the bitcoin signed-message format and returns the Base64
     * signature, or null without a key.
     */
    public String signDataMsg(DeterministicKey key, String message) throws UnsupportedEncodingException {
        if (key == null || message == null) {
            return null;
        }
        return key.signMessage(message);
    }

    /**
     * True when signatureBase64 over message was made by the key of address; false for an unsigned
     * reply (cloud replies carry no signature, and their callers then go on by isPhone).
     */
    public boolean verifySignedMessage(String address, String message, String signatureBase64,
                                       NetworkParameters params) throws SignatureException, UnsupportedEncodingException {
        if (TextUtils.isEmpty(signatureBase64) || message == null) {
            return false;
        }
        ECKey key = ECKey.signedMessageToKey(message, signatureBase64);
        return key.toAddress(params).toString().equals(address);
    }

    /**
     * Checks a reply against the stored master address. Cloud replies carry no signature, so in
     * cloud mode this is true.
     */
    public boolean isVerifySigned(String message, String signature) throws SignatureException, UnsupportedEncodingException {
        if (isPhone()) {
            return true;
        }
        return verifySignedMessage((String) get(AppConstant.MASTERADDR, ""), message, signature,
                App.getInstance().getNetworkParams());
    }
}
