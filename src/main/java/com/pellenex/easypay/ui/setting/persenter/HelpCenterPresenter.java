/*
 * checkUpdate creates a VersionModel on its first call, keeps it in a field for later calls, and
 * shows the view's loading indicator. Both model-map methods return null, so the presenter holds
 * its model only in that field.
 */
package com.pellenex.easypay.ui.setting.persenter;

import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.model.VersionModel;
import com.pellenex.easypay.ui.setting.contract.HelpCenterContract;
import com.pellenex.easypay.ui.setting.fragment.HelpCenterFragment;

import java.util.HashMap;

public class HelpCenterPresenter extends BasePresenter<HelpCenterFragment> implements HelpCenterContract.Presenter {
    private VersionModel model;

    public void checkUpdate() {
        if(model==null){
            model=new VersionModel();
        }
        getIView().showLoading();
    }

    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }
}
