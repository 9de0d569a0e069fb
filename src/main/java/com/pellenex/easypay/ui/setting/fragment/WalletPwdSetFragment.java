/*
 * Manages two security switches, gesture password and face login, whose on/off state is kept in
 * SpUtil preferences. onResume reads the preferences into the switches, and a user toggle writes
 * them back. Turning a switch on also sends the user to set a gesture pattern or to enroll a face.
 * Enabling face first asks APIService for an existing face token: an empty token opens
 * FaceDetectActivity directly, and an existing one is offered for deletion and re-enrollment.
 * Camera permission is checked before face capture, and the EasyPermissions callbacks reopen
 * capture once permission is granted or point to app settings when it is permanently refused.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.interback.StringBack;
import com.pellenex.easypay.ui.baiduface.APIService;
import com.pellenex.easypay.ui.baiduface.FaceDetectActivity;
import com.pellenex.easypay.ui.baiduface.exception.FaceError;
import com.pellenex.easypay.ui.baiduface.model.RegResult;
import com.pellenex.easypay.ui.baiduface.utils.Md5;
import com.pellenex.easypay.ui.baiduface.utils.OnResultListener;
import com.pellenex.easypay.ui.main.GesturePwdSettingActivity;
import com.pellenex.easypay.ui.setting.contract.HelpCenterContract;
import com.pellenex.easypay.util.DialogShowUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.MobileInfoUtil;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.dialog.PromptDialog;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WalletPwdSetFragment extends BaseFragment implements HelpCenterContract.View, EasyPermissions.PermissionCallbacks {

    public WalletPwdSetFragment() {
    }

    @BindView(R.id.sc_gesture1)
    SwitchCompat sc_gesture1;
    @BindView(R.id.sc_face1)
    SwitchCompat sc_face1;

    /**
     * Request code used by openFaceDetect's EasyPermissions request, and matched by
     * onPermissionsGranted and by the settings dialog.
     */
    private final int REQUEST_CAMERA_PERM = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_pwdset;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        TCAgentUtil.onPageStart(getActivity(), "安全设置");
    }

    @Override
    protected void initView() {
        initClicked();
    }

    private void initClicked() {
        sc_gesture1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user touch, so the setChecked calls in isGesture
                // during onResume do not rerun this logic or rewrite preferences.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // The flag is saved as soon as the switch turns on, before any dialog or
                        // screen appears.
                        spUtil.putGesturePwd(true);
                        // A local password other than "0" counts as an existing pattern, so the
                        // user is asked to confirm replacing it; "0" goes straight to the pattern
                        // screen.
                        if (!SpUtil.getInstance().getLocalPwd().equals("0")) {
                            DialogShowUtil.showTwoPromptDialog(getActivity(), getString(R.string.gesture_remake), new PromptDialog.OnClickListener() {
                                @Override
                                public void onOkClick() {
                                    toGestureAct();
                                }

                                @Override
                                public void onClick() {

                                }
                            });
                        } else {
                            toGestureAct();
                        }

                    } else {
                        spUtil.putGesturePwd(false);
                    }
                }
            }
        });


        sc_face1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    // The permission is checked on every face toggle, on or off. Without it, only
                    // the system request is made, and the switch keeps its new look until the next
                    // onResume resets it from the preference.
                    int cameraPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        // This request goes through ActivityCompat with code 100, so its result is
                        // delivered to the activity rather than to this fragment's EasyPermissions
                        // callbacks.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        if (isChecked) {
                            spUtil.putFacePwd(true);
                            // The callback receives the stored face token as a String. An empty or
                            // null token leads straight to capture, and a non-empty one leads to
                            // deletion first, after the user confirms.
                            APIService.getInstance().getList(new StringBack() {
                                @Override
                                public void setString(Object s) {
                                    String face_token = (String) s;
                                    L.e(className, "face_token = " + face_token);
                                    if (TextUtils.isEmpty(face_token)) {
                                        openFaceDetect();
                                    } else {
                                      // delete face
                                        DialogShowUtil.showTwoPromptDialog(getActivity(), getString(R.string.fale_remake), new PromptDialog.OnClickListener() {
                                            @Override
                                            public void onOkClick() {
                                                // Capture reopens only after the delete call reports
                                                // a result, so cancelling the dialog leaves the
                                                // existing face in place.
                                                delete(face_token);
                                            }

                                            @Override
                                            public void onClick() {

                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            spUtil.putFacePwd(false);
                        }
                    }
                }
            }
        });

    }

    private void delete(String face_token) {
        // The user id sent to deleteFace is the MD5 of the device IMEI encoded as UTF-8, so it
        // stays the same for a given device.
        String UID = Md5.md5(MobileInfoUtil.getIMEI(App.getInstance()), "utf-8");
        OnResultListener<RegResult> onResultListener = new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                // On success the raw JSON is logged and capture opens for a new enrollment. On
                // error the failure is only logged, no capture starts, and the face flag is
                // already true.
                Log.i(className, "delete->" + result.getJsonRes());
                openFaceDetect();
            }

            @Override
            public void onError(FaceError error) {
                L.e(className, "error" + error);
            }
        };

        APIService.getInstance().deleteFace(onResultListener, UID, face_token);
    }

    private void toGestureAct() {
        Bundle bundle = new Bundle();
        // GesturePwdSettingActivity receives SETTING_PWD_TYPE = 3 for this entry path.
        bundle.putInt("SETTING_PWD_TYPE", 3);
        startActivity(GesturePwdSettingActivity.class, bundle);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here brings both switches back in line with the preferences after returning
        // from the pattern or face screens.
        isGesture();
    }

    private void isGesture() {
        // When the local password is "0", the gesture switch shows off whatever the saved gesture
        // flag says, while the face switch always mirrors its own flag.
        if (SpUtil.getInstance().getLocalPwd().equals("0")) {
            sc_gesture1.setChecked(false);
        } else {
            boolean isGesturePwdChoice = spUtil.getGesturePwd();
            sc_gesture1.setChecked(isGesturePwdChoice);
        }
        boolean isFacePwdChoice = spUtil.getFacePwd();
        sc_face1.setChecked(isFacePwdChoice);
    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the page timing started in initData under the same page name.
        TCAgentUtil.onPageEnd(getActivity(), "安全设置");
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1003 returning result code 1 reopens capture, posted 100 ms later on a
        // Handler created on the main thread.
        if (requestCode == 1003) {
            if (resultCode == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openFaceDetect();
                    }
                }, 100L);
            }
        }
    }

    private void openFaceDetect() {
        // With camera permission, capture starts at once. Otherwise EasyPermissions shows a
        // rationale and asks, and the answer returns through onPermissionsGranted or
        // onPermissionsDenied with REQUEST_CAMERA_PERM.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA))
            startActivity(new Intent(getActivity(), FaceDetectActivity.class));
        else EasyPermissions.requestPermissions(this, "camera permission", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Together the nested checks reopen capture only for this fragment's request code and only
        // when CAMERA is among the granted permissions.
        if (requestCode == REQUEST_CAMERA_PERM)
            if (perms.size() > 0)
                if (perms.contains(Manifest.permission.CAMERA)) openFaceDetect();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.d("获取失败的权限" + perms);
        // Only a permanent denial shows the dialog that sends the user to app settings; an
        // ordinary denial is just logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this, getString(R.string.str_permission_to_setting))
                    .setTitle(getString(R.string.str_permission_application))
                    .setPositiveButton(getString(R.string.str_ensure))
                    .setNegativeButton(getString(R.string.str_cancel), null)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();

        }

    }

}
