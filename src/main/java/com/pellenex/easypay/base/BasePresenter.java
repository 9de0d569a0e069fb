/*
 * Gives each presenter log tags named after its runtime class and a view slot that attachView
 * fills and detachView empties, while subclasses supply the model maps.
 */
package com.pellenex.easypay.base;

import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.base.impl.IPresenter;
import com.pellenex.easypay.base.impl.IView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Base presenter: holds the attached view weakly, so getIView returns null once the view is
 * detached or collected.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {

    //日志标签
    protected String className = getClass().getSimpleName();
    /**
     * getClass() returns the runtime subclass, so a subclass named LoginPresenter gets
     * "LoginPresenter" in all three tags, and an anonymous subclass gets an empty string.
     */
    protected String tag = className;
    protected String TAG = className;

    private WeakReference<V> iView;

    @Override
    public void attachView(V v) {
        // A second call replaces the earlier reference without clearing it.
        iView = new WeakReference<>(v);
    }

    @Override
    public void detachView() {
        // The null check makes a repeated detach do nothing.
        if (iView != null) {
            iView.clear();
            iView = null;
        }
    }

    @Override
    public V getIView() {
        // Callers must check the result for null before each use.
        return iView != null ? iView.get() : null;
    }

    public abstract HashMap<String, IModel> getModelMap();

    public abstract HashMap<String, IModel> loadModelMap(IModel... models);
}
