package com.pellenex.easypay.ui.setting.help;

import com.pellenex.easypay.R;

/**
 * The transfer help page (USER_FRAG_TYPE 32): the scan help page's plain text page with the
 * transfer help text.
 */
public class TransferHelpFragment extends QRcodeFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transfer_help;
    }
}
