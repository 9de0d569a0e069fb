/*
 * Runs one delayed capture with no retry. onCreate posts detect after DETECT_DELAY, and detect
 * sends one Base64-encoded FaceCamera frame with the device's user id to APIService.reg. The
 * face-login flag in SpUtil becomes true only in onResult, and becomes false on onError or Back.
 * Either reply finishes the screen.
 */
package com.pellenex.easypay.ui.baiduface;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.baiduface.exception.FaceError;
import com.pellenex.easypay.ui.baiduface.model.RegResult;
import com.pellenex.easypay.ui.baiduface.utils.OnResultListener;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import faceservice.FaceCamera;

/**
 * Enrols this device user's face for face login: captures one face from the front camera,
 * registers it with the face service and closes. On failure or Back, face login is switched off
 * again.
 */
public class FaceDetectActivity extends AppCompatActivity {

    private static final String TAG = "FaceDetectActivity";
    /** Time the user gets to face the camera before the capture. */
    private static final long DETECT_DELAY = 1000L;

    private TextView tv_face_hint;
    /**
     * The posted Runnable is kept in a field so onBackPressed and onDestroy can cancel the pending
     * capture.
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
        ((TextView) findViewById(R.id.tv_face_title)).setText(getString(R.string.face_enrol_title));
        tv_face_hint = findViewById(R.id.tv_face_hint);
        tv_face_hint.setText(getString(R.string.face_hint_look));
        handler.postDelayed(detect, DETECT_DELAY);
    }

    private void detect() {
        tv_face_hint.setText(getString(R.string.face_hint_checking));
        String image = Base64.encodeToString(FaceCamera.capture(), Base64.NO_WRAP);
        APIService.getInstance().reg(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                L.i(TAG, "reg -> " + result.getJsonRes());
                // After Back the screen is already finishing, so a late success does not overwrite
                // the false flag that onBackPressed stored.
                if (isFinishing()) {
                    return;
                }
                SpUtil.getInstance().putFacePwd(true);
                Toast.makeText(FaceDetectActivity.this, getString(R.string.face_enrol_success), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(FaceError error) {
                L.e(TAG, "reg error " + error);
                if (isFinishing()) {
                    return;
                }
                SpUtil.getInstance().putFacePwd(false);
                Toast.makeText(FaceDetectActivity.this, getString(R.string.face_enrol_failed), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, image, Config.getUserId(this));
    }

    @Override
    public void onBackPressed() {
        // Cancelling first means a Back press before DETECT_DELAY elapses sends nothing to the
        // service.
        handler.removeCallbacks(detect);
        SpUtil.getInstance().putFacePwd(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(detect);
    }
}
