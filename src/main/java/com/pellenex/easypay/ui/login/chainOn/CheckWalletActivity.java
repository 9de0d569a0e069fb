/*
 * Runs the step where the user rebuilds a space-separated mnemonic from shuffled word chips, then
 * activates the account on the server. initCustom splits the mnemonic from the starting Intent
 * into an ordered copy and a shuffled copy. The shuffled words fill the lower DragGridLayout.
 * Tapping a lower chip copies its text into the upper grid, and tapping an upper chip takes it
 * back out. The confirm button, enabled by the upper grid's showNext callback, compares the upper
 * list with the ordered copy position by position. A full match runs updataUser, and a mismatch
 * resets both grids. initView must run before any click, since it creates loginModel and map.
 */
package com.pellenex.easypay.ui.login.chainOn;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.aspect.DoubleClick;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.ui.login.chainOn.widget.DragGridLayout;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.MobileInfoUtil;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CheckWalletActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.dgl_main_show)
    DragGridLayout dragShow;
    @BindView(R.id.dgl_main_bottom)
    DragGridLayout dragHide;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.et_word)
    EditText et_word;

    /**
     * Filled from the split mnemonic and then handed to randomList, which removes every element,
     * so this list is empty once initCustom returns.
     */
    private List<String> mWordList = null;// 存放助记词
    /**
     * Words in their original mnemonic order. They are the answer key for isMnemonicIdentical and
     * the source of the duplicate counts used by the lower grid's tap handler.
     */
    private List<String> backupItem;
    /**
     * The same words in random order, as shown in the lower grid.
     */
    private List<String> upsetItem;
    /**
     * Screen width in pixels, set in initView. It is public and static so other classes can read
     * it without an instance.
     */
    public static int width;
    private String mnemonic;
    private LoginModel loginModel;
    /**
     * Request body for updataUser, created once in initView; every call overwrites the same five
     * keys.
     */
    private Map<String, Object> map;
    private String imei = "";
    private String memo = "";
    /**
     * Sent as the active field. Neither this nor memo is reassigned anywhere in the class.
     */
    private String active = "1";

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the server call goes through loginModel directly.
        return null;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initView() {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        // initCustom runs before loginModel and map are created; neither is touched until a button
        // click, so this order holds.
        initCustom();
        titleBar.setTitleText(getString(R.string.btn_create_wallet));
        loginModel = new LoginModel();
        map = new HashMap<>();
        // The field stays visible as a placeholder until the first word is placed. It is hidden
        // when a lower chip is picked and shown again after a failed check.
        et_word.setVisibility(View.VISIBLE);
        et_word.setInputType(InputType.TYPE_NULL);
        // The confirm button starts disabled. Only the upper grid's showNext callback enables it.
        btnStart(false);
    }

    /**
     * Sets the enabled flag and the yellow or gray background together, so the look always matches
     * whether taps are accepted. setBackground needs API 16, which is why the method is marked
     * RequiresApi.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void btnStart(boolean enabled) {
        if (enabled) {
            tv_btn.setEnabled(true);
            tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow));
        } else {
            tv_btn.setEnabled(false);
            tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
        }
    }

    @Override
    protected void initListener() {

    }


    /**
     * Reads the mnemonic that CreateWalletActivity puts under DATA_MNEMONIC, builds the ordered
     * and shuffled lists, and wires the tap handlers of both grids. A failure to read the extra is
     * only printed.
     */
    private void initCustom() {
        try {
            mnemonic = getIntent().getExtras().getString("DATA_MNEMONIC");
        } catch (Exception e) {
            e.printStackTrace();
        }

        L.i(className, "mnemonic loaded: " + (mnemonic != null));

        mWordList = new ArrayList<>();
        backupItem = new ArrayList<>();
        // Splits on single spaces, so "a b c" gives three words. Both lists receive them in the
        // same order, and a repeated word stays as separate entries.
        String[] sourceStrArray = mnemonic.split(" ");
        for (String item : sourceStrArray) {
            mWordList.add(item);
            backupItem.add(item);
        }
        // The cast holds because mWordList was just created as an ArrayList. randomList empties it
        // and returns a new list.
        upsetItem = randomList((ArrayList<String>) mWordList);

        // margin and padding are field initializers, so they are already set when initView runs.
        dragShow.setResource(R.drawable.selector_textbg, margin, padding);
        // Dragging is off in both grids, so words move only by tapping.
        dragShow.setEnableDrag(false);
        dragHide.setResource(R.drawable.selector_textbg, margin, padding);
        dragHide.setEnableDrag(false);
        dragHide.setItems(upsetItem);

        dragShow.setOnItemClickListener(new DragGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(TextView tv) {
                // Removes the tapped chip's view and its text from the upper grid.
                // setBackoutResource then returns the matching lower chip to the unselected
                // black-text style, so it can be picked again.
                dragShow.removeView(tv);
                dragShow.removeList(tv.getText().toString());
                dragHide.setBackoutResource(R.drawable.selector_textbg, getResources().getColor(R.color.text_black), tv.getText().toString());
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void showNext() {
                // The only place where the confirm button is enabled; DragGridLayout decides when
                // to call showNext.
                btnStart(true);
            }
        });


        dragHide.setOnItemClickListener(new DragGridLayout.OnItemClickListener() {
            @Override
            @DoubleClick
            public void onItemClick(TextView tv) {
                // Words are matched by text, so a word is not added more often than the mnemonic
                // holds it.
                boolean isReplace = false;
                List<String> lst = dragShow.getListStr();
                // Example: a word that appears twice in backupItem starts with copies at 2. If the
                // upper list already holds it once, the loop ends at 1 and the word is added. If
                // it holds it twice, the count reaches 0 and the tap is ignored.
                int copies = Collections.frequency(backupItem, tv.getText().toString());
                for (int i = 0; i < lst.size(); i++) {// 判断该词是否已在上方列表中
                    if (lst.get(i).toString().equals(tv.getText().toString()) && --copies == 0) {
                        isReplace = true;
                        break;
                    }
                }

                if (!isReplace) {
                    AnimationUtils infoAnimUtils = new AnimationUtils();
                    // 获取动画实例
                    Animation infoAnim = infoAnimUtils.loadAnimation(CheckWalletActivity.this, R.anim.view_enlarge);
                    // 不停留在动画的结束的位置
                    infoAnim.setFillAfter(false);
                    // 启动动画
                    tv.startAnimation(infoAnim);
                    et_word.setVisibility(View.GONE);
                    dragShow.addItem(tv.getText().toString(), false);
                    // Marks the lower chip as used, with the selected background and white text,
                    // while its text is in the upper grid.
                    dragHide.setBackoutResource(R.drawable.shape_textbg_selete, getResources().getColor(R.color.white), tv.getText().toString());
                }
            }

            // The lower grid's showNext does nothing; only the upper grid drives the button.
            @Override
            public void showNext() {

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ckeck_word;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.ll_back, R.id.tv_btn, R.id.tv_right})
    public void onViewClicked(View view) {
        // R.id.tv_right is bound to this method but has no case, so its clicks do nothing here.
        switch (view.getId()) {
            case R.id.ll_back:
                TCAgentUtil.onEvent(this, "确认助记词-返回");
                finish();
                break;
            case R.id.tv_btn:
                if (isMnemonicIdentical()) {
                    updataUser();
                } else {
                    toast(getString(R.string.str_mnemonic_backup_failed));
                    // On a mismatch both grids are reset and the button is disabled, so the user
                    // must rebuild the whole sequence.
                    clean();
                    btnStart(false);
                    // new Handler() uses the looper of the UI thread this runs on, so the field
                    // reappears 400 ms later on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_word.setVisibility(View.VISIBLE);
                        }
                    }, 400);

                }

                break;
        }
    }


    private int margin = 5, padding = 4;

    /**
     * Empties the upper grid's views and word list, then returns every lower chip to the
     * unselected style. If any step throws, the exception is printed and the rest of the reset is
     * skipped.
     */
    private void clean() {
        try {
            for (TextView item : dragShow.getShowListTextV()) {
                dragShow.removeView(item);
            }

            if (dragShow.getListStr() != null) {
                dragShow.getListStr().clear();
            }

            if (dragHide.getHideMap() != null) {
                for (Map.Entry<String, TextView> entry : dragHide.getHideMap().entrySet()) {
                    entry.getValue().setBackgroundResource(R.drawable.selector_textbg);
                    entry.getValue().setTextColor(getResources().getColor(R.color.text_black));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True for null or for a list with no elements.
     */
    public static boolean isEmpty(final ArrayList array) {
        return array == null || array.size() == 0;
    }

    /**
     * Builds a new list by removing a random element from the input until the input is empty, so
     * each element moves exactly once and the caller's list ends empty. Example: [a,b,c] with
     * draws 1, 0, 0 gives [b,a,c]. A null or empty input is returned unchanged.
     */
    public static ArrayList randomList(ArrayList array) {
        if (!isEmpty(array)) {
            ArrayList tmp = new ArrayList(array.size());
            do {
                int nextInt = new Random().nextInt(array.size());
                int absInt = Math.abs(nextInt);
                tmp.add(array.remove(absInt));
            } while (array.size() > 0);
            array = tmp;
        }
        return array;
    }


    /**
     * Compares the upper list with backupItem index by index. The first differing word returns
     * false, and true is set only when the last index matches. A read past the end of the upper
     * list throws and is skipped. So with backupItem [a,b,c] and an upper list [a,b], index 2
     * never matches and the result is false. An empty backupItem also gives false.
     */
    private boolean isMnemonicIdentical() {
        boolean isIdentical = false;
        List<String> listStr = dragShow.getListStr();
        L.i(className, backupItem.size() + ";");
        for (int i = 0; i < backupItem.size(); i++) {
            try {
                if (backupItem.get(i).toString().equals(listStr.get(i).toString())) {
                    if (i == (backupItem.size() - 1) && backupItem.get(i).toString().equals(listStr.get(i).toString())) {
                        L.i(className, "item1 matched；" + i);
                        isIdentical = true;
                    }
                    L.d(className, "item matched；" + i);
                } else {
                    return false;
                }
            } catch (Exception e) {
                // 取词失败时跳过该位置
            }
        }
        return isIdentical;
    }


    /**
     * Serializes the map to JSON and signs it with the app key through SpUtil.signDataMsg. It then
     * sends both to loginModel.updateUser. The progress dialog opened before the call is closed in
     * each of the three callbacks.
     */
    public void updataUser() {
        try {
            // The device IMEI is read on every call and sent as deviceno.
            imei = MobileInfoUtil.getIMEI(this);
            map.put("active", active);
            map.put("wid", SpUtil.getInstance().get("USER_WID", ""));
            map.put("memo", memo);
            map.put("address", SpUtil.getInstance().getAddress());
            map.put("deviceno", imei);
            String params = JSON.toJSONString(map);
            startProgressDialog("");
            loginModel.updateUser(params, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), params), new InfoBack() {
                @Override
                public void success(Object o, String channel) {
                    L.i("TAG", "updataUser -> " + o.toString());
                    stopProgressDialog();
                    try {
                        // A failed or throwing verification shows activation_failure.
                        boolean isPass = SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), o.toString(), channel, App.getInstance().getNetworkParams());
                        if (isPass) {
                            toMainActivity();
                        } else {
                            toast(getString(R.string.activation_failure));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        toast(getString(R.string.activation_failure));
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        toast(getString(R.string.activation_failure));
                    }
                }

                // Both failure callbacks only close the dialog and show the message, so the user
                // stays on this screen and can press confirm again.
                @Override
                public void fail(String err) {
                    stopProgressDialog();
                    toast(err);
                }

                @Override
                public void errorCode(int code, String err) {
                    stopProgressDialog();
                    toast(err);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the main screen and records the analytics event; this activity is not finished here.
     */
    private void toMainActivity() {
        startActivity(MainActivity.class);
        TCAgentUtil.onEvent(this, "确认助记词-下一步");
    }

}
