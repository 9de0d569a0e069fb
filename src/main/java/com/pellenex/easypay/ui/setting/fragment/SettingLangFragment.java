/*
 * Language picker with a Chinese and an English checkbox that act as a pair. initView marks the
 * box for the saved language, remembers it in isChinese, and only then attaches the check
 * listeners, so the initial marking does not trigger a switch. Checking the other language's box,
 * or tapping its row, unchecks the current box, stores the new locale string through I18NUtils and
 * restarts the app. Choosing the language already in use does nothing.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.util.I18NUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.util.Locale;

public class SettingLangFragment extends BaseFragment {
    @BindView(R.id.checkbox_chinese)
    CheckBox checkBoxC;
    @BindView(R.id.checkbox_english)
    CheckBox checkBoxE;
    /**
     * Language in effect when the screen was built, set only in initView. Each handler compares
     * against it, so only a move to the other language saves and restarts.
     */
    private boolean isChinese = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settting_lang;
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
        String mSystemLanguage = SpUtil.getInstance().getLocalLanguage();
        // Any stored value containing "zh", such as "zh" or "zh_CN", counts as Chinese. Every
        // other value selects English.
        if (mSystemLanguage.contains("zh")) {
            checkBoxC.setChecked(true);
            checkBoxE.setChecked(false);
            isChinese = true;
        } else {
            checkBoxC.setChecked(false);
            checkBoxE.setChecked(true);
            isChinese = false;
        }
        checkBoxC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check, not an uncheck, acts, and only while English is current. When this
                // branch unchecks the English box, that box's listener sees isChecked false and
                // stays idle.
                if (isChecked && !isChinese) {
                    checkBoxE.setChecked(false);
                    I18NUtils.putLanguage(Locale.CHINESE.toString());
                    I18NUtils.restartApp(getActivity());
                }
            }
        });

        checkBoxE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && isChinese) {
                    checkBoxC.setChecked(false);
                    L.e(className, "ENGLISH = " + Locale.ENGLISH.toString());
                    I18NUtils.putLanguage(Locale.ENGLISH.toString());
                    I18NUtils.restartApp(getActivity());
                }
            }
        });
    }


    @OnClick({R.id.rl_ch, R.id.rl_en})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_ch://Chinese
                if (!isChinese) {
                    // This handler saves and restarts, so the box's listener must not as well.
                    checkBoxC.setOnCheckedChangeListener(null);
                    checkBoxC.setChecked(true);
                    // Unchecking English fires its listener with false, which it ignores, so only
                    // this branch saves and restarts.
                    checkBoxE.setChecked(false);
                    I18NUtils.putLanguage(Locale.CHINESE.toString());
                    I18NUtils.restartApp(getActivity());
                }
                break;
            case R.id.rl_en://ENGLISH
                if (isChinese) {
                    // Same guard as the Chinese branch. The English box's listener is removed
                    // before the box is checked, and the Chinese box's listener ignores the
                    // uncheck.
                    checkBoxE.setOnCheckedChangeListener(null);
                    checkBoxC.setChecked(false);
                    checkBoxE.setChecked(true);
                    I18NUtils.putLanguage(Locale.ENGLISH.toString());
                    I18NUtils.restartApp(getActivity());
                }
                break;
        }
    }
}
