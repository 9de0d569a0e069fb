/*
 * Drives a timed capture-and-verify loop. startDetect posts the detect runnable on the activity's
 * Handler after DETECT_DELAY. detect grabs one frame from FaceCamera, Base64-encodes it and sends
 * it with the device's user id to APIService.verify. Any reply that reaches onResult closes the
 * screen. Each onError raises the failures counter and shows either the retry link or, at
 * MAX_ATTEMPTS, the log-out dialog. The screen adds itself to AppManager in onCreate and removes
 * itself in onDestroy. onStop sets App.wasInBackground before finishing when the app has left the
 * foreground or the screen is off.
 */
package com.pellenex.easypay.ui.baiduface;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.constant.UseConstant;
import com.pellenex.easypay.ui.baiduface.exception.FaceError;
import com.pellenex.easypay.ui.baiduface.model.RegResult;
import com.pellenex.easypay.ui.baiduface.utils.OnResultListener;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.util.AppManager;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.widget.dialog.PromptDialog;

import java.util.List;

import faceservice.FaceCamera;

/**
 * Unlocks the app by face: captures a face from the front camera and checks it against the face
 * enrolled for this device's user; a match closes this screen. After MAX_ATTEMPTS failures the
 * user may log out and sign in again. Back twice exits the app.
 */
public class DetectLoginActivity extends AppCompatActivity {

    private static final String TAG = "DetectLoginActivity";
    private static final long DETECT_DELAY = 1000L;
    private static final int MAX_ATTEMPTS = 3;

    private TextView tv_face_hint;
    private TextView tv_face_retry;
    /**
     * Counts failed verifications since the screen opened or since the dialog was last cancelled;
     * reaching MAX_ATTEMPTS swaps the retry link for the dialog.
     */
    private int failures = 0;
    /**
     * Time of the last Back press that only showed the exit toast. Starting at 0 makes the first
     * press always take the toast branch.
     */
    private long exitTime = 0;
    /**
     * The same Handler and Runnable instance are used for posting and removing, so onDestroy can
     * cancel exactly the capture that startDetect queued.
     */
    private final Handler handler = new Handler();
    private final Runnable detect = new Runnable() {
        @Override
        public void run() {
            detect();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detect);
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.tv_face_title)).setText(getString(R.string.face_login_title));
        tv_face_hint = findViewById(R.id.tv_face_hint);
        tv_face_retry = findViewById(R.id.tv_face_retry);
        tv_face_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDetect();
            }
        });
        startDetect();
    }

    /**
     * Hiding the retry link while a capture is pending keeps it from being tapped again, and the
     * delay gives the user DETECT_DELAY ms to face the camera.
     */
    private void startDetect() {
        tv_face_retry.setVisibility(View.GONE);
        tv_face_hint.setText(getString(R.string.face_hint_look));
        handler.postDelayed(detect, DETECT_DELAY);
    }

    private void detect() {
        tv_face_hint.setText(getString(R.string.face_hint_checking));
        // NO_WRAP keeps the whole frame as one Base64 line with no line breaks inside the request
        // value.
        String image = Base64.encodeToString(FaceCamera.capture(), Base64.NO_WRAP);
        APIService.getInstance().verify(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                L.i(TAG, "verify -> " + result.getJsonRes());
                finish();
            }

            @Override
            public void onError(FaceError error) {
                L.e(TAG, "verify error " + error);
                // A reply that arrives after the screen started finishing is ignored, so it
                // neither counts a failure nor touches the views of a closing screen.
                if (isFinishing()) {
                    return;
                }
                failures++;
                tv_face_hint.setText(getString(R.string.face_not_recognised));
                // With MAX_ATTEMPTS 3, the first two errors show the retry link and the third
                // opens the dialog instead.
                if (failures >= MAX_ATTEMPTS) {
                    showDialog();
                } else {
                    tv_face_retry.setVisibility(View.VISIBLE);
                }
            }
        }, image, Config.getUserId(this));
    }

    private void showDialog() {
        PromptDialog dialog = new PromptDialog(this, "", getString(R.string.face_dialog_error), true);
        dialog.show();
        dialog.setButtonName(getString(R.string.face_login_again), getString(R.string.str_cancel));
        dialog.setOnClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Cancelling resets the count, which gives the user another MAX_ATTEMPTS tries
                // before the dialog returns. Capture restarts only when the retry link is tapped.
                failures = 0;
                tv_face_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onOkClick() {
                // Logs out first, then opens the login home screen 300 ms later; this screen is
                // not finished here.
                UseConstant.logOut();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(DetectLoginActivity.this, LoginHomeActivity.class));
                    }
                }, 300);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two Back presses less than 2500 ms apart exit. Presses at t=0 and t=1800 ms exit, while
        // presses 3000 ms apart just show the toast twice.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2500) {
                App.getInstance().toast(this, getString(R.string.str_out_app));
                exitTime = System.currentTimeMillis();
            } else {
                // Every tracked activity is finished first, and the app exit follows 300 ms later.
                AppManager.finishAllActivity();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AppManager.appExit(DetectLoginActivity.this, false);
                    }
                }, 300);
            }
            // Consuming Back here keeps the default handling from closing only this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving the app closes this screen; the next resume of the app asks again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Moving to another screen of this app passes neither test, so this screen stays open and
        // keeps its place.
        if (!isAppOnForeground() || isScreenOFF()) {
            App.wasInBackground = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a capture still waiting in the queue, so detect never runs for a destroyed
        // activity.
        handler.removeCallbacks(detect);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * The app counts as foreground only when this package's process is listed with
     * IMPORTANCE_FOREGROUND; a null process list counts as background.
     */
    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private boolean isScreenOFF() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return !powerManager.isScreenOn();
    }
}
