/*
 * Currency choice between two radio buttons backed by the APP_CURRENCY preference, where rb_a maps
 * to 1 and rb_b maps to 0. initView shows the stored value and then listens on the group. A change
 * writes the new value, posts a MyPageRefresh event and closes the host activity.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.constant.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SettintCurrencyFragment extends BaseFragment {
    @BindView(R.id.rb_a)
    RadioButton rbA;
    @BindView(R.id.rb_b)
    RadioButton rbB;
    @BindView(R.id.rg_currency)
    RadioGroup rgCurrency;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settting_currency;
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
        // Defaults to 1 when nothing is stored, so rb_a is shown. Any stored value other than 1,
        // for example 0 or 2, shows rb_b.
        int currency = (Integer) spUtil.get("APP_CURRENCY", 1);
        if(currency == 1){
            rbA.setChecked(true);
            rbB.setChecked(false);
        }else{
            rbA.setChecked(false);
            rbB.setChecked(true);
        }
        // The listener is attached after the initial checks, so restoring the saved choice does
        // not write it back, post the event or finish the activity.
        rgCurrency.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_a:
                        spUtil.put("APP_CURRENCY", 1);
                        break;
                    case R.id.rb_b:
                        spUtil.put("APP_CURRENCY", 0);
                        break;
                }
                // Runs for any checked id, including one that matches neither case.
                EventBus.getDefault().post(new MessageEvent.MyPageRefresh(true,3));
                getActivity().finish();
            }
        });

    }
}
