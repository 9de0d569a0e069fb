/*
 * Static helpers shared across the app: length limits, rebuilding the HD master key from the
 * stored mnemonic, clearing login state on logout, and finding external storage.
 * setDeterministicKey must run after the mnemonic has been saved; otherwise it leaves App's key
 * unchanged.
 */
package com.pellenex.easypay.constant;

import android.os.Environment;
import android.text.TextUtils;

import com.pellenex.easypay.App;
import com.pellenex.easypay.greendao.ContactDao;
import com.pellenex.easypay.util.AppManager;
import com.pellenex.easypay.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;

public class UseConstant {

    public static final int bz_length = 30;
    public static final int feedback_length = 300;
    public static final int contract_length = 12;

    public static final int currencies_maxmium = 10009;
    private static String TAG = "UseConstant";

    public static void setDeterministicKey(){
        String mnemonic = (String) SpUtil.getInstance().get(AppConstant.USER_MNEMONIC,"");
        DeterministicKey mKey;
        if(!TextUtils.isEmpty(mnemonic)){
            List<String> list=new ArrayList<>();
            // Splits on single spaces, so a double space yields an empty entry; for example, "a
            // b" gives [a, , b].
            String[] words=  mnemonic.split(" ");
            for(String s:words){
                list.add(s);
            }
            byte[] seed=MnemonicCode.toSeed(list,"");
            // The bitcoinj master private key is derived from the seed and handed to App through
            // setmKey.
            mKey = HDKeyDerivation.createMasterPrivateKey(seed);
            App.getInstance().setmKey(mKey);
        }
    }

    public static void logOut(){
        // Activities are finished first; then the password, gesture, face, cloud and local flags
        // are reset and all stored contacts are deleted.
        AppManager.finishAllActivity();
        SpUtil.getInstance().setLocalPwd("0");
        SpUtil.getInstance().putGesturePwd(false);
        SpUtil.getInstance().putFacePwd(false);
        SpUtil.getInstance().putCloud(false);
        SpUtil.getInstance().putLocal(false);
        ContactDao.deleteAll();

    }
    /**
     * 获取SD卡根路径
     */
    public static String getSDPath() {
        // Stays null when external storage is not mounted, so callers must check the result for
        // null.
        String sdDir = null;
        boolean sdCardExist = hasSDCard();   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();  //获取根目录
        }
        return sdDir;
    }

    /**
     * 判断是否存在存储卡
     */
    public static boolean hasSDCard() {
        // True only for MEDIA_MOUNTED; a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
