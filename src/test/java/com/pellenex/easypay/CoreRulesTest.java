/*
 * Checks three rules against the running app. First, how BaseModel.handleReply turns a reply's
 * inner code into success, errorCode or the expired-session handling. Second, that
 * SpUtil.verifySignedMessage accepts a server reply only for its exact text and its own wallet's
 * address. Third, that ContactDao keeps a contact by id through insert, update and delete.
 * Recorder turns each InfoBack call into one string, so the order and arguments of the calls are
 * compared directly.
 */
package com.pellenex.easypay;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.base.BaseModel;
import com.pellenex.easypay.bean.ContactBDao;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.greendao.ContactDao;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules every job rests on: reply routing, reply signatures and the local contact store. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends FreshApp {



    /** Records what BaseModel.handleReply hands on. */
    static class Recorder implements InfoBack {
        /**
         * Entries are kept in arrival order and read by index, so each handled reply is expected
         * to add exactly one.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void success(Object data, String signature) {
            calls.add("success " + data + " " + signature);
        }

        @Override
        public void fail(String err) {
            calls.add("fail " + err);
        }

        @Override
        public void errorCode(int code, String err) {
            calls.add("error " + code + " " + err);
        }
    }

    /**
     * Wraps inner JSON text and a signature in the reply object that handleReply takes. Nothing is
     * signed here.
     */
    private static MnemonicBean reply(String inner, String signature) {
        MnemonicBean bean = new MnemonicBean();
        bean.setData(inner);
        bean.setSignature(signature);
        return bean;
    }

    @Test
    public void nextRoutesSuccessErrorsAndExpiredSessions() {
        // The login home screen is set up first. The last assertion expects it to still be
        // AppManager's current activity after the expired-session handling.
        Activity current = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        // Cloud mode is turned on so the test can see code 507 turn it off.
        SpUtil.getInstance().putCloud(true);
        Recorder recorder = new Recorder();
        BaseModel model = new BaseModel();

        model.handleReply(reply("{\"code\":200,\"message\":\"success\",\"data\":{}}", "sig"), recorder);
        model.handleReply(reply("{\"code\":3008,\"message\":\"Wrong password\"}", ""), recorder);
        // As asserted below, code 507 reaches errorCode with an empty message instead of the
        // reply's text. It also leaves cloud mode and shows a dialog.
        model.handleReply(reply("{\"code\":507,\"message\":\"Login expired\"}", ""), recorder);

        assertEquals("success {\"code\":200,\"message\":\"success\",\"data\":{}} sig", recorder.calls.get(0));
        assertEquals("error 3008 Wrong password", recorder.calls.get(1));
        assertEquals("error 507 ", recorder.calls.get(2));
        assertFalse("an expired session leaves cloud mode", SpUtil.getInstance().isCloud());
        assertNotNull("and asks to log in again", ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(current, com.pellenex.easypay.util.AppManager.getAppManager().currentActivity());
    }

    @Test
    public void replySignatureHoldsOnlyForTheUntouchedTextOfTheWallet() throws Exception {
        // masterAddr comes from the inner data object, while the signature covers the whole inner
        // text, as verified next.
        MnemonicBean reply = ApiEngine.getHttpService().generateMnemonic().toBlocking().first();
        String masterAddr = JSON.parseObject(reply.getData()).getJSONObject("data").getString("masterAddr");
        SpUtil sp = SpUtil.getInstance();

        assertTrue(sp.verifySignedMessage(masterAddr, reply.getData(), reply.getSignature(), App.getInstance().getNetworkParams()));
        // Changing one character of the signed text must make verification fail.
        String tampered = reply.getData().replace("\"code\":200", "\"code\":201");
        assertFalse(sp.verifySignedMessage(masterAddr, tampered, reply.getSignature(), App.getInstance().getNetworkParams()));
        // A second wallet's reply carries a valid signature, but from another address, so it must
        // fail against the first masterAddr.
        MnemonicBean other = ApiEngine.getHttpService().generateMnemonic().toBlocking().first();
        assertFalse("another wallet's signature", sp.verifySignedMessage(masterAddr, other.getData(), other.getSignature(),
                App.getInstance().getNetworkParams()));
    }

    @Test
    public void contactsAreKeptAndReadBackFromContactDb() {
        ContactBDao alice = new ContactBDao();
        alice.setId(7L);
        alice.setNick_name("616c696365");
        alice.setAddress("0x1111111111111111111111111111111111111111");
        alice.setType("ETH");
        // Clearing the table first leaves queryAll with only this row, so get(0) is the contact
        // inserted here.
        ContactDao.deleteAll();
        ContactDao.insert(alice);

        assertTrue(ContactDao.existsById(7L));
        assertEquals("alice", ContactDao.queryAll().get(0).chinese());
        alice.setType("USDT");
        // update writes to the row with id 7. The table is expected to be empty after
        // deleteById(7), so the update added no second row.
        ContactDao.update(alice);
        assertEquals("USDT", ContactDao.queryAll().get(0).getType());
        ContactDao.deleteById(7L);
        assertFalse(ContactDao.existsById(7L));
        assertTrue(ContactDao.queryAll().isEmpty());
    }
}
