/*
 * Presenter tied to CreateWalletActivity that adds no behaviour of its own. Its two model-map
 * methods return null and it declares no model field, so it keeps no models.
 */
package com.pellenex.easypay.ui.login.chainOn.presenter;

import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.ui.login.chainOn.CreateWalletActivity;
import com.pellenex.easypay.ui.login.chainOn.contract.CreateWordContract;

import java.util.HashMap;

public class CreateWordPresenter extends BasePresenter<CreateWalletActivity> implements CreateWordContract.Presenter {
    private static String TAG = "loginP";

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... models) {
        return null;
    }

    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }
}
