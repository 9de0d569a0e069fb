/*
 * Inflates a label-and-value pair of text views and fills both from the viewUnImg styleable: the
 * label text, the value text and the value colour. Afterwards, the setters change the label's text
 * or background and the value's text or colour one at a time. The views are bound only in the
 * attribute-set constructor, so the setters rely on an instance built from XML.
 */
package com.pellenex.easypay.ui.login.chainUn.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellenex.easypay.R;

public class UnImgView extends RelativeLayout {
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_value)
    TextView tv_value;


    public UnImgView(Context context) {
        super(context);
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public UnImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_un_img, this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.viewUnImg);
        if (typedArray != null) {
            // A missing text attribute returns null, which setText shows as empty text.
            String text = typedArray.getString(R.styleable.viewUnImg_un_img_b_text);
            String value = typedArray.getString(R.styleable.viewUnImg_un_img_c_value);
            int color = typedArray.getColor(R.styleable.viewUnImg_un_img_d_color, R.color.yellow);
            tv_text.setText(text);
            tv_value.setText(value);
            tv_value.setTextColor(color);
        }
    }

    public void setIconText(String text) {
        tv_text.setText(text);
    }

    public void setValueText(String text) {
        tv_value.setText(text);
    }

    public void setIconBackground(int resId) {
        tv_text.setBackgroundResource(resId);
    }

    public void setValueColor(int resId) {
        // Takes a colour resource id rather than a colour value and resolves it through the view's
        // resources before applying it.
        tv_value.setTextColor(getResources().getColor(resId));
    }

}
