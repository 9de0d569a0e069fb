/*
 * Shows one coin's market detail. initView reads the MARKET_INFO bean from the intent and fills
 * the header with price, change rate (up or down styling) and volume. With market state 0 it
 * builds five MarkLineFragment chart pages switched by a radio group; any other state hides the
 * tabs and the chart area. The presenter is asked for the coin's market list, and success shows it
 * in a ListView sorted by the active header. Tapping the price or change header cycles that
 * column's sort through 1, -1 and 0, resets the other column and re-sorts the list in place.
 */
package com.pellenex.easypay.ui.consultormark;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.market.MarketInfo;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.ui.consultormark.adapter.MarketDetailAdapter;
import com.pellenex.easypay.ui.consultormark.contract.MarketDetailContract;
import com.pellenex.easypay.ui.consultormark.data.MarketCoinBean;
import com.pellenex.easypay.ui.consultormark.fragment.MarkLineFragment;
import com.pellenex.easypay.ui.consultormark.presenter.MarketDetailPresenter;
import com.pellenex.easypay.util.DisplayUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MarketDetailsActivity extends BaseActivity implements MarketDetailContract.View {

    @BindView(R.id.tv_btc)
    TextView tv_btc;                            //标题
    @BindView(R.id.tv_price)
    TextView tv_price;                          //当前价格
    @BindView(R.id.tv_rise)
    TextView tv_rise;                           //涨跌幅
    @BindView(R.id.tv_rise_bg)
    TextView tv_rise_bg;                        //涨跌箭头
    @BindView(R.id.tv_num)
    TextView tv_num;                           //全中总量
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.tv_title_price)              //排序价格图标
    TextView tv_title_price;
    @BindView(R.id.tv_title_rise_fall)          //排序涨跌幅图标
    TextView tv_title_rise_fall;
    @BindView(R.id.radio_tab)
    RadioGroup radioTab;                        //选择卡
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.load_consultation)
    ListView listMark;
    @BindView(R.id.ll_up_down)
    LinearLayout ll_up_down;
    @BindView(R.id.title_bar)
    NormalTitleBar btitleBar;
    private MarketDetailAdapter adapter;
    private Fragment[] mFragments;
    /**
     * Set to 1 through 5 by the tab handlers, matching the selected page; setData only logs it.
     */
    public int type = 1;
    private String btc = "BTC";                  //默认为BTC
    private int marketState = 0;                      //0 正常，非0 停盘
    /**
     * Index into mFragments of the page now shown; setCurrentItem hides this page before showing
     * the next. It starts at 0, matching the page that initViewPage adds first.
     */
    private int mIndex = 0;
    /**
     * Sort states are 0 for none, and 1 and -1 for the two directions. At most one of price_sort
     * and rise_sort is non-zero, because setSortDrawables resets the other column.
     */
    private int price_sort = 0;
    private int rise_sort = 0;

    /**
     * Filled lazily by selectRB in the order rb1 to rb5, so list index i lines up with
     * mFragments[i].
     */
    List<RadioButton> radioButtons;
    /**
     * These icons only draw once initMarkTitle has set their bounds, because setCompoundDrawables
     * uses each drawable's existing bounds.
     */
    Drawable sortNormalIcon;
    Drawable sortUpIcon;
    Drawable sortDownIcon;
    @Override
    protected BasePresenter createPresenter() {
        // A subclass that overrides createMarketDetailPresenter changes the presenter used here;
        // initIntent casts it back to MarketDetailPresenter.
        return createMarketDetailPresenter();
    }

    protected MarketDetailPresenter createMarketDetailPresenter() {
        return new MarketDetailPresenter();
    }


    @Override
    protected void initListener() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setData(MarketInfo.DataBean dataBean) {
        tv_btc.setText(dataBean.getCoin());
        btitleBar.setTitleText(dataBean.getCoin());
        tv_price.setText(LoginConstant.getAmount(dataBean.getValue()+""));
        double rate = dataBean.getRate();
        L.e(className,"MARKET_SYMBOL = " + type + ";rate = " + rate);
        // A rate of zero counts as a rise and gets the blue border and up arrow; only negative
        // rates get red and the down arrow.
        if (rate >= 0) {
            // Context.getDrawable(int) needs API 21, which is why this method and its callers
            // carry @RequiresApi(LOLLIPOP).
            ll_up_down.setBackground(getDrawable(R.drawable.shape_bg_border_blue_1));
            tv_rise_bg.setBackgroundResource(R.mipmap.ic_marck_up);
        } else {
            ll_up_down.setBackground(getDrawable(R.drawable.shape_bg_border_red_1));
            tv_rise_bg.setBackgroundResource(R.mipmap.ic_marck_down);
        }
        // The sign is dropped and the value scaled by 100; for example a rate of -0.05 is built
        // from "5.0" kept to 2 places. Direction is shown only by the arrow and the border.
        String rateStr = PreciseCompute.getValueZeros(Math.abs(rate)*100 + "",2);
        tv_rise.setText(rateStr+"%");
        double volume = dataBean.getVolume();
        tv_num.setText(PreciseCompute.getNum(volume));
    }

    /**
     * Order matters here. initIntent sets btc and marketState, and both the state check and the chart
     * fragments read them.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        initIntent();
        initRadio();
        // State 0 builds and shows the chart pages; any other value leaves mFragments unbuilt and
        // hides both the tab row and the frame.
        if (marketState == 0) {
            initViewPage();
            rlTab.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
        } else {                                        //停盘状态：隐藏选项卡和页面
            rlTab.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        }
        // Runs for every market state, so the sort headers get their icons even when trading is
        // halted.
        initMarkTitle();
    }

    /**
     * Without a MARKET_INFO bean, btc stays "BTC", marketState stays 0 and no market list is requested.
     * Otherwise the presenter's result arrives through success.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initIntent() {
        // The bean is read as a Serializable stored under the key "MARKET_INFO".
        MarketInfo.DataBean dataBean = (MarketInfo.DataBean) getIntent().getExtras().getSerializable("MARKET_INFO");
        if (dataBean != null) {
            btc = dataBean.getCoin();
            marketState = dataBean.getState();
            setData(dataBean);
            // The request result comes back to this view through success or fail.
            if (presenter != null) {
                ((MarketDetailPresenter) presenter).getMarketInfomationbycoin(dataBean.getCoin());
            }
        }
    }

    private void initMarkTitle() {
        // The icons are 12 dp wide and 14 dp high, converted to pixels for setBounds.
        int w = DisplayUtil.dip2px(12);
        int h = DisplayUtil.dip2px(14);
        sortNormalIcon = getResources().getDrawable(R.mipmap.ic_marck_up_2);
        sortNormalIcon.setBounds(0, 0, w, h);//第一0是距左边距离，第二0是距上边距离，w、h分别是宽高
        sortUpIcon = getResources().getDrawable(R.mipmap.ic_marck_up_1);
        sortUpIcon.setBounds(0, 0, w, h);//第一0是距左边距离，第二0是距上边距离，w、h分别是宽高
        sortDownIcon = getResources().getDrawable(R.mipmap.ic_marck_up_3);
        sortDownIcon.setBounds(0, 0, w, h);//第一0是距左边距离，第二0是距上边距离，w、h分别是宽高
        // Both headers start with the neutral icon, matching price_sort and rise_sort both being
        // 0.
        tv_title_price.setCompoundDrawables(null, null, sortNormalIcon, null);
        tv_title_rise_fall.setCompoundDrawables(null, null, sortNormalIcon, null);

    }

    private void initRadio() {
        // One listener handles rb1 to rb5. rb5 is also in @OnClick, so one tap can run both paths;
        // the second does nothing new because setCurrentItem returns when the page is already
        // shown.
        radioTab.setOnCheckedChangeListener(new MyCheckChange());
    }

    private void initViewPage() {
        // Each page gets a different first argument, 10 to 14, and the same coin; mFragments[i] is
        // the page for radio button index i.
        mFragments = new Fragment[5];
        MarkLineFragment tab01Fragment = MarkLineFragment.newInstance(10,btc);
        MarkLineFragment tab02Fragment = MarkLineFragment.newInstance(11,btc);
        MarkLineFragment tab03Fragment = MarkLineFragment.newInstance(12,btc);
        MarkLineFragment tab04Fragment = MarkLineFragment.newInstance(13,btc);
        MarkLineFragment tab05Fragment = MarkLineFragment.newInstance(14,btc);
        mFragments[0] = tab01Fragment;
        mFragments[1] = tab02Fragment;
        mFragments[2] = tab03Fragment;
        mFragments[3] = tab04Fragment;
        mFragments[4] = tab05Fragment;
        //默认显示第一页
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only page 0 is added here; the other pages are added the first time setCurrentItem
        // selects them.
        transaction.add(R.id.frame_layout, mFragments[0]).commit();
        // mIndex is already 0, so this call returns at once; page 0 is visible through the add
        // above.
        setCurrentItem(0);

    }

    private void selectRB(int pos) {
        if (radioButtons == null) {
            radioButtons = new ArrayList<>();
            radioButtons.add(rb1);
            radioButtons.add(rb2);
            radioButtons.add(rb3);
            radioButtons.add(rb4);
            radioButtons.add(rb5);
        }

        // For pos 0 to 4 exactly one button gets the highlight colours; any other pos leaves all
        // five in the normal colours.
        int length = radioButtons.size();
        for (int i = 0; i < length; i++) {
            if (pos == i) {
                selectRadioButton(radioButtons.get(i), true);
            } else {
                selectRadioButton(radioButtons.get(i), false);
            }
        }
    }

    private void selectRadioButton(RadioButton radioButton, boolean state) {
        if (state) {
            radioButton.setBackgroundColor(getResources().getColor(R.color.yellow));
            radioButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            radioButton.setBackgroundColor(getResources().getColor(R.color.bg_color));
            radioButton.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    private void setCurrentItem(int position) {
        // Choosing the page already shown does nothing. For example, going from 0 to 3 the first
        // time hides page 0, adds and shows page 3 and sets mIndex to 3; going back to 0 hides 3
        // and shows page 0, which was already added.
        if (mIndex != position) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(mFragments[mIndex]);//隐藏当前显示的Fragment

            // Pages already added are only shown again, so they keep their state instead of being
            // added to frame_layout a second time.
            if (!mFragments[position].isAdded()) {
                transaction.add(R.id.frame_layout, mFragments[position]).show(mFragments[position]);
            } else {
                transaction.show(mFragments[position]);
            }
            transaction.commit();
            mIndex = position;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_detail;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void success(Object obj) {
        // Assumes the presenter delivers a MarketCoinBean; any other object throws
        // ClassCastException here.
        MarketCoinBean coinBean = (MarketCoinBean) obj;

        // Each result gets a new adapter; sortList then applies the current header sort, so a
        // refresh keeps the order the user chose.
        adapter = new MarketDetailAdapter(this, R.layout.list_item_mark, coinBean.getData());
        listMark.setAdapter(adapter);
        sortList();
    }

    @Override
    public void fail(String msg) {

    }

    @OnClick({R.id.ll_back, R.id.rb5, R.id.ll_title_price, R.id.ll_title_rise_fall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rb5:
                selectRB(4);
                setCurrentItem(4);
                type = 5;
                break;
            case R.id.ll_title_price:
                // Each tap moves 0 to 1, 1 to -1 and -1 back to 0; for example, two taps from
                // neutral leave price_sort at -1 with the down icon.
                if (price_sort == 0){
                    price_sort = 1;
                }else if (price_sort == 1){
                    price_sort = -1;
                }else if (price_sort == -1){
                    price_sort = 0;
                }
                // For a non-zero state this also sets rise_sort to 0, so sortList never sees both
                // columns active.
                setSortDrawables(1,price_sort);
                sortList();
                break;
            case R.id.ll_title_rise_fall:
                if (rise_sort == 0){
                    rise_sort = 1;
                }else if (rise_sort == 1){
                    rise_sort = -1;
                }else if (rise_sort == -1){
                    rise_sort = 0;
                }
                // Mirrors the price header: a non-zero rise_sort sets price_sort back to 0 and its
                // header to the neutral icon.
                setSortDrawables(2,rise_sort);
                sortList();
                break;
        }
    }

    /**
     * The type parameter is the column (1 for price, anything else for change) and hides the field
     * of the same name. States 1 and -1 set this column's icon, then call again with state 0 for
     * the other column, which only sets the neutral icon, so the recursion stops after one step.
     */
    private void setSortDrawables(int type,int state){
        switch (state) {
            case 1:
                if (type == 1){
                    tv_title_price.setCompoundDrawables(null, null, sortUpIcon, null);
                    rise_sort = 0;
                    setSortDrawables(2,rise_sort);
                }else {
                    tv_title_rise_fall.setCompoundDrawables(null, null, sortUpIcon, null);
                    price_sort = 0;
                    setSortDrawables(1,price_sort);
                }
                break;
            case -1:
                if (type == 1){
                    tv_title_price.setCompoundDrawables(null, null, sortDownIcon, null);
                    rise_sort = 0;
                    setSortDrawables(2,rise_sort);
                }else {
                    tv_title_rise_fall.setCompoundDrawables(null, null, sortDownIcon, null);
                    price_sort = 0;
                    setSortDrawables(1,price_sort);
                }
                break;
            case 0:
                if (type == 1){
                    tv_title_price.setCompoundDrawables(null, null, sortNormalIcon, null);
                }else {
                    tv_title_rise_fall.setCompoundDrawables(null, null, sortNormalIcon, null);
                }
                break;
        }
    }

    private void sortList(){
        if (adapter != null) {
            // At most one of the two states is non-zero, so exactly one branch below matches; with
            // both at zero the list is sorted by market name.
            if (price_sort == 0 && rise_sort == 0){
                L.i(className,"默认排序");
                Collections.sort(adapter.getListViewData(), new MarketByName());
            }
            if (price_sort == 1 && rise_sort == 0){
                L.i(className,"价格升序");
                Collections.sort(adapter.getListViewData(), new SortByPrice(1));
            }
            if (price_sort == -1 && rise_sort == 0){
                L.i(className,"价格降序");
                Collections.sort(adapter.getListViewData(), new SortByPrice(-1));
            }
            if (price_sort == 0 && rise_sort == 1){
                L.i(className,"涨幅升序");
                Collections.sort(adapter.getListViewData(), new SortByRate(1));
            }
            if (price_sort == 0 && rise_sort == -1){
                L.i(className,"涨幅降序");
                Collections.sort(adapter.getListViewData(), new SortByRate(-1));
            }
            // The list was sorted in place, so the ListView only needs this notification to redraw
            // in the new order.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With sort 1, compare returns -1 when the first value is larger. With -1, it returns -1 when
     * the first value is smaller. Equal values return 0 and every other pair 1.
     */
    class SortByPrice implements Comparator {
        private int sort = -1;

        public SortByPrice(int sort) {
            this.sort = sort;
        }

        @Override
        public int compare(Object o1, Object o2) {
            MarketCoinBean.DataBean s1 = (MarketCoinBean.DataBean) o1;
            MarketCoinBean.DataBean s2 = (MarketCoinBean.DataBean) o2;

            if (sort == 1 && s1.getValue() > s2.getValue()) {
                return -1;
            }
            if (sort == -1 && s1.getValue() < s2.getValue()) {
                return -1;
            }
            // For example, with sort 1 and values 5 and 3, compare(5, 3) returns -1 and compare(3,
            // 5) returns 1, which puts 5 first.
            return s1.getValue() == s2.getValue() ? 0 : 1;
        }
    }

    /**
     * Uses the same rule as SortByPrice, applied to getRate: with 1, larger rates come first, with
     * -1 smaller ones, and equal rates compare as 0.
     */
    class SortByRate implements Comparator {
        private int sort = -1;

        public SortByRate(int sort) {
            this.sort = sort;
        }

        @Override
        public int compare(Object o1, Object o2) {
            MarketCoinBean.DataBean s1 = (MarketCoinBean.DataBean) o1;
            MarketCoinBean.DataBean s2 = (MarketCoinBean.DataBean) o2;

            if (sort == 1 && s1.getRate() > s2.getRate()) {
                return -1;
            }
            if (sort == -1 && s1.getRate() < s2.getRate()) {
                return -1;
            }
            return s1.getRate() == s2.getRate() ? 0 : 1;
        }
    }


    class MarketByName implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {

            MarketCoinBean.DataBean s1 = (MarketCoinBean.DataBean) o1;
            MarketCoinBean.DataBean s2 = (MarketCoinBean.DataBean) o2;
            // Uses the natural order of the getMarket values; if the first item's market is null,
            // this throws NullPointerException.
            return s1.getMarket().compareTo(s2.getMarket());
        }
    }

    /**
     * Maps each checked radio id to a page index (rb1 to 0 up to rb5 to 4) and sets type to 1
     * through 5. selectRB recolours the buttons and setCurrentItem switches the visible fragment.
     */
    private class MyCheckChange implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            L.e(className, "checkedId = " + checkedId);
            switch (checkedId) {
                case R.id.rb1:
                    selectRB(0);
                    setCurrentItem(0);
                    type = 1;
                    break;
                case R.id.rb2:
                    selectRB(1);
                    setCurrentItem(1);
                    type = 2;
                    break;
                case R.id.rb3:
                    selectRB(2);
                    setCurrentItem(2);
                    type = 3;
                    break;
                case R.id.rb4:
                    selectRB(3);
                    setCurrentItem(3);
                    type = 4;
                    break;
                case R.id.rb5:
                    selectRB(4);
                    setCurrentItem(4);
                    type = 5;
                    break;
            }
        }
    }
}
