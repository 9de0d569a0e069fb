/*
 * Fetches banner data and paged news for the consultation screen through a lazily created
 * WordModel, parses each JSON reply with fastjson and hands the resulting bean to the fragment.
 * The view is held weakly and read back through getIView, so each request must start while the
 * view is attached and is a ConsultationFragment. detachView drops that reference. Server errors
 * reach the fragment's fail method as the server's message.
 */
package com.pellenex.easypay.ui.main.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.base.impl.IView;
import com.pellenex.easypay.bean.BannerBean;
import com.pellenex.easypay.bean.ConsultaBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.main.contract.ConsulFContract;
import com.pellenex.easypay.ui.main.fragment.ConsultationFragment;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ConsulFPresenter extends BasePresenter implements ConsulFContract.Presenter {

    private WordModel model;
    private WeakReference actReference;
    protected IView view;
    /**
     * Page size, sent as "count" in every getNews request.
     */
    private int size = 10;

    public ConsulFPresenter(IView iView) {
        this.actReference = new WeakReference(iView);
        view = iView;
    }

    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }

    @Override
    public void detachView() {
        if (actReference != null) {
            actReference.clear();
            actReference = null;
        }
    }

    @Override
    public IView getIView() {
        // Returns null once detachView has run or the referenced view has been collected.
        return actReference != null ? (IView) actReference.get() : null;
    }

    @Override
    public void getBanner() {
        initModel();
        // The cast happens before the request, so the callbacks keep this fragment even if
        // detachView runs while the request is in flight.
        ConsultationFragment context = (ConsultationFragment) getIView();
        model.getBanner(new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                L.i(className, "getBanner -> " + o.toString());
                BannerBean bannerBean = JSON.parseObject(o.toString(), BannerBean.class);
                context.success(bannerBean);
            }

            @Override
            public void fail(String url) {
            }

            @Override
            public void errorCode(int code, String msg) {
                context.fail(msg);
            }
        });
    }

    public void getNews(int start) {
        initModel();
        ConsultationFragment context = (ConsultationFragment) getIView();
        // Falls back to an empty wid when no user id has been stored.
        String wid = (String) SpUtil.getInstance().get("USER_WID", "");
        Map<String, Object> map = new HashMap<>();
        map.put("wid", wid);
        map.put("count", size);
        // The caller's offset is passed through unchanged; only count is fixed by the presenter.
        map.put("start", start);
        final String jsonMap = JSON.toJSONString(map);
        L.e(className, "jsonMap = " + jsonMap);
        model.getNews(jsonMap, new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                L.i(className, "getNews -> " + o.toString());
                ConsultaBean consultaBean = JSON.parseObject(o.toString(), ConsultaBean.class);
                context.success(consultaBean);
            }

            @Override
            public void fail(String url) {
                // A transport failure reaches the view as an empty message, so the fragment
                // handles both kinds of failure through one method.
                context.fail("");
            }

            @Override
            public void errorCode(int code, String msg) {
                context.fail(msg);
            }
        });
    }

    private void initModel() {
        // Creates the model on first use and reuses it for later calls on this presenter.
        if (model == null) {
            model = new WordModel();
        }
    }
}
