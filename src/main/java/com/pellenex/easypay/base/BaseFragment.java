/*
 * Common base for the app's fragments, giving them BaseActivity's presenter, navigation, toast and
 * progress helpers. onCreateView inflates the layout once and keeps it in rootView. On every call
 * it creates and attaches a presenter, binds views with ButterKnife against rootView, and runs
 * initView and then initData. The helpers take their context from getActivity(), so they need the
 * fragment to be attached.
 */
package com.pellenex.easypay.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pellenex.easypay.base.impl.IView;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.LoadingDialog;
import com.pellenex.easypay.widget.dialog.ToastDialog;

/**
 * functions：父类Fragment
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView{
    protected P presenter;
    protected View rootView;
    protected final String className = getClass().getSimpleName();
    public SpUtil spUtil;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so returning to the fragment reuses it; the
        // presenter, bindings, initView and initData still run each time.
        if (rootView == null){
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        presenter = createPresenter();
        initCommonData();
        ButterKnife.bind(this,rootView);
        spUtil = SpUtil.getInstance();
        initView();
        initData();
        return rootView;
    }
    protected abstract int getLayoutId();
    protected abstract P createPresenter();
    protected abstract void initView();
    protected abstract void initData();
    private void initCommonData() {
        if(presenter != null){
            presenter.attachView(this);
        }
    }

    /**
     * startActivity
     * @param clazz
     */
    public void startActivity(Class<?> clazz){
        startActivity(clazz , null );
    }
    /**
     * startActivity，有返回值
     * @param clazz
     */
    public void startActivityForResult(Class<?> clazz, int requestCode){
        startActivityForResult(clazz,null,requestCode);
    }
    /**
     * startActivityForResult
     * @param clazz
     * @param bundle
     */
    public void startActivityForResult(Class<?> clazz , Bundle bundle , int requestCode) {
        Intent intent = new Intent();
        // getActivity() supplies the context here and returns null before attach or after detach.
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,requestCode);
    }
    /**
     * startActivit
     * @param clazz
     * @param bundle
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    /**
     * 显示Toast
     * @param msg
     */
    public void toast(String msg){
        try {
            if (!TextUtils.isEmpty(msg)) {
                // A null or empty message shows nothing, and any exception is only printed.
                ToastDialog.showToast(getActivity(), msg);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * 显示进度条
     */
    public void startProgressDialog(String tittle){
        // A null or empty title shows the default loading dialog; otherwise the title is passed
        // with the extra argument true.
        if(TextUtils.isEmpty(tittle)){
            LoadingDialog.showDialogForLoading(getActivity());
        }else{
            LoadingDialog.showDialogForLoading(getActivity(), tittle, true);
        }
    }
    /**
     * 停止转动的对话框
     */
    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }
    @Override
    public View getView() {
        // Returns the cached rootView, which stays non-null once onCreateView has run because
        // nothing here clears it.
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching happens in onDestroy rather than onDestroyView, so the presenter stays
        // attached while the view is torn down and rebuilt.
        if(presenter!=null){
            presenter.detachView();
        }
    }
}
