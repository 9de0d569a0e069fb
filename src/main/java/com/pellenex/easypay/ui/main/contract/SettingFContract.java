/*
 * Pairs a presenter that fetches user info, renames the user, uploads a Bitmap icon and checks
 * password setup with a view that receives the UserInfoBean, failures and password-check outcomes
 * as a type code plus message.
 */
package com.pellenex.easypay.ui.main.contract;

import android.graphics.Bitmap;

import com.pellenex.easypay.bean.user.UserInfoBean;

public class SettingFContract {
    public interface Presenter {
        void getUserInfo();

        void updateUserName(String username);

        void updateUserIcon(Bitmap bitmap);

        void checkSetPwd(boolean needPsd, int type);
    }

    public interface View {
        void showLoading();

        void hideLoading();

        void success(UserInfoBean result);

        void fail(String msg);

        void returnCheckPwd(int type, String msg);
    }
}
