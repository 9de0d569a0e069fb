/*
 * Binds the crop view and the save button of a CropActivity to its fields by view id, and unbind
 * clears both fields again.
 */
package com.pellenex.easypay.ui.setting.imagecrop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kevin.crop.view.UCropView;
import com.pellenex.easypay.R;

public class CropActivity_ViewBinding implements Unbinder {
    private CropActivity target;

    @UiThread
    public CropActivity_ViewBinding(CropActivity target) {
        // With only the activity given, its window's decor view is used as the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CropActivity_ViewBinding(CropActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or has the wrong type, naming the field in the message.
        target.mUCropView = Utils.findRequiredViewAsType(source, R.id.weixin_act_ucrop, "field 'mUCropView'", UCropView.class);
        target.mSaveFab = Utils.findRequiredViewAsType(source, R.id.crop_act_save_fab, "field 'mSaveFab'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CropActivity target = this.target;
        // A second unbind call fails here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so that any later call detects the bindings as
        // cleared.
        this.target = null;

        target.mUCropView = null;
        target.mSaveFab = null;
    }
}
