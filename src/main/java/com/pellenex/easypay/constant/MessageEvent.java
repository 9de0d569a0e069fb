/*
 * Groups small static event classes, each carrying one to four values from the code that builds it
 * to the code that reads it. Every class takes its values in a constructor and exposes only
 * getters, with no setters. Getter names do not always match field names: depending on the class,
 * getMsg returns a String, a boolean, an int position or a Fragment, so check the class before
 * reading it. The classes share no state and need no call order.
 */
package com.pellenex.easypay.constant;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.pellenex.easypay.bean.CurrAllBean;
import com.pellenex.easypay.bean.DappListInfoBean;

public class MessageEvent {

    public static class StringEvent {
        private String mMsg;

        public StringEvent(String msg) {
            mMsg = msg;
        }


        public String getMsg() {
            return mMsg;
        }

    }

    /**
     * getMsg here returns the boolean passed to the constructor.
     */
    public static class MessagesEvent{
        private boolean mMsg;
        public MessagesEvent(boolean msg) {
            mMsg = msg;
        }
        public boolean getMsg() {
            return mMsg;
        }
    }

    /**
     * getMsg returns the int passed to the constructor, which is stored under the name position.
     */
    public static class viewMainEvent{
        private int position;
        public viewMainEvent(int msg) {
            this.position = msg;
        }
        public int getMsg() {
            return position;
        }
    }

    /**
     * Holds a strong reference to the passed Activity for as long as the event object stays
     * reachable; getCon returns that same Activity.
     */
    public static class MainNoticeEvent{
        private int msg;
        private String type;
        private String address;
        private Activity con;
        public MainNoticeEvent(Activity con, int msg, String type){
            this.con = con;
            this.msg = msg;
            this.type = type;
        }
        public Activity getCon() {
            return con;
        }
        public int getMsg() {
            return msg;
        }
        public String getType() { return type; }
    }

    /**
     * The constructor order is type, msg, type_id, positin. For example, new CoinEvent(2, true, 7,
     * 0) gives getType 2, getMsg true, getId 7 and getPositin 0.
     */
    public static class CoinEvent{
        private boolean coin;
        private int type_id;
        private int positin;
        private int type;
        public CoinEvent(int type, boolean msg, int type_id, int positin){
            this.type=type;
            this.coin=msg;
            this.type_id=type_id;
            this.positin=positin;
        }
        public boolean getMsg() {
            return coin;
        }
        public int getId() { return type_id; }
        public int getPositin() { return positin; }
        public int getType() {
            return type;
        }
    }

    /**
     * Pairs an int type with a CurrAllBean.DataBean.UnconstantBean. The bean field is
     * package-private, so other classes in this package can read it without the getter.
     */
    public static class CoinUpdateListEvent{
        private int type;
        CurrAllBean.DataBean.UnconstantBean bean;
        public CoinUpdateListEvent(int type,CurrAllBean.DataBean.UnconstantBean bean){
            this.type=type;
            this.bean=bean;
        }
        public CurrAllBean.DataBean.UnconstantBean getBean() {
            return bean;
        }
        public int getType() {
            return type;
        }
    }
    /**
     * getMsg returns the Fragment, not a message; the constructor takes type first and the
     * Fragment second.
     */
    public static class reLoadFragView{
        private Fragment fragment;
        private int type;
        public reLoadFragView(int type,Fragment fragment){
            this.fragment=fragment;
            this.type=type;
        }
        public Fragment getMsg() {
            return fragment;
        }
        public int getType() {
            return type;
        }
    }



    /**
     * The constructor argument named msg is stored as type and returned by getType.
     */
    public static class checkUpdateEvent {
        private int type;
        public checkUpdateEvent(int msg) {
            type=msg;
        }
        public int getType() {
            return type;
        }

    }

    /**
     * The constructor takes type first and then the boolean, which getUpdate returns.
     */
    public static class UpdateWalletEvent {
        private boolean update;
        private int type;
        public UpdateWalletEvent(int type,boolean msg) {
            this.type=type;
            update=msg;
        }
        public int getType() {
            return type;
        }

        public boolean getUpdate() {
            return update;
        }
    }
    public static class AddDappInfo {
        DappListInfoBean.DataBean dataBean;
        public AddDappInfo(DappListInfoBean.DataBean bean){
            dataBean = bean;
        }
        public DappListInfoBean.DataBean getDataBean() {
            return dataBean;
        }
    }
    /**
     * Carries a String under the name bitmap; getBitmap returns that String, not a Bitmap object.
     */
    public static class MyIconImg {
        String bitmap;
        public MyIconImg(String bitmap){
            this.bitmap = bitmap;
        }
        public String getBitmap() {
            return bitmap;
        }
    }
    public static class MyIconName {
        String name;
        public MyIconName(String name){
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }
    /**
     * Pairs a refresh flag with a page number; getPage returns the number as passed, with no range
     * check.
     */
    public static class MyPageRefresh{
        boolean refresh;
        int page = 0;
        public MyPageRefresh(boolean refresh,int page) {
            this.refresh = refresh;
            this.page = page;
        }
        public boolean getRefresh() {
            return refresh;
        }
        public int getPage() {
            return page;
        }
    }
    public static class MySlideValidate{
        boolean refresh;
        public MySlideValidate(boolean refresh) {
            this.refresh = refresh;
        }
        public boolean getRefresh() {
            return refresh;
        }
    }
    public static class RefreshSetArcView{
        boolean refresh;
        public RefreshSetArcView(boolean refresh) {
            this.refresh = refresh;
        }
        public boolean getRefresh() {
            return refresh;
        }
    }

    /**
     * Pairs an int code with a message String; both are returned exactly as passed.
     */
    public static class LoginExpire {
        int code;
        String msg;

        public LoginExpire(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

    }

    public static class RefreshPageData{
        String page;
        String msg;
        public RefreshPageData(String page,String msg) {
            this.page = page;
            this.msg = msg;
        }

        public String getPage() {
            return page;
        }

        public String getMsg() {
            return msg;
        }

    }

    /**
     * The constructor takes type first and then amount; amount stays a String, so readers must
     * parse it themselves.
     */
    public static class updateTatalAmount{
        int type = 1;
        String amount;
        public updateTatalAmount(int type,String amount) {
            this.type = type;
            this.amount = amount;
        }
        public String getAmount() {
            return amount;
        }
        public int getType() {
            return type;
        }
    }
    public static class updateMeizuTheme{
        int type = 1;
        public updateMeizuTheme(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }


}
