/*
 * Shows a web page inside the fragment: when UserBaseActivity.TYPE is 10 it fetches an HTML body
 * from WordModel, using the consultation id from the arguments, and renders it inline; for types 4
 * and 2 it loads the agreement page under ApiEngine.BASE_URL. A progress dialog is opened before
 * each load. It is closed when the WebChromeClient reports progress 100 or when a request callback
 * returns. onPause reapplies the app language, and onDestroy detaches and tears down the WebView.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.setting.persenter.HelpCenterPresenter;
import com.pellenex.easypay.util.I18NUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.NetworkUtil;
import com.pellenex.easypay.util.SpUtil;

public class WebviewFragment extends BaseFragment {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;

    private String url = "";
    private WordModel wordModel;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter by default because createHelpCenterPresenter returns null; a
        // subclass can override that hook to supply one.
        return createHelpCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webr;
    }

    protected HelpCenterPresenter createHelpCenterPresenter() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // TYPE is a static field on UserBaseActivity, so it is read here only once, when the view
        // is built.
        if (UserBaseActivity.TYPE == 10) {
            loadConsultation();
        } else {
            if (UserBaseActivity.TYPE == 4) {
                // Types 4 and 2 both resolve to the same userAgreement endpoint.
                url = ApiEngine.BASE_URL + "api_1_0/more/userAgreement";
            } else if (UserBaseActivity.TYPE == 2){
                url = ApiEngine.BASE_URL + "api_1_0/more/userAgreement";
            }
            // The dialog opened here is closed only by the progress callback below when it reaches
            // 100.
            showLoading();
            // 设置支持javascript脚本
            webView.getSettings().setJavaScriptEnabled(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Load every link inside this WebView
                    view.loadUrl(url);
                    // Returning true after loading the link in this same view keeps navigation
                    // inside the WebView instead of passing it to another app.
                    return true;
                }
            });
            //设置编码
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadUrl(url);
            //设置WebChromeClient类
            webView.setWebChromeClient(new WebChromeClient() {
                //获取加载进度
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    L.i(className, "newProgress = " + newProgress);
                    // 100 is the maximum progress value, so the dialog closes only once the page
                    // has fully loaded.
                    if (newProgress == 100) {
                        hideLoading();
                    }
                }
            });

        }
    }

    private void loadConsultation() {
        // Bundle.getInt returns 0 when the key is absent; an id of 42 becomes the string "42" for
        // the request.
        String contentid = getArguments().getInt(AppConstant.CONSULTATION_ID) + "";
        getDetailNews(contentid);
    }

    public void showLoading() {
        startProgressDialog("");
    }

    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reapplies the app language to the host activity whenever this fragment pauses.
        I18NUtils.changeAppLanguage(getActivity());
    }

    @Override
    public void onDestroy() {
        // The view may never have been bound if the fragment was destroyed before its view was
        // created.
        if (webView != null) {
            // Detaching from the parent first means the view hierarchy no longer holds the WebView
            // when it is destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            // destroy comes last because no other method may be called on a WebView after it.
            webView.destroy();
        }
        // The superclass teardown runs only after the WebView is released.
        super.onDestroy();
    }

    private void loadHtmlCode() {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("file:///android_asset/index.html");
        webView.loadUrl("content://com.android.htmlfileprovider/sdcard/index.html");
        webView.loadUrl("http://wap.baidu.com");
    }

    private void loadHtml(String htmlCode) {
        // The charset goes in the MIME type. A null encoding means the data is not treated as
        // base64 but read as URL-encoded, so '%' and '#' are escaped first.
        webView.loadData(getHtmlData(htmlCode).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            // 获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                L.i(className, "newProgress = " + newProgress);
                // Hides the dialog that getDetailNews opened once the inline HTML finishes
                // rendering.
                if (newProgress == 100) {
                    hideLoading();
                }
            }

        });

    }


    /**
     * Wraps a body fragment in a full document whose viewport fits the device width and whose
     * images are capped at 100% width; "<p>Hi</p>" becomes head + "<p>Hi</p>" + "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }



    /**
     * Creates WordModel lazily on first use and reads the stored user id. Each of the three
     * callbacks closes the loading dialog before doing anything else.
     */
    public void getDetailNews(String conId) {
        if (wordModel == null) {
            wordModel = new WordModel();
        }
        // When no user id is stored, the default passed here is used.
        String USER_WID = (String) SpUtil.getInstance().get("USER_WID", "");
        showLoading();
        wordModel.getDetailNews(USER_WID, conId, new InfoBack() {
            @Override
            public void success(Object data, String msg) {
                hideLoading();
                // A null or empty body is shown as a server error instead of rendering a blank
                // page, while the screen is still open.
                if (data != null && !TextUtils.isEmpty(data.toString())) {
                    loadHtml(data.toString());
                } else if (getActivity() != null) {
                    toast(getActivity().getString(R.string.str_code_500));
                }

            }

            @Override
            public void fail(String result) {
                hideLoading();
                // Any exception thrown while building or showing the message is caught, so it
                // cannot escape the callback.
                try {
                    String message = result;
                    if (getActivity () != null){
                        // With a network the failure is shown as a server error, and without one
                        // as a network error; if the fragment is detached, the raw result text is
                        // shown instead.
                        message = NetworkUtil.isNetworkAvailable(App.getInstance()) ? getActivity().getString(R.string.str_code_500) : getActivity().getString(R.string.network_error1);
                    }
                    toast(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCode(int code, String msg) {
                hideLoading();
                // The server's own message is shown unchanged.
                toast(msg);
            }
        });
    }

}
