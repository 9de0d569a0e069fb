/*
 * Shows the mnemonic words saved under the SpUtil key USER_MNEMONIC in a text view and immediately
 * opens a security prompt dialog over them. The fragment has no presenter. Whenever it pauses, it
 * finishes its host activity, so leaving the screen closes it and the words are not kept on the
 * back stack.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.PromptLogoDialog;

public class BackupsWordFragment extends BaseFragment {
    @BindView(R.id.et_word)
    TextView etWord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_backups_word;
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
        // Falls back to "" when no mnemonic has been saved, leaving the text view empty.
        String word = (String) SpUtil.getInstance().get("USER_MNEMONIC", "");
        etWord.setText(word);
        showDialog();
    }

    private void showDialog() {
        final PromptLogoDialog promptLogoDialog = new PromptLogoDialog(getActivity());
        promptLogoDialog.show();
        promptLogoDialog.setImage(R.mipmap.ic_security_prompt);
        promptLogoDialog.setData(getString(R.string.str_create_1), getString(R.string.str_create_2), false);
        // Both button handlers are empty, so taps cause no extra action from this fragment.
        promptLogoDialog.setOnClickListener(new PromptLogoDialog.OnClickListener() {
            @Override
            public void onOkClick() {
            }

            @Override
            public void onClearClick() {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // getActivity() returns null once the fragment is detached, so the check avoids a
        // NullPointerException on finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
