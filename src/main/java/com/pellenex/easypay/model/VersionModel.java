/*
 * Asks the server whether a newer app version exists for the current channel and drives the update
 * flow: a prompt listing the changes, then a progress dialog fed by the download service.
 * checkUpdate and mainCheckUpdate both request getNewVersion but differ in how replies and errors
 * reach the InfoBack. downloadAPKDialog reuses one PromptDialog, and its update button calls
 * showNoticeDialog. showNoticeDialog starts DownloadApkServiceDialog unless it is already running
 * and registers a listener through which the service shows, cancels and advances the progress bar.
 */
package com.pellenex.easypay.model;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseModel;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.exception.ApiException;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.versioncheck.DownloadApkServiceDialog;
import com.pellenex.easypay.model.versioncheck.HDVersionConfig;
import com.pellenex.easypay.subscriber.CommonSubscriber;
import com.pellenex.easypay.transformer.CommonTransformer;
import com.pellenex.easypay.widget.dialog.PromptDialog;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionModel extends BaseModel{
    private String TAG = "VersionModel";

    private Context mContext;

    public void checkUpdate(Context mContext, @NonNull final  InfoBack infoHint){
        this.mContext = mContext;
        // Fails fast with a RuntimeException when no callback is given, before any request is
        // sent.
        if (infoHint == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        String channel =App.getInstance().getChannel();
        apiService
                .getNewVersion(channel)
                .compose(new CommonTransformer<MnemonicBean>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean history) {
                        // The data string is parsed as a JSON object whose code field must be
                        // present and numeric, and message must be present when code is not 200,
                        // otherwise parsing throws inside onNext. For example, code 200 calls
                        // success with the raw data and signature, while code 404 goes to
                        // errorCode with 404 and the text built by getMessage.
                        Map map = JSON.parseObject(history.getData());
                        if (Integer.parseInt(map.get("code").toString()) ==200){
                            infoHint.success(history.getData(),history.getSignature());
                        }else {
                            int errorCode = Integer.parseInt( map.get("code").toString());
                            String errorMsg = map.get("message").toString();
                            infoHint.errorCode(errorCode, getMessage(errorCode,errorMsg));
                        }


                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        super.onApiError(e);
                        // Reports the whole exception via toString, not just its message.
                        infoHint.fail(e.toString());
                    }
                });
    }


    public void mainCheckUpdate(Context mContext, @NonNull final  InfoBack infoHint){
        this.mContext = mContext;
        if (infoHint == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        String channel =App.getInstance().getChannel();
        apiService
                .getNewVersion(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MnemonicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MnemonicBean history) {
                        handleReply(history,infoHint);

                    }
                });
    }

    private PromptDialog dialog;
    public void showNoticeDialog(Context mContext ,String url) {
        this.mContext = mContext;
        // The user cannot dismiss this dialog; in this code it is closed only when the service's
        // listener calls dialogCancel.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.v_new_version));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Skipping the start when the service is already running avoids launching a second
        // download, while the listener below is still set for this new dialog.
        if (!isServiceWorked(mContext)) {
            Intent intent = new Intent(mContext, DownloadApkServiceDialog.class);
            intent.putExtra("downloadURL",url);
            intent.putExtra("savePath",HDVersionConfig.DOWNLOADPATH);
            intent.putExtra("mApkName","Easy_Pay.apk");
            mContext.startService(intent);
        }

        // Registered on the service class itself rather than on an instance, so the service can
        // reach this dialog without holding a reference to the model.
        DownloadApkServiceDialog.setOnClickListener(new DownloadApkServiceDialog.downDialogFace() {
            @Override
            public void dialogShow() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void dialogCancel() {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void progress(int totalLenth, String length) {
                // The first argument becomes the bar's progress value, and the string replaces the
                // default current/max number text.
                progressDialog.setProgress(totalLenth);
                progressDialog.setProgressNumberFormat(length);
            }
        });
    }

    public void downloadAPKDialog(final Context context, List<String> list, final String apkUrl){
        // Created once with the first caller's context and reused afterwards; only the button
        // names, message list and listener are refreshed on each call.
        if (dialog == null){
            dialog = new PromptDialog(context,context.getString(R.string.v_new_version),"",true);
        }
        dialog.show();
        dialog.setButtonName(context.getString(R.string.v_update),context.getString(R.string.str_cancel));
        dialog.setMessageList(list);
        dialog.setOnClickListener(new PromptDialog.OnClickListener() {


            @Override
            public void onClick() {
                // Cancel only closes the prompt; nothing is downloaded.
                dialog.dismiss();
            }

            @Override
            public void onOkClick() {
                showNoticeDialog(context,apkUrl);
                dialog.dismiss();
            }
        });
    }


    private boolean isServiceWorked(Context mContext) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and the loop stops at the first one
        // whose class name matches the download service.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName();
            if (mName.equals("com.pellenex.easypay.model.versioncheck.DownloadApkServiceDialog")) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

}
