/*
 * Shows a market quote list in a ListView, gets its data through MarketFPresenter, and lets the
 * user sort by price or rise/fall rate by clicking the column headers. Presenter results arrive in
 * success, which builds the adapter once and later swaps its data. Every data change and every
 * header click ends in sortList, which picks a comparator from price_sort and rise_sort and sorts
 * the adapter's list in place. After onHiddenChanged(false), a timer fires every five seconds and
 * posts to updateHandler. That handler asks the presenter for fresh data only while isUpdata is
 * true, which is between onResume and onPause or onStop.
 */
package com.pellenex.easypay.ui.main.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.DataBean;
import com.pellenex.easypay.bean.market.MarketInfo;
import com.pellenex.easypay.ui.consultormark.MarketDetailsActivity;
import com.pellenex.easypay.ui.main.adapter.MarkItemAdapter;
import com.pellenex.easypay.ui.main.contract.MarketFContract;
import com.pellenex.easypay.ui.main.presenter.MarketFPresenter;
import com.pellenex.easypay.util.DisplayUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.popup.MarckSelectWindow;
import com.pellenex.easypay.widget.popup.PopupUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 市场行情
 */
public class MarketFragment extends BaseFragment implements MarketFContract.View {
    // 当前标题栏
    @BindView(R.id.title_bar)
    NormalTitleBar btitleBar;
    /**
     * Created on the first success and reused after that, so later refreshes only replace its
     * data.
     */
    MarkItemAdapter adapter;

    @BindView(R.id.list_mark)
    ListView listMark;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;//币种名称
    @BindView(R.id.tv_title_volume)
    TextView tv_title_volume;//日成交量
    @BindView(R.id.tv_title_price)
    TextView tv_title_price;//价格
    @BindView(R.id.tv_title_rise_fall)
    TextView tv_title_rise_fall;//涨跌幅

    @BindView(R.id.tv_mar)
    View tv_mar;

    /**
     * All three icons are built in initMarkTitle and shared by the price and rise/fall headers;
     * setSortDrawables changes which one each header shows.
     */
    Drawable sortDefaultDrawable;//默认
    Drawable sortUpDrawable;//升序
    Drawable sortDownDrawable;//降序

    /**
     * Gates the polling: true only from onResume until onPause, onStop or onDestroy, so timer
     * ticks while paused are dropped in updateHandler instead of starting a request.
     */
    private boolean isUpdata = false;//是否更新数据

    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && presenter != null && isUpdata) {
                ((MarketFPresenter) presenter).getMarketInfomation();
            }
        }
    };
    /**
     * Both are created in onHiddenChanged when the fragment is shown, and cancelled and nulled
     * when it is hidden; a cancelled Timer or TimerTask cannot be scheduled again, so each show
     * needs new ones.
     */
    Timer timer;
    TimerTask timerTask;

    /**
     * 价格是否升序降序
     */
    private int price_sort=0;

    /**
     * Same states as price_sort: 0 default, 1, -1. At most one of the two is non-zero after a
     * header click.
     */
    private int rise_sort=0;//升序降序

    @Override
    protected BasePresenter createPresenter() {
        return createMarketPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    // 初始化Presenter
    protected MarketFPresenter createMarketPresenter() {
        return new MarketFPresenter(this);
    }

    @Override
    protected void initData() {
        btitleBar.setTvLeftVisiable(false);
        btitleBar.setTitleText(getString(R.string.page_market));
        // Only rows whose state is 0 open MarketDetailsActivity, with the row itself passed as a
        // Serializable under MARKET_INFO. The position indexes the same list that sortList
        // reorders in place. A click before the first success finds adapter null, and the
        // exception is caught and logged.
        listMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    List<MarketInfo.DataBean> list = adapter.getListViewData();
                    if (list != null) {
                        if (list.get(i).getState() == 0) {
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("MARKET_INFO",list.get(i));
                            startActivity(MarketDetailsActivity.class,bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView() {
        initMarkTitle();
    }

    /**
     * 初始化标题排序图标
     */
    private void initMarkTitle() {
        // dip2px turns the 12 by 14 dp icon size into pixels; setCompoundDrawables draws a
        // Drawable only at the bounds already set on it, so each icon gets explicit bounds here.
        int width = DisplayUtil.dip2px(12);
        int height = DisplayUtil.dip2px(14);

        sortDefaultDrawable = getResources().getDrawable(R.mipmap.ic_marck_up_2);
        sortDefaultDrawable.setBounds(0, 0, width, height);

        sortUpDrawable = getResources().getDrawable(R.mipmap.ic_marck_up_1);
        sortUpDrawable.setBounds(0, 0, width, height);

        sortDownDrawable = getResources().getDrawable(R.mipmap.ic_marck_up_3);
        sortDownDrawable.setBounds(0, 0, width, height);

        // Both sortable headers start on the default icon, matching price_sort and rise_sort at 0.
        tv_title_price.setCompoundDrawables(null, null, sortDefaultDrawable, null);
        tv_title_rise_fall.setCompoundDrawables(null, null, sortDefaultDrawable, null);
    }

    /**
     * 更新行情信息
     *
     * @param listEntities 最新的行情信息
     */
    public void setUpdateListView(List<MarketInfo.DataBean> listEntities) {
        // Reached from setAdapter once the adapter exists; the new rows are sorted again with the
        // current column choice, so a refresh keeps the user's order.
        adapter.setListEntitys(listEntities);//更新listview
        sortList();// 重新排序
    }

    @Override
    public void onResume() {
        super.onResume();
        isUpdata = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onStop also clears the flag, so polling stays off however the fragment leaves the
        // foreground.
        isUpdata = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isUpdata = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            isUpdata = false;
            // Cancelling the Timer also discards its scheduled timerTask, so no further messages
            // reach updateHandler.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.d(className,"onHiddenChanged = " + hidden);
        try {
            // Hidden: cancel and drop both objects so the next show schedules new ones. Shown:
            // reuse a timer if one is present, create a task if needed, and start with no delay
            // and a 5000 ms period, so the first request goes out at once, subject to isUpdata.
            if (hidden) {//fragment 被隐藏
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    timerTask.cancel();
                    timerTask = null;
                }
            } else {//fragment 显示
                if (timer == null) {
                    timer = new Timer(true);
                }
                initTimer();
                timer.schedule(timerTask, 0, 5 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_title_name, R.id.ll_title_volume, R.id.ll_title_price, R.id.ll_title_rise_fall})
    public void onViewClicked(View view) {
        // Only price and rise/fall clicks change sorting; name and volume header clicks reach this
        // switch and match no case. For example, price_sort goes from 0 to 1 on the first click,
        // to -1 on the second, and back to 0, the default coin order, on the third.
        switch (view.getId()) {
            case R.id.ll_title_price:
                tv_title_price.setTextColor(getResources().getColor(R.color.yellow));
                tv_title_rise_fall.setTextColor(getResources().getColor(R.color.light_gray));
                if (price_sort == 0) {
                    price_sort = 1;
                } else if (price_sort == 1) {
                    price_sort = -1;
                } else if (price_sort == -1) {
                    price_sort = 0;
                }
                // This must run before sortList. It resets the other column to 0, and with both
                // columns non-zero no branch in sortList matches.
                setSortDrawables(1, price_sort);
                sortList();
                break;
            case R.id.ll_title_rise_fall:
                tv_title_price.setTextColor(getResources().getColor(R.color.light_gray));
                tv_title_rise_fall.setTextColor(getResources().getColor(R.color.yellow));

                if (rise_sort == 0) {
                    rise_sort = 1;
                } else if (rise_sort == 1) {
                    rise_sort = -1;
                } else if (rise_sort == -1) {
                    rise_sort = 0;
                }
                setSortDrawables(2, rise_sort);
                sortList();
                break;
        }
    }

    /**
     * @param type   1 价格, 2 涨跌幅
     * @param status 0 默认, 1 升序, -1 降序
     */
    private void setSortDrawables(int type, int status) {
        // For a non-zero status the other column is reset to 0 and its icon to the default through
        // a recursive call with status 0. That call only sets an icon, so the recursion ends
        // there, and at most one column stays active.
        switch (status) {
            case 0:// 默认
                if (type == 1) {
                    tv_title_price.setCompoundDrawables(null, null, sortDefaultDrawable, null);
                } else {
                    tv_title_rise_fall.setCompoundDrawables(null, null, sortDefaultDrawable, null);
                }
                break;
            case 1://升序
                if (type == 1) {
                    tv_title_price.setCompoundDrawables(null, null, sortUpDrawable, null);
                    rise_sort = 0;
                    setSortDrawables(2, 0);
                } else {
                    tv_title_rise_fall.setCompoundDrawables(null, null, sortUpDrawable, null);
                    price_sort = 0;
                    setSortDrawables(1, 0);
                }

                break;
            case -1://降序
                if (type == 1) {
                    tv_title_price.setCompoundDrawables(null, null, sortDownDrawable, null);
                    rise_sort = 0;
                    setSortDrawables(2, 0);
                } else {
                    tv_title_rise_fall.setCompoundDrawables(null, null, sortDownDrawable, null);
                    price_sort = 0;
                    setSortDrawables(1, 0);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        startProgressDialog(getString(R.string.str_loading));
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void success(DataBean bean) {
        // Casts the result to MarketInfo, so the presenter must pass a MarketInfo here; any other
        // DataBean throws ClassCastException.
        setAdapter(((MarketInfo) bean).getData());
    }

    @Override
    public void fail(String error) {

    }

    /**
     * 初始化定时器
     */
    private void initTimer() {
        // The task is built only when none exists; onHiddenChanged nulls it after cancelling, so a
        // new one is made for the next schedule. run executes on the Timer's own thread and only
        // posts message 1, leaving the request to updateHandler.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    updateHandler.sendMessage(message);
                }
            };
        }
    }

    /**
     * The first data builds the adapter, attaches it to listMark and sorts it. Later data goes
     * through setUpdateListView, so the adapter and the user's sort choice survive refreshes.
     */
    private void setAdapter(List<MarketInfo.DataBean> entities) {
        if (adapter == null) {
            adapter = new MarkItemAdapter(getActivity(), entities);
            adapter.setListView(listMark);
            listMark.setAdapter(adapter);
            sortList();
        } else {
            setUpdateListView(entities);
        }
    }

    /**
     * 显示币种名称列表
     */
    public void openTitleMark() {
        // The popup offers a single choice, 全部, and receives the header's current text; choosing
        // an entry only changes the header text and does not filter the list.
        List<String> strList = new ArrayList<>();
        strList.add("全部");
        PopupUtil.showMarckWindow(getActivity(), tv_mar, strList, tv_title_name.getText().toString().trim(),
                new MarckSelectWindow.OnclickListener() {
                    public void onPositiveClick(String name, int position) {
                        tv_title_name.setText(name);
                    }
                });
    }

    @Override
    public void success(String message) {

    }

    /**
     * 按列表进行排序,价格排序和涨跌幅排序两者只能选其一
     */
    private void sortList() {
        // Does nothing before the first success. The chosen comparator sorts the adapter's own
        // list in place before the view refresh.
        if (adapter != null) {
/**  |------------|------
 * | 涨跌幅 | 升序 | 降序
 * |-------------|--------
 * |    价格 | 升序 | 降序
 * --------------  ------
 */
            if (price_sort == 0 && rise_sort == 0) {//默认排序
                L.i(className, "默认排序");
                Collections.sort(adapter.getListViewData(), new CoinByName());
            }
            if (price_sort == 1 && rise_sort == 0) {//按价格升序排序
                L.i(className, "价格升序");
                Collections.sort(adapter.getListViewData(), new SortByPrice(1));
            }
            if (price_sort == -1 && rise_sort == 0) {//按价格降序排序
                L.i(className, "价格降序");
                Collections.sort(adapter.getListViewData(), new SortByPrice(-1));
            }
            if (price_sort == 0 && rise_sort == 1) {//按照涨跌"升"序排序
                L.i(className, "涨幅升序");
                Collections.sort(adapter.getListViewData(), new SortByRate(1));
            }
            if (price_sort == 0 && rise_sort == -1) {//按照涨跌"降"序排序
                L.i(className, "涨幅降序");
                Collections.sort(adapter.getListViewData(), new SortByRate(-1));
            }

            // Needed because the sort changed the adapter's list directly, and the ListView must
            // redraw to show the new order.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 比较对象根据coin字段排序
     */
    class CoinByName implements Comparator {
        @Override
        public int compare(Object obj, Object obj1) {
            // Rows with a null item or coin compare as equal and keep their relative place, since
            // Collections.sort is stable; all other rows are ordered by the coins' own compareTo.
            MarketInfo.DataBean item = (MarketInfo.DataBean) obj;
            MarketInfo.DataBean item2 = (MarketInfo.DataBean) obj1;
            if (item == null || item.getCoin() == null || item2 == null || item2.getCoin() == null) {
                return 0;
            }
            return item.getCoin().compareTo(item2.getCoin());//name 是根据名字排序
        }
    }

    /**
     * 按照涨跌幅比例大小排序，升序与降序
     */
    class SortByRate implements Comparator {
        /**
         * 按照排序方式的正负决定哪个放在前面
         */
        private int sort = -1;

        public SortByRate(int sort) {
            this.sort = sort;
        }

        /**
         * 按照rate值比大小，如果是升序，则rate大的放在前边
         */
        @Override
        public int compare(Object o1, Object o2) {

            // For example, with sort 1, rates 3.5 and 1.2 return -1, so the 3.5 row goes first.
            // With sort -1 the 1.2 row goes first. Equal rates return 0, the other order 1.
            int flag = -1;
            try {
                MarketInfo.DataBean one = (MarketInfo.DataBean) o1;
                MarketInfo.DataBean two = (MarketInfo.DataBean) o2;
                if (one == null || two == null) {
                    return 0;
                }
                // 根据排序方向 -1 or 1 大小对比
                if ((sort == 1 && one.getRate() > two.getRate()) || (sort == -1 && one.getRate() < two.getRate())) {
                    return flag;// 返回负数，表示 one 排在前面
                }
                return one.getRate() == two.getRate() ? 0 : -flag;
            } catch (Exception e) {
                // A cast failure from an element that is not a DataBean is logged, and the pair is
                // treated as equal.
                e.printStackTrace();
            }
            return 0;
        }

    }

    /**
     * 按照价格大小排序，升序与降序
     */
    class SortByPrice implements Comparator {
        private int sort = -1;

        public SortByPrice(int sort) {
            this.sort = sort;
        }

        @Override
        public int compare(Object o1, Object o2) {
            int flag = -1;
            try {
                MarketInfo.DataBean one = (MarketInfo.DataBean) o1;
                MarketInfo.DataBean two = (MarketInfo.DataBean) o2;
                if (one == null || two == null) {
                    return 0;
                }
                // Same rule as SortByRate but on getValue. For example, with sort -1, values 20
                // and 10 fail this test and return 1, so the 10 row goes first; with sort 1 the 20
                // row returns -1 and goes first.
                if ((sort == 1 && one.getValue() > two.getValue()) || (sort == -1 && one.getValue() < two.getValue())) {
                    return flag;
                }
                return one.getValue() == two.getValue() ? 0 : -flag;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}
