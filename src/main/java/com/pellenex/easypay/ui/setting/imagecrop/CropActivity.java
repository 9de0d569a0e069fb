/*
 * Serves as the target of a UCrop intent. initView reads the input and output Uris and the
 * optional ratio and size limits from the extras, then loads the picture. A tap on the save button
 * crops, writes the file, sets the result and closes the activity. initView must run before a
 * save, since it fills mOutputUri.
 */
package com.pellenex.easypay.ui.setting.imagecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.kevin.crop.UCrop;
import com.kevin.crop.view.UCropView;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;

import java.io.OutputStream;

/**
 * Crop screen started through UCrop: shows the picture from EXTRA_INPUT_URI at the requested
 * aspect ratio and size, and on save writes the crop as JPEG to EXTRA_OUTPUT_URI. It returns
 * RESULT_OK with the output Uri, or UCrop.RESULT_ERROR with the error.
 */
public class CropActivity extends BaseActivity {
    UCropView mUCropView;
    FloatingActionButton mSaveFab;

    /**
     * Set once in initView and used both as the write target and as the result extra.
     */
    private Uri mOutputUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        mOutputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        // Both parts must be positive to apply. A missing extra reads as 0 and leaves the view's
        // own ratio; 16 and 9 give about 1.78.
        if (ratioX > 0 && ratioY > 0) {
            mUCropView.getCropImageView().setTargetAspectRatio(ratioX / ratioY);
        }
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        // The limits apply only as a pair; one positive size alone is ignored.
        if (maxX > 0 && maxY > 0) {
            mUCropView.getCropImageView().setMaxResultImageSizeX(maxX);
            mUCropView.getCropImageView().setMaxResultImageSizeY(maxY);
        }
        try {
            mUCropView.getCropImageView().setImageUri(inputUri);
        } catch (Exception e) {
            // The error result is set before finish, so the caller receives it.
            setResultError(e);
            finish();
        }
    }

    @Override
    protected void initListener() {
        mSaveFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveImage();
            }
        });
    }

    private void cropAndSaveImage() {
        try {
            Bitmap bitmap = mUCropView.getCropImageView().cropImage();
            if (bitmap == null) {
                throw new IllegalStateException("no picture to crop");
            }
            OutputStream out = getContentResolver().openOutputStream(mOutputUri);
            try {
                // JPEG at quality 90. The finally block closes the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // RESULT_OK is set only after the write completed.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, mOutputUri));
        } catch (Exception e) {
            // Any failure, including an empty crop or a Uri that can't be opened, becomes
            // RESULT_ERROR carrying the exception.
            setResultError(e);
        }
        // Runs after success and after failure, so a single tap always closes the screen.
        finish();
    }

    private void setResultError(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
    }
}
