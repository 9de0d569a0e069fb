/*
 * Settings screen where tapping the English or Chinese button stores that locale string through
 * SpUtil and restarts the app. The restart finishes every activity tracked by AppManager and then
 * opens LoadingActivity. The multilingual card is bound and clickable, but its click case does
 * nothing.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.ui.main.LoadingActivity;
import com.pellenex.easypay.util.AppManager;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.CardlabelView;

import java.util.Locale;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.cv_multilingual)
    CardlabelView cvMultilingual;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setttings;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * One handler serves all three ids and branches on the view id. In each language branch the
     * choice is saved before restartApp is called.
     */
    @OnClick({R.id.cv_multilingual, R.id.btn_english, R.id.btn_chinese})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_multilingual:
                break;
            case R.id.btn_english:
                SpUtil.getInstance().saveLocalLanguage(Locale.ENGLISH.toString());
                restartApp();
                break;
            case R.id.btn_chinese:
                SpUtil.getInstance().saveLocalLanguage(Locale.CHINESE.toString());
                restartApp();
                break;
        }
    }

    /**
     * Finishes the tracked activities first, then starts LoadingActivity with the host activity as
     * the Intent's context, so this fragment must still be attached when it runs.
     */
    private void restartApp() {
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(getActivity(), LoadingActivity.class);
        startActivity(intent);
    }
}
