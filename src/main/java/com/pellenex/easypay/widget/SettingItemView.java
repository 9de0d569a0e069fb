package com.pellenex.easypay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.util.GlideUtils;

/**
 * One settings row: a label (attribute leftText), right text, an optional round picture on the
 * right, an arrow and a divider.
 */
public class SettingItemView extends RelativeLayout {
    private ImageView ivRight;
    private TextView tvLeft, tvRight;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this);
        tvLeft = (TextView) findViewById(R.id.tv_item_left);
        tvRight = (TextView) findViewById(R.id.tv_item_right);
        ivRight = (ImageView) findViewById(R.id.iv_item_right);
        setClickable(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        tvLeft.setText(typedArray.getString(R.styleable.SettingItemView_leftText));
        typedArray.recycle();
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * Loads the picture at url, cut to a circle, into the right image; an empty url shows the
     * default avatar.
     */
    public void setRIvCircleImg(Context ctx, String url) {
        ivRight.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            ivRight.setImageResource(R.mipmap.ic_my_icon);
        } else {
            GlideUtils.showImageViewToCircle(ctx, R.mipmap.ic_my_icon, url, ivRight);
        }
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
