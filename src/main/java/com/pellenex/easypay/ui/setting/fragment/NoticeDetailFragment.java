/*
 * Shows one notice, chosen by the id passed to the constructor. Once the view is bound, it sends
 * the user's wid and the msg_id as JSON through WordModel. It wraps the returned HTML body in a
 * page that fits the screen and loads it into the WebView. A progress dialog is shown from the
 * request until success, failure or full page load. onPause calls I18NUtils.changeAppLanguage, and
 * onDestroy takes the WebView apart before the base teardown.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.util.I18NUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.NetworkUtil;
import com.pellenex.easypay.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class NoticeDetailFragment extends BaseFragment {
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.web_view)
    WebView webView;
    private WordModel wordModel;

    /**
     * Replaced by the constructor argument; it is the only source of the id.
     */
    private int msgid = 0;

    /**
     * The id arrives only through this constructor, not through fragment arguments, and the lint
     * check for that is suppressed on the class.
     */
    public NoticeDetailFragment(int id) {
        this.msgid = id;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The request starts here rather than in initData because loadHtml needs webView to be
        // bound.
        getMessageInfo(msgid);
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
        I18NUtils.changeAppLanguage(getActivity());
    }

    @Override
    public void onDestroy() {
        // The WebView is first removed from its parent, then stopped, cleared and destroyed, and
        // only then does the base fragment tear down.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public void getMessageInfo(int msg_id) {
        if (wordModel == null) {
            wordModel = new WordModel();
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("wid", (String) SpUtil.getInstance().get("USER_WID", ""));
            map.put("msg_id", msg_id);
            String info = JSON.toJSONString(map);
            // Shown before the request; success and fail hide it, and the page-load callback hides
            // it again at 100%.
            showLoading();
            wordModel.getMessageInfo(info, new InfoBack() {
                @Override
                public void success(Object s, String msg) {
                    try {
                        hideLoading();
                        // The reply object is used as the HTML body via toString().
                        loadHtml(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                    hideLoading();
                    try {
                        // When attached, the server message is replaced by a network-error or a
                        // generic server-error string, chosen by current connectivity; when
                        // detached, the original msg is shown.
                        if (getActivity() != null) {
                            if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
                                msg = getActivity().getString(R.string.network_error1);
                            } else {
                                msg = getActivity().getString(R.string.str_code_500);
                            }
                        }
                        toast(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void errorCode(int code, String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadHtml(String data) {
        // The encoding argument is null and the charset comes from the MIME type. The page is
        // then read as URL-encoded, so '%' and '#' are escaped first.
        webView.loadData(getHtmlData(data).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
        // Set after loadData. When progress reaches 100 the dialog is hidden, even if it was
        // already hidden in success.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                L.i(className,"newProgress = " + newProgress);
                if (newProgress==100){
                    hideLoading();
                }
            }
        });
    }

    /**
     * Wraps a body fragment in a full page. For example, "<p>Hi</p>" becomes
     * "<html><head>…</head><body><p>Hi</p></body></html>". The viewport meta fixes the page width
     * to the device and blocks zoom, and the style caps images at the page width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

}
