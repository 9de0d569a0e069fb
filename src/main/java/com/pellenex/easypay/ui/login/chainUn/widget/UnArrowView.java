/*
 * Inflates a layout holding three text views and gives all three the same background drawable, so
 * they appear as a row of identical shapes. The attribute-set constructor reads that drawable from
 * the viewUnArrow styleable, and setBackground later swaps it on all three at once. The views are
 * bound only in that constructor, so setBackground relies on an instance built from XML
 * attributes.
 */
package com.pellenex.easypay.ui.login.chainUn.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellenex.easypay.R;

public class UnArrowView extends RelativeLayout {
    @BindView(R.id.tv_a1)
    TextView tv_a1;
    @BindView(R.id.tv_a2)
    TextView tv_a2;
    @BindView(R.id.tv_a3)
    TextView tv_a3;

    public UnArrowView(Context context) {
        super(context);
    }

    @SuppressLint("ResourceType")
    public UnArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_un_arrow, this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.viewUnArrow);
        if (typedArray != null) {
            // An absent attribute yields ic_arrow1, so the three views get a background either
            // way.
            int background = typedArray.getResourceId(R.styleable.viewUnArrow_un_arrow_background, R.drawable.ic_arrow1);
            tv_a1.setBackgroundResource(background);
            tv_a2.setBackgroundResource(background);
            tv_a3.setBackgroundResource(background);
        }
    }


    public void setBackground(int background){
        tv_a1.setBackgroundResource(background);
        tv_a2.setBackgroundResource(background);
        tv_a3.setBackgroundResource(background);
    }
}
