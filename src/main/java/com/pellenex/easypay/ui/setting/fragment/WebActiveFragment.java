/*
 * Loads an invitation web page in a WebView and lets that page send an invite code back to the
 * app. initData shows a loading dialog and fetches the user's invitation data through UserModel.
 * The success callback appends query parameters from the returned fields to the base url, and only
 * then configures and loads the WebView. Page script can call OCObject.startTradeInvitationCode,
 * which submits the code with the device id and saved address; on success the app calls
 * window.vm.show_box in the page. Links with the same scheme and host stay in the WebView, and all
 * others go to an external app.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.user.InviCodeBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.UserModel;
import com.pellenex.easypay.ui.baiduface.utils.DeviceUtil;
import com.pellenex.easypay.ui.setting.persenter.HelpCenterPresenter;
import com.pellenex.easypay.util.I18NUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.NetworkUtil;

public class WebActiveFragment extends BaseFragment {

    public WebActiveFragment() {
    }

    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Base address used both for the loaded page and for the same-origin check in
     * isInvitationPage; query parameters are appended to it.
     */
    private String url = "https://app.invite-host.example/invitation/";

    /**
     * Created lazily by whichever of invitationCode or inputInvitation runs first, then reused.
     */
    private UserModel userModel;


    @Override
    protected BasePresenter createPresenter() {
        return createHelpCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webr;
    }

    /**
     * Always returns null, so createPresenter gives BaseFragment no presenter.
     */
    protected HelpCenterPresenter createHelpCenterPresenter() {
        return null;
    }


    @Override
    protected void initData() {
        // The dialog stays open until onProgressChanged reaches 100 or the fetch calls fail or
        // errorCode.
        showLoading();
        invitationCode();
    }

    @Override
    protected void initView() {

    }

    /**
     * Called only from the invitationCode success path, once the full URL with its query string is
     * known.
     */
    private void initWeb(String surl) {
        L.e(className, "url = " + surl);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never navigates on its own. In-site
                // links load through loadUrl, others go to an external app, and a missing handler
                // is only logged.
                if (isInvitationPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        L.e(className, "no activity for url = " + url);
                    }
                }
                return true;
            }

        });
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setMediaPlaybackRequiresUserGesture exists from API 17, and turning it off lets page
            // media start without a tap.
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mWebView.loadUrl(surl);
        mWebView.addJavascriptInterface(new Console(), "console"); //控制台 console.log
        // Page script reaches Androidtojs as window.OCObject, and only its @JavascriptInterface
        // methods can be called.
        mWebView.addJavascriptInterface(new Androidtojs(), "OCObject"); //js 给Android 传值
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading dialog closes only when progress reaches 100.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
    }



    private boolean isInvitationPage(String target) {
        if (target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri uri = Uri.parse(target);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * 显示对话框
     */
    public void showLoading() {
        startProgressDialog("");
    }

    /**
     * 隐藏对话框
     */
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void onPause() {
        // The page is reloaded before super.onPause, and the app language is reapplied through
        // I18NUtils afterwards.
        mWebView.reload();
        super.onPause();
        I18NUtils.changeAppLanguage(getActivity());
    }

    /**
     * 在销毁的时候释放占用的内存
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is removed from its parent first, because destroy is meant to be called
            // on a view that is no longer attached.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }


    // 获取邀请码

    public void invitationCode() {
        if (userModel == null) {
            userModel = new UserModel();
        }
        userModel.invitationCode(new InfoBack() {
            @Override
            public void success(Object obj, String type) {
                L.e(className, "srt = " + obj);
                InviCodeBean bean = JSON.parseObject(obj.toString(), InviCodeBean.class);
                String param;
                String invitCode;
                // Values are appended as-is, and a null field becomes the text "null". Example:
                // code ABC, times 3, num 1 and empty vals give
                // ?invitCode=ABC&times=3&num=1&vals=0&...
                invitCode = bean.getData().getInvitCode()+"";
                String times = bean.getData().getTimes()+"";

                String num = bean.getData().getNum()+"";
                if (!TextUtils.isEmpty(bean.getData().getVals())) {
                    param = bean.getData().getVals();
                } else {
                    param = "0";
                }
                StringBuilder builder = new StringBuilder();
                builder.append(url).append("?invitCode=").append(invitCode).append("&times=").append(times).append("&num=")
                        .append(num).append("&vals=").append(param).append("&value=").append(bean.getData().getValue()+"").append("&deviceType=android")
                        .append("&isWrite=").append(bean.getData().getIsWrite());
                // The page is loaded only here, so if this callback never runs the WebView stays
                // blank.
                initWeb(builder.toString());
            }

            @Override
            public void fail(String msg) {
                // The server message is replaced with a network-error text when offline, or a
                // generic server-error text otherwise. If the fragment is detached, msg is kept as
                // given. Any exception from toast is caught and printed.
                hideLoading();
                try {
                    if (getActivity() != null) {
                        if (!NetworkUtil.isNetworkAvailable(App.getInstance()))
                            msg = getActivity().getString(R.string.network_error1);
                        else msg = getActivity().getString(R.string.str_code_500);
                    }
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCode(int code, String msg) {
                // This outcome only closes the dialog and shows no message.
                hideLoading();
            }
        });
    }

    /**
     * Reached from page script through Androidtojs. Every callback closes the loading dialog, and
     * only success notifies the page through inputSuccess.
     */
    public void inputInvitation(String mInviteCode, String deviceId, String address) {
        if (userModel == null) {
            userModel = new UserModel();
        }
        showLoading();
        userModel.inputInvitation(mInviteCode, deviceId, address, new InfoBack() {
            @Override
            public void success(Object obj, String type) {
                hideLoading();
                L.e(className, "srt = " + obj);
                inputSuccess();
            }

            @Override
            public void fail(String msg) {
                hideLoading();
                toast(msg);

            }

            @Override
            public void errorCode(int code, String msg) {
                hideLoading();
                toast(msg);

            }
        });

    }

    private void inputSuccess() {
        // post queues the script call on the WebView's UI thread, where WebView methods must run.
        mWebView.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {
                // evaluateJavascript exists only from API 19, so older devices load a javascript:
                // URL instead. Both call window.vm.show_box, and only the newer path logs the
                // returned value.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mWebView.loadUrl("javascript:window.vm.show_box()");
                } else {
                    mWebView.evaluateJavascript("javascript:window.vm.show_box()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            L.i(className, "value = " + value);
                        }
                    });
                }
            }
        });
    }

    /**
     * Both log and error write at info level under the same tag.
     */
    private class Console {
        private static final String TAG = "WebView-Log";

        @JavascriptInterface
        public void log(String msg) {
            Log.i(TAG, msg);
        }

        @JavascriptInterface
        public void error(String msg) {
            Log.i(TAG, msg);
        }
    }

    public class Androidtojs {

        //JS调用Android方法，必须要给Js调用的方法加Javascript注解
        @JavascriptInterface
        public void startTradeInvitationCode(String inviteCode) {
            //JS调用Android动作
            L.e(className, "msg = " + inviteCode);
            // The device id and saved address are read each time the page calls this method.
            String deviceId = DeviceUtil.getDeviceId(getActivity());
            String address = spUtil.getAddress();
            inputInvitation(inviteCode, deviceId, address);
        }
    }
}
