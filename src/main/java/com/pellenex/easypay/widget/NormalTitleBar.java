package com.pellenex.easypay.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;

/**
 * Common title bar: back area (ll_back with tv_back) on the left, a centred title, and on the
 * right a text action (tv_right) and up to two icon actions (image_right, image_right2). The
 * hosts bind those inner ids themselves. Screens draw behind the status bar
 * (StatusBarCompat.showFullScreen), so the bar keeps a status-bar-high spacer on top.
 */
public class NormalTitleBar extends RelativeLayout {
    private View viewStatus;
    private LinearLayout llBack;
    private TextView tvTitle, tvRight;
    private ImageView imageRight, imageRight2;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bar_normal_title, this);
        viewStatus = findViewById(R.id.view_bar_status);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_bar_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        imageRight = (ImageView) findViewById(R.id.image_right);
        imageRight2 = (ImageView) findViewById(R.id.image_right2);
        viewStatus.getLayoutParams().height = getStatusBarHeight(context);
    }

    private static int getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shows or hides the back area; hidden, it takes no taps.
     */
    public void setTvLeftVisibility(boolean visible) {
        llBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        llBack.setEnabled(visible);
    }

    public void setTvLeftVisiable(boolean visible) {
        setTvLeftVisibility(visible);
    }

    public void setRightTitle(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public String getRightTitle() {
        return tvRight.getText().toString();
    }

    /**
     * @param colorResId a colour resource id such as R.color.yellow
     */
    public void setRightTitleColor(int colorResId) {
        tvRight.setTextColor(getResources().getColor(colorResId));
    }

    public void setRightImagSrc(int resId) {
        imageRight.setImageResource(resId);
        imageRight.setVisibility(View.VISIBLE);
    }

    public void setRightImagVisibility(boolean visible) {
        imageRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightImagSrc2(int resId) {
        imageRight2.setImageResource(resId);
        imageRight2.setVisibility(View.VISIBLE);
    }

    public void setRightImagVisibility2(boolean visible) {
        imageRight2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the status-bar spacer on top of the bar, for bars nested below another
     * bar or screen top. The back area stays.
     */
    public void setStatusBarSpacerVisibility(boolean visible) {
        viewStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
