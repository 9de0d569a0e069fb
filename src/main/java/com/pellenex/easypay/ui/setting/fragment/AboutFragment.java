/*
 * Shows the installed version name and, when the update item is tapped, asks a version model for
 * the latest release. If the server's version is newer, the release notes and download URL are
 * stored in fields, storage permission is checked or requested, and the model then shows the
 * download dialog. The fields are needed because a permission grant arrives later through the
 * EasyPermissions callbacks (request code 0), which read them back. A separate install-permission
 * path uses request code 1001 and falls back to the unknown-sources settings screen when it is
 * refused.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.VersionBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.VersionModel;
import com.pellenex.easypay.ui.setting.contract.HelpCenterContract;
import com.pellenex.easypay.ui.setting.persenter.HelpCenterPresenter;
import com.pellenex.easypay.util.ConfigUtils;
import com.pellenex.easypay.util.L;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AboutFragment extends BaseFragment implements HelpCenterContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Filled by initView from the package info and compared against the server version in
     * isUpdate; it stays "" if the package lookup fails.
     */
    private String currentName = "";
    VersionModel versionModel;

    /**
     * Set by isUpdate just before permissions are checked, so the permission callbacks can still
     * open the download dialog after the asynchronous grant.
     */
    List<String> releaseNotes;
    String downloadUrl;

    @Override
    protected BasePresenter createPresenter() {
        return createHelpCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    protected HelpCenterPresenter createHelpCenterPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must be set before any update check, because isUpdate compares the server version
        // against it.
        currentName = getVersionName();//获取当前版本名称
        tv_version .setText(getString(R.string.version)+":"+currentName);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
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
    public void success(Object object) {
    }

    @Override
    public void fail(String msg) {
    }

    @OnClick({R.id.tv_update_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_version:
                checkUpdate();
                break;
            default:
                break;
        }
    }


    /**
     * 业务  检查版本
     */
    private void checkUpdate() {
        // Created on the first check and reused; isPermissions, onPermissionsGranted and
        // downDialog all call versionModel and so depend on a check having run first.
        if (versionModel == null) {
            versionModel = new VersionModel();
        }
        versionModel.checkUpdate(getActivity(), new InfoBack() {
            @Override
            public void success(Object object, String msg) {
                // The response object is turned into a string and parsed as VersionBean JSON.
                VersionBean versionBean = JSON.parseObject(object.toString(), VersionBean.class);
                List<String> updateContent = new ArrayList<>();
                // A null or empty list from the server is replaced by one default note, so the
                // dialog always receives at least one line; for example, an empty list becomes a
                // single-item list.
                if (versionBean.getData().getReleaseNotes() != null && versionBean.getData().getReleaseNotes().size() > 0) {
                    updateContent.clear();
                    updateContent=versionBean.getData().getReleaseNotes();
                } else {
                    updateContent.add("[优化] 优化用户体验,修复部分BUG");
                }
                // Appending "" turns the version into a String whatever its declared type.
                isUpdate(versionBean.getData().getVersion() + "", versionBean.getData().getDownloadUrl(), updateContent);
            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void errorCode(int code, String msg) {
                // Only errorCode gives the user feedback, showing the server message as a toast;
                // fail is left empty.
                toast(msg);
            }
        });
    }

    /**
     * 比较版本号
     *
     * @param newVersion  新版本名称
     * @param downloadUrl 下载地址
     */
    public void isUpdate(String newVersion, String downloadUrl, List<String> releaseNotes) {
        L.e(className, "newVersion = " + newVersion + ";currentName=" + currentName);
        // Only a -1 result from compareVersion(currentName, newVersion) leads to the download
        // path; any other result shows the str_new_version toast instead.
        if (ConfigUtils.compareVersion(currentName, newVersion) == -1) {
            this.releaseNotes = releaseNotes;
            this.downloadUrl = downloadUrl;
            isPermissions(getActivity(), releaseNotes, downloadUrl);
        } else {
            toast(getActivity().getString(R.string.str_new_version));
        }
    }

    /**
     * 获取版本号名称
     *
     * @return 返回版本号
     */
    private String getVersionName() {
        String versionName = "";
        // Returns "" when NameNotFoundException is caught, after printing the stack trace.
        PackageManager pm = getActivity().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 0 matches the request made in isPermissions, and the dialog opens only when
        // WRITE_EXTERNAL_STORAGE is among the granted permissions, reusing the fields that
        // isUpdate stored.
        if (requestCode == 0 && perms.size() > 0) {
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                versionModel.downloadAPKDialog(getActivity(), releaseNotes, downloadUrl);
            }
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.d("获取失败的权限" + perms);
    }


    public void isPermissions(Context context, List<String> releaseNotes, String downloadUrl) {
        // Both write and read storage are asked for; hasPermissions is true only when every
        // permission in the array is held.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            versionModel.downloadAPKDialog(context, releaseNotes, downloadUrl);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.WRITE_EXTERNAL_STORAGE), 0, perms);
        }
    }

    /**
     * installRequestCode tags the REQUEST_INSTALL_PACKAGES request and is matched in
     * onRequestPermissionsResult; settingsRequestCode tags the settings screen opened when that
     * request is refused.
     */
    final int installRequestCode = 1001;
    final int settingsRequestCode = 1002;

    /**
     * On Android O and later, the download dialog opens directly only if the app may already
     * request package installs; otherwise permission is requested under installRequestCode. Below
     * O, the dialog opens without any check.
     */
    private void checkIsAndroidO(Context context, List<String> releaseNotes, String downloadUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                downDialog(context, releaseNotes, downloadUrl);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, installRequestCode);
            }
        } else {
            downDialog(context, releaseNotes, downloadUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only installRequestCode is handled. A grant opens the download dialog with the stored
        // notes and URL. An empty result or a denial opens the unknown-sources settings screen
        // under settingsRequestCode.
        switch (requestCode) {
            case installRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downDialog(getContext(), releaseNotes, downloadUrl);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, settingsRequestCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to versionModel, which checkUpdate must already have created.
     */
    private void downDialog(Context context, List<String> releaseNotes, String downloadUrl) {
        versionModel.downloadAPKDialog(context, releaseNotes, downloadUrl);
    }
}
