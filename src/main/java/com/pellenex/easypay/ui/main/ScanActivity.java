/*
 * Runs a code-scanning screen on top of CaptureActivity. onCreate sets a light white status bar,
 * inflates the layout and hands the preview surface and viewfinder to the base class. It then
 * registers a callback that posts each decoded text to the default EventBus as a StringEvent and
 * closes the screen shortly after. Clicks on the light, back, help and refresh views go through
 * onClick. A ten-second countdown started by initTimer ends in isInit(false), and isInit(true)
 * restarts it and calls continuePreview.
 */
package com.pellenex.easypay.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.widget.StatusBarCompat;
import com.zxing.CodeUtils;
import com.zxing.activity.CaptureActivity;
import com.zxing.view.ViewfinderView;

import org.greenrobot.eventbus.EventBus;

public class ScanActivity extends CaptureActivity implements View.OnClickListener {

    public static final String TAG = "ScanActivity";

    private TextView tv_title;
    private LinearLayout ll_refresh;
    private TextView tv_help;
    private TextView tv_refresh;

    /**
     * Static, so the prompt text is shared by every instance and outlives this activity. Each path
     * here sets it from the same string resource before copying it into the title.
     */
    public static String hint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.statusBarLightMode(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.scan_activity);

        SurfaceView cameraScanSv = findViewById(R.id.svCameraScan);
        ViewfinderView viewfinderView = findViewById(R.id.vfvCameraScan);
        // call the super method.
        a(this, cameraScanSv, viewfinderView);


        tv_title = findViewById(R.id.tv_title1);
        ll_refresh = findViewById(R.id.ll_refresh);
        tv_help = findViewById(R.id.tv_help);
        tv_refresh = findViewById(R.id.tv_refresh);

        findViewById(R.id.ivCameraScanLight).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);


        // Subscribers receive the raw decoded text. finish is deferred by 200 ms through a Handler
        // on the looper of the thread running this callback, so the activity stays open briefly
        // after the event is posted.
        setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                MessageEvent.StringEvent stringEvent = new MessageEvent.StringEvent(result);
                EventBus.getDefault().post(stringEvent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });

        hint = getString(R.string.str_scan_msg);
        if (tv_title != null)
            tv_title.setText(hint);
    }

    private void initTimer() {
        // Counts down 10000 ms in 1000 ms ticks. The ticks do nothing, and only onFinish acts,
        // switching to the failed state through isInit(false). The timer is stored in the field so
        // that isInit(true) can start it again.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                isInit(false);
            }
        };

        timer.start();
    }

    /**
     * @param isNetWork if true is init success ,false is init error
     */
    private void isInit(boolean isNetWork) {
        // On success the countdown is restarted if it exists, the refresh row is hidden and
        // continuePreview is called. On failure, pause is called only when the refresh row was
        // found.
        if (isNetWork) {
            if (timer != null)
                timer.start();
            hint = getString(R.string.str_scan_msg);
            if (ll_refresh != null)
                ll_refresh.setVisibility(View.GONE);

            continuePreview();
        } else {
            hint = getString(R.string.str_scan_msg);
            if (ll_refresh != null) pause();
        }
        if (tv_title != null)
            tv_title.setText(hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCameraScanLight:
                // open or close the flash light.
                a(!a());
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_refresh:
                break;
            case R.id.tv_help:
                Bundle bundle = new Bundle();
                // The help view opens UserBaseActivity with USER_FRAG_TYPE set to 3 in its extras.
                bundle.putInt("USER_FRAG_TYPE", 3);
                Intent intent = new Intent(this, UserBaseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private CountDownTimer timer;
}
