// Stand-in for the zxing scanner module's CaptureActivity: decodes the stand-in camera's frames with zxing core, results to the AnalyzeCallback.
package com.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zxing.CodeUtils;
import com.zxing.camera.PictureCamera;
import com.zxing.view.ViewfinderView;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends AppCompatActivity {

    private static final long FRAME_INTERVAL_MS = 200;

    private final PictureCamera camera = new PictureCamera();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewfinderView viewfinderView;
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean bound;
    private boolean paused;
    private boolean resumed;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = camera.takeFrame();
            if (frame != null) {
                if (viewfinderView != null) viewfinderView.drawFrame(frame);
                String text = decode(frame);
                if (text != null) {
                    paused = true;
                    if (analyzeCallback != null) analyzeCallback.onAnalyzeSuccess(frame, text);
                    return;
                }
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    /** Binds the preview and the viewfinder and starts scanning; called after setContentView. */
    public void a(Activity activity, SurfaceView preview, ViewfinderView viewfinderView) {
        // The activity and preview arguments are ignored. Frames come from PictureCamera and are
        // shown by the ViewfinderView, not on the preview surface, where a real capture screen
        // shows the camera preview.
        this.viewfinderView = viewfinderView;
        bound = true;
        paused = false;
        startFrames();
    }

    /** Whether the torch is on. */
    public boolean a() {
        return camera.isTorchOn();
    }

    /** Switches the torch. */
    public void a(boolean on) {
        // This sets only a flag in PictureCamera; no light is switched, unlike a real camera
        // torch.
        camera.setTorch(on);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void continuePreview() {
        paused = false;
        startFrames();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(nextFrame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        startFrames();
    }

    @Override
    protected void onPause() {
        resumed = false;
        handler.removeCallbacks(nextFrame);
        super.onPause();
    }

    private void startFrames() {
        handler.removeCallbacks(nextFrame);
        if (bound && resumed && !paused) {
            handler.postDelayed(nextFrame, FRAME_INTERVAL_MS);
        }
    }

    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
