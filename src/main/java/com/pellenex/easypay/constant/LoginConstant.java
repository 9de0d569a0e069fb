package com.pellenex.easypay.constant;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.greendao.ContactDao;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.ui.login.chainOn.LoginActivity;
import com.pellenex.easypay.ui.login.chainUn.UnderLoginActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.util.DialogShowUtil;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.PromptDialog;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

import skin.support.SkinCompatManager;

/**
 * Switches between the two wallets (the cloud account and the local mnemonic wallet), opens their
 * login screens and formats prices in the chosen display currency.
 */
public class LoginConstant {

    /** LOGIN_TYPE of the cloud wallet, as passed by the login screens. */
    private static final String TYPE_CLOUD = "云端钱包";
    /** LOGIN_TYPE of the local wallet. */
    private static final String TYPE_LOCAL = "本地钱包";
    /** skin-support built-in skin of the cloud wallet. */
    private static final String SKIN_CLOUD = "cloud";

    /**
     * Applies the skin of the current mode: the cloud skin for the cloud wallet, the default theme
     * for the local one.
     */
    public static void initSkin() {
        if (SpUtil.getInstance().isPhone()) {
            SkinCompatManager.getInstance().loadSkin(SKIN_CLOUD, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /**
     * Sets the current mode from MainActivity's LOGIN_TYPE. Without a type the mode stays, unless
     * the current wallet is gone and the other one exists.
     */
    public static void loginStart(String type) {
        SpUtil sp = SpUtil.getInstance();
        boolean wasPhone = sp.isPhone();
        if (TextUtils.equals(type, TYPE_CLOUD)) {
            sp.putIsPhone(true);
        } else if (TextUtils.equals(type, TYPE_LOCAL)) {
            sp.putIsPhone(false);
        } else if (wasPhone && !sp.isCloud() && sp.isLocal()) {
            sp.putIsPhone(false);
        } else if (!wasPhone && !sp.isLocal() && sp.isCloud()) {
            sp.putIsPhone(true);
        }
        if (wasPhone != sp.isPhone()) {
            EventBus.getDefault().post(new MessageEvent.MyPageRefresh(true, 4));
        }
    }

    /**
     * Keeps the cloud session that ApiEngine sends with every request, and marks the cloud account
     * signed in.
     */
    public static void addToken(String aid, String token) {
        SpUtil sp = SpUtil.getInstance();
        sp.put(AppConstant.HEADER_AID, aid);
        sp.put(AppConstant.HEADER_TOKEN, token);
        sp.putCloud(true);
    }

    /** Opens the home screen with the given wallet type; MainActivity applies it in loginStart. */
    public static void toHomePage(Activity act, String type) {
        Intent intent = new Intent(act, MainActivity.class);
        intent.putExtra(AppConstant.LOGIN_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    /** Opens the home screen with the local wallet. */
    public static void toHomePage(Activity act) {
        toHomePage(act, TYPE_LOCAL);
    }

    /**
     * Switches to the "cloud" or "local" wallet when it is signed in, otherwise opens its login.
     */
    public static void toLoginPage(Activity act, String which) {
        SpUtil sp = SpUtil.getInstance();
        if ("cloud".equals(which)) {
            if (sp.isCloud()) {
                toHomePage(act, TYPE_CLOUD);
            } else {
                toCloudPage(act);
            }
        } else if ("local".equals(which)) {
            if (sp.isLocal()) {
                toHomePage(act);
            } else {
                toLocalPage(act);
            }
        }
    }

    /** Opens the cloud sign-in. */
    public static void toCloudPage(Activity act) {
        act.startActivity(new Intent(act, UnderLoginActivity.class));
    }

    /** Opens the local wallet's create/import screen. */
    public static void toLocalPage(Activity act) {
        act.startActivity(new Intent(act, LoginActivity.class));
    }

    /**
     * After confirmation, removes the local wallet (keys, addresses, contact cache) and goes on with
     * the cloud wallet, or to the start screen when there is none.
     */
    public static void deleteWallet(final Activity act) {
        DialogShowUtil.showTwoPromptDialog(act, act.getString(R.string.util_delete_wallet_ok), new PromptDialog.OnClickListener() {
            @Override
            public void onOkClick() {
                SpUtil sp = SpUtil.getInstance();
                sp.put(AppConstant.USER_WID, null);
                sp.put(AppConstant.MASTERADDR, null);
                sp.put(AppConstant.USER_MNEMONIC, null);
                sp.put(AppConstant.USER_MYADDRESS, null);
                sp.putAddress(null);
                sp.putAddressType(null);
                sp.putLocal(false);
                App.getInstance().setmKey(null);
                ContactDao.deleteAll();
                leaveTo(act, sp.isCloud(), TYPE_CLOUD);
            }

            @Override
            public void onClick() {
            }
        });
    }

    /**
     * Ends the cloud session and goes on with the local wallet, or to the start screen when there
     * is none.
     */
    public static void outAccount(Activity act) {
        SpUtil sp = SpUtil.getInstance();
        sp.put(AppConstant.HEADER_AID, null);
        sp.put(AppConstant.HEADER_TOKEN, null);
        sp.putUserInfo(null, null, null);
        sp.putCloud(false);
        leaveTo(act, sp.isLocal(), TYPE_LOCAL);
    }

    private static void leaveTo(Activity act, boolean otherExists, String otherType) {
        if (act == null) {
            return;
        }
        if (otherExists) {
            toHomePage(act, otherType);
        } else {
            SpUtil.getInstance().putIsPhone(false);
            Intent intent = new Intent(act, LoginHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            act.startActivity(intent);
        }
    }

    /**
     * A USD value as money in the display currency: APP_CURRENCY 1 is USD, otherwise CNY at the
     * stored rate Exchange1.
     */
    public static String getAmount(String usdValue) {
        int currency = (int) SpUtil.getInstance().get(AppConstant.APP_CURRENCY, 1);
        return getAmountUsa(currency == 1, usdValue);
    }

    /** A USD value as "$" money, or as "¥" money converted at the stored rate. */
    public static String getAmountUsa(boolean usd, String value) {
        String symbol = usd ? "$" : "¥";
        BigDecimal amount;
        try {
            amount = new BigDecimal(value.trim());
            if (!usd) {
                amount = amount.multiply(new BigDecimal((String) SpUtil.getInstance().get(AppConstant.Exchange, "6.9")));
            }
        } catch (Exception e) {
            return symbol + "0.00";
        }
        // Prices under 1 keep up to six decimals, so small coin prices stay visible.
        if (amount.abs().compareTo(BigDecimal.ONE) >= 0 || amount.signum() == 0) {
            return symbol + PreciseCompute.getValue(amount.toPlainString(), 2);
        }
        return symbol + PreciseCompute.getValueE0(amount.doubleValue(), 6);
    }
}
