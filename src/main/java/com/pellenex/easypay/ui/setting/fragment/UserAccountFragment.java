/*
 * Account screen that shows the user's name and avatar passed in its arguments and lets the user
 * change either. Tapping the name opens UserSettNameActivity with request 100; a result of 1001
 * with data updates the label and posts MyIconName. Tapping the avatar starts a chain: a
 * photo/album dialog sets CODE, selectPicFrom checks camera and storage permissions, the camera or
 * gallery image goes to a 1:1 crop, and the decoded crop reaches the presenter through
 * OnPictureSelectedListener. The presenter's success callback shows the returned icon URL and
 * posts MyIconImg.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kevin.crop.UCrop;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.main.presenter.SettingFPresenter;
import com.pellenex.easypay.ui.setting.activity.UserSettNameActivity;
import com.pellenex.easypay.ui.setting.contract.HelpCenterContract;
import com.pellenex.easypay.ui.setting.imagecrop.CropActivity;
import com.pellenex.easypay.util.DialogShowUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.widget.SettingItemView;
import com.pellenex.easypay.widget.dialog.SelectListDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 1. 选择操作
 * 2. 判断权限
 * 3. 调取拍照/相册
 * 4. 裁剪图片
 * 5. 展示图片
 */
public class UserAccountFragment extends BaseFragment implements HelpCenterContract.View,
        EasyPermissions.PermissionCallbacks {

    @BindView(R.id.sv_account_name)
    SettingItemView sv_account_name;
    @BindView(R.id.sv_account_icon)
    SettingItemView sv_account_icon;
    /**
     * Name shown on the name row. It is sent to the rename screen and replaced by that screen's
     * result.
     */
    private String userName = "";
    // 定义全局变量
    private static final int GALLERY_REQUEST_CODE = 0; // 相册选图标记
    /**
     * These two tag the startActivityForResult calls, and onActivityResult switches on them. They
     * are separate from REQUEST_CODE_CAMERA and REQUEST_CODE_LOCAL, which only record the dialog
     * choice.
     */
    private static final int CAMERA_REQUEST_CODE = 1; // 相机拍照标记
    /**
     * Request code for EasyPermissions and for the settings dialog. onPermissionsGranted only
     * retries when it sees this code.
     */
    private final int REQUEST_CAMERA_PERM = 101; // 用户权限的申请码
    /**
     * Holds which source the user picked, so selectPicFrom can resume that choice after
     * permissions are granted. It starts as camera.
     */
    private int CODE = REQUEST_CODE_CAMERA; //请求码（用来区分是相机还是文件的）

    // 权限
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //获取相机和相册请求码
    public static final int REQUEST_CODE_CAMERA = 0x12;
    public static final int REQUEST_CODE_LOCAL = 0x13;
    //拍照图片的路径
    private String mTempPhotoPath = "";// 原图片
    //图片输出路径
    private Uri mDestinationUri = null;


    @Override
    protected BasePresenter createPresenter() {
        // Must return a SettingFPresenter, because loadIcon and onDestroy cast presenter to that
        // type.
        return newSettingPresenter();
    }

    /**
     * Passes this fragment, which implements HelpCenterContract.View, to the presenter as its
     * view.
     */
    protected SettingFPresenter newSettingPresenter() {
        return new SettingFPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_account;
    }

    @Override
    protected void initData() {
        // Until this runs, handleCropResult finds no listener and only shows its toast.
        setOnPictureSelectedListener(new OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
                loadIcon(bitmap); // 拿到图片上传到服务器
            }
        });
    }

    /**
     * Skips the upload when there is no presenter.
     */
    private void loadIcon(Bitmap bitmap) {
        if (presenter != null)
            ((SettingFPresenter) presenter).updateUserIcon(bitmap);
    }

    @Override
    protected void initView() {
        // Requires an arguments bundle; if getArguments() returns null, this line throws
        // NullPointerException.
        userName = getArguments().getString(AppConstant.MY_ACCOUNT_NAME);
        String iconUrl = getArguments().getString(AppConstant.MY_ACCOUNT_ICON);
        sv_account_name.setRightText(userName);
        sv_account_icon.setRIvCircleImg(getActivity(), iconUrl);
        //初始化数据
        initPath();
    }

    @OnClick({R.id.sv_account_name, R.id.sv_account_icon})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.sv_account_name:
                //跳转修改名称
                bundle.putString(AppConstant.MY_ACCOUNT_NAME, userName);
                // Request code 100 is matched after the switch in onActivityResult, where result
                // code 1001 plus data carries the new name.
                startActivityForResult(UserSettNameActivity.class, bundle, 100);
                break;
            case R.id.sv_account_icon:
                //选择图片
                selectPicture();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // new Handler() binds to the calling thread's looper, which in onStop is the main thread,
        // so the flag is cleared on that thread.
        try {
            // App.wasInBackground is cleared 300 ms after the stop, not immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    App.wasInBackground = false;
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            ((SettingFPresenter) presenter).detachView();
    }

    @Override
    public void showLoading() {
        startProgressDialog("");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void success(Object data) {
        // data must be a String, or the cast throws ClassCastException. The URL both updates the
        // avatar row and is posted as MyIconImg.
        String iconUrl = (String) data;
        sv_account_icon.setRIvCircleImg(getActivity(), iconUrl);
        EventBus.getDefault().post(new MessageEvent.MyIconImg(iconUrl));
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }
    /********************************************************************************
     * 选择图片
     *********************************************************************************/

    // 选择图片
    private void selectPicture() {
        // The list order sets the index passed to onItemClick: 0 is photo (camera) and 1 is album.
        // Any other index leaves CODE unchanged but still calls selectPicFrom.
        List<SelectListDialog.OutDetail> list = new ArrayList<>();
        list.add(new SelectListDialog.OutDetail(getString(R.string.str_photo)));
        list.add(new SelectListDialog.OutDetail(getString(R.string.str_album)));
        DialogShowUtil.showSelectPicture(getActivity(), list, new SelectListDialog.SelectDialogListener() {
            @Override
            public void onItemClick(int i) {
                if (i == 0) {
                    CODE = REQUEST_CODE_CAMERA;
                } else if (i == 1) {
                    CODE = REQUEST_CODE_LOCAL;
                }
                selectPicFrom();
            }

            @Override
            public void onBtnClick() {

            }
        });
    }

    //通过EasyPermission申请权限后调取相机或相册
    public void selectPicFrom() {
        // Both permissions must be held. If either is missing, all are requested, and
        // onPermissionsGranted calls back into this method with CODE unchanged.
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {//已经同意相关权限
            if (CODE == REQUEST_CODE_CAMERA) {
                takePhoto();
            } else if (CODE == REQUEST_CODE_LOCAL) {
                pickFromGallery();
            }
        } else {//申请权限
            EasyPermissions.requestPermissions(this, "camera permission", REQUEST_CAMERA_PERM, permissions);
        }
    }

    //从图库中选择
    private void pickFromGallery() {
        // ACTION_PICK on the external images collection lets the user choose an image, and the
        // chosen content URI comes back as the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    //初始化拍照和裁剪输出的路径
    private void initPath() {
        // Each path is set only once. The camera writes to photo.jpeg at the external storage
        // root, and every crop reuses cropImage.jpeg in the app's cache directory.
        if (TextUtils.isEmpty(mTempPhotoPath)) {
            mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        }
        if (mDestinationUri == null) {
            mDestinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropImage.jpeg"));
        }
    }

    //拍照
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //将拍照结果保存至photo_file的Uri中，图片格式为jpeg
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));

        // The camera writes to mTempPhotoPath, and the camera branch of onActivityResult reads the
        // image back from that path, not from the result Intent.
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    //Activity返回结果时，点击获取结果，调用的方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results both lead to startCropActivity, and the crop result then goes
        // to handleCropResult or handleCropError. The name-change check after the switch runs
        // whatever the request code.
        switch (requestCode) {
            case GALLERY_REQUEST_CODE:
                if (resultCode == getActivity().RESULT_OK) {
                    // A RESULT_OK gallery result is taken to carry data, whose getData() is the
                    // picked image URI.
                    startCropActivity(data.getData());
                }
                break;

            case CAMERA_REQUEST_CODE:
                if (resultCode == getActivity().RESULT_OK) {
                    startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
                }
                break;

            case UCrop.REQUEST_CROP: { // 裁剪完成
                if (resultCode == getActivity().RESULT_OK) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                }
                break;
            }
            // Request code 96 counts as a crop failure only when resultCode is RESULT_OK; other
            // results for 96 are ignored.
            case 96: // 裁剪出错
                if (resultCode == getActivity().RESULT_OK) {
                    handleCropError(data);
                }
                break;
        }

        // The data != null check guards getStringExtra. The new name replaces userName, so a later
        // visit to the rename screen opens with it.
        if (requestCode == 100 && resultCode == 1001 && data != null) {
            userName = data.getStringExtra(AppConstant.MY_ACCOUNT_NAME);
            sv_account_name.setRightText(userName);
            EventBus.getDefault().post(new MessageEvent.MyIconName(userName));
        }
    }

    /**
     * 开始裁剪
     */
    public void startCropActivity(Uri uri) {
        // Crops to a square capped at 512×512 pixels and writes to mDestinationUri. Starting
        // through this fragment returns the result to its onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(getActivity(), this);
    }

    /**
     * 处理剪切成功的返回值
     */
    private void handleCropResult(Intent result) {
        // The temporary camera file is deleted before the crop output is read. After a gallery
        // pick, if that file does not exist, nothing is deleted.
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri && null != mOnPictureSelectedListener) {
            Bitmap bitmap = null;
            try {
                // If decoding throws, the stack trace is printed and the listener still runs with
                // a null bitmap.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, bitmap);
        } else {
            Toast.makeText(getActivity(), "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理剪切失败的返回值
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        // UCrop.getError reads the Throwable stored in the result Intent. Its message is shown
        // when present; otherwise a generic toast appears.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(className, "handleCropError: ", cropError);
            Toast.makeText(getActivity(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除拍照临时文件
     */
    private void deleteTempPhotoFile() {
        // The isFile check leaves a directory at that path alone, and the result of delete is not
        // checked.
        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Receives the cropped image's URI and its decoded bitmap. Only one listener is held, and
     * setting a new one replaces the old one.
     */
    public interface OnPictureSelectedListener {
        void onPictureSelected(Uri fileUri, Bitmap bitmap);
    }

    private OnPictureSelectedListener mOnPictureSelectedListener;

    public void setOnPictureSelectedListener(OnPictureSelectedListener onPictureSelectedListener) {
        mOnPictureSelectedListener = onPictureSelectedListener;
    }


    //   //////////////////////////////EasyPermission回调//////////////////////////////////////


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Retries only when both requested permissions arrive in this grant. If only one is
        // granted, nothing happens here.
        if (requestCode == REQUEST_CAMERA_PERM && perms.size() == permissions.length) {
            selectPicFrom();
        }
    }

    //用户拒绝权限的回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.d("获取失败的权限" + perms);

        // The settings dialog appears only if some permission was permanently denied. An ordinary
        // denial just logs, and tapping the avatar again starts a new request.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.str_permission_to_setting))
                    .setTitle(getString(R.string.str_permission_application))
                    .setPositiveButton(getString(R.string.str_ensure))
                    .setNegativeButton(getString(R.string.str_cancel), null)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();
        }
    }

}
