/*
 * Shows a news list under a header that holds a rotating banner and a grid of shortcut icons, and
 * pages the news through a presenter. initView builds the header, grid and list adapter, then
 * wires pull-to-refresh and scroll-to-end paging. The presenter answers through success or fail;
 * success sends news to setMessage and banners to initEvent. The shared page counter is reset to 0
 * by initDatas and raised by loadMore, and setMessage uses it to decide between replacing and
 * appending. An EventBus event adds an entry to the grid queue and re-appends the add button after
 * it.
 */
package com.pellenex.easypay.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pellenex.easypay.R;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.BannerBean;
import com.pellenex.easypay.bean.ConsultaBean;
import com.pellenex.easypay.bean.DappListInfoBean;
import com.pellenex.easypay.bean.DataBean;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.consultormark.AddDappActivity;
import com.pellenex.easypay.ui.main.adapter.ConsultationAdapter;
import com.pellenex.easypay.ui.main.contract.ConsulFContract;
import com.pellenex.easypay.ui.main.presenter.ConsulFPresenter;
import com.pellenex.easypay.ui.main.widget.RefreshLayout;
import com.pellenex.easypay.ui.main.widget.banner.ImageCarousel;
import com.pellenex.easypay.ui.main.widget.banner.ImageInfo;
import com.pellenex.easypay.ui.main.widget.banner.ZoomOutPageTransformer;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.util.GlideUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.MyQueue;
import com.pellenex.easypay.util.NetworkUtil;
import com.pellenex.easypay.view.LoadMoreListView;
import com.pellenex.easypay.widget.DappGirdView;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the news contract; the presenter it creates calls back into success,
 * fail and showLoading.
 */
public class ConsultationFragment extends BaseFragment implements ConsulFContract.View {

    @BindView(R.id.title_bar)
    NormalTitleBar btitleBar;

    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    @BindView(R.id.load_consultation)
    LoadMoreListView loadConsultation;

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_no_data)
    LinearLayout rlNoData;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.tv_noData)
    TextView tv_noData;


    /**
     * Zero-based page index sent to getNews. At 0, setMessage replaces the list; at any other
     * value it appends.
     */
    private int page = 0;
    /**
     * Stays true until the first banner build. That build calls startAutoPlay, and only when there
     * is more than one image; every later build calls startPlay instead.
     */
    private boolean isplay = true;
    /**
     * True only when exactly two banners arrive and are doubled into four pages. It halves the dot
     * count and is passed on to ImageCarousel.start.
     */
    boolean duplicateBanners = false;

    /**
     * Backs the list adapter. setMessage changes it in place rather than replacing it, so the
     * adapter keeps seeing the same list object.
     */
    List<ConsultaBean.DataBeanX.DataBean> consultations;

    private ConsultationAdapter adapter;

    /**
     * Last totalItemCount reported by onScroll, which includes the header row. It is compared with
     * the last visible position to detect the end of the list.
     */
    private int mTotalItemCount;

    /**
     * Set before a page request and cleared in success or fail, so a second scroll to the end
     * cannot request another page meanwhile.
     */
    private boolean mIsLoading = false;

    private View headerView;
    ViewPager viewPager;
    LinearLayout dotLayout;
    TextView pagerTitle;
    private List<View> dots;
    /**
     * Replaced on every banner build. onStop stops autoplay on whichever carousel is current.
     */
    private ImageCarousel imageCarousel;

    /**
     * Parallel to the URL list built in initEvent: entry i and URL i describe the same banner
     * page.
     */
    private List<ImageInfo> imageInfoList;

    DappGirdView gridView;

    /**
     * Entries shown in the header grid. The last entry is the add button, marked by the icon value
     * "-1".
     */
    MyQueue dappQueue;
    private MyAdapter myAdapter;

    /**
     * Four seed icons read by index in initGridView's 0..3 loop, so that loop must not run past
     * four.
     */
    private String[] dappIcons = {ApiEngine.BASE_URL + "images/icon/eth.png", ApiEngine.BASE_URL + "images/icon/funfair.png",
            ApiEngine.BASE_URL + "images/icon/bytom.png", ApiEngine.BASE_URL + "images/icon/bancor.png"};


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createConsultationPresenter();
    }

    /**
     * createPresenter delegates here. The casts to ConsulFPresenter in getNews and getBanner calls
     * depend on this type.
     */
    protected ConsulFPresenter createConsultationPresenter() {
        return new ConsulFPresenter(this);
    }

    /**
     * News loading is started by initDatas, which pull-to-refresh also runs, and banners by
     * initbanner.
     */
    @Override
    protected void initData() {
    }

    /**
     * With a network, this makes the no-data panel visible, resets page to 0, shows the spinner
     * and requests page 0. Without one, it only stops the spinner.
     */
    public void initDatas() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            setRlNoData(0);
            page = 0;
            // Measuring first gives the refresh layout a size, so setRefreshing(true) can show the
            // spinner before the first layout pass.
            swipeRefreshLayout.measure(0, 0);
            swipeRefreshLayout.setRefreshing(true);
            if (presenter != null) {
                ((ConsulFPresenter) presenter).getNews(page);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 断网提示或者无数据提示
     */
    private void setRlNoData(int status) {
        // Status 0 only makes the panel visible and keeps its current image and text. Status -1
        // also swaps in the network-error image and text. Any other value does nothing, and
        // nothing here restores the image or text after -1.
        if (status == 0) {//无数据提示
            rlNoData.setVisibility(View.VISIBLE);
        } else if (status == -1) {//断网提示
            rlNoData.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(R.mipmap.ic_network_error);
            tv_noData.setText(getString(R.string.network_error1));
        }
    }

    @Override
    protected void initView() {
        initbar();
        // The header must be inflated first, because initGridView uses gridView and initAdapter
        // uses headerView, both taken from it.
        initHeaderView();
        initGridView();
        // The list must exist before initAdapter hands it to the adapter.
        consultations = new ArrayList<>();
        initAdapter();
        initRefresh();
        adapter.setOnItemClickListener(new ConsultationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("USER_FRAG_TYPE", 10);
                bundle.putInt(AppConstant.CONSULTATION_ID, consultations.get(position).getId());
                startActivity(UserBaseActivity.class, bundle);
            }
        });
        listViewScroll();
    }

    /**
     * Rebuilds imageInfoList and a parallel URL list from the banner response. One banner gives
     * one page. Two banners A and B give pages A, B, A, B with duplicateBanners set, so the
     * carousel has four pages but imageStart shows two dots. Three or more banners each appear
     * once. An empty list leaves the existing carousel untouched.
     */
    private void initEvent(BannerBean beans) {
        if (imageInfoList != null) {
            imageInfoList.clear();
            imageInfoList = null;
        }
        if (imageInfoList == null) {
            imageInfoList = new ArrayList<>();
        }
        List<String> urlList = new ArrayList<String>();
        if (beans == null || beans.getData().size() > 0) {
            if (beans.getData().size() == 1) {
                imageInfoList.add(new ImageInfo(1, "", "", beans.getData().get(0).getBanner(), ""));
                urlList.add(beans.getData().get(0).getUrl());
                duplicateBanners = false;
            } else if (beans.getData().size() == 2) {
                imageInfoList.add(new ImageInfo(1, "", "", beans.getData().get(0).getBanner(), ""));
                urlList.add(beans.getData().get(0).getUrl());
                imageInfoList.add(new ImageInfo(1, "", "", beans.getData().get(1).getBanner(), ""));
                urlList.add(beans.getData().get(1).getUrl());
                imageInfoList.add(new ImageInfo(1, "", "", beans.getData().get(0).getBanner(), ""));
                urlList.add(beans.getData().get(0).getUrl());
                imageInfoList.add(new ImageInfo(1, "", "", beans.getData().get(1).getBanner(), ""));
                urlList.add(beans.getData().get(1).getUrl());
                duplicateBanners = true;
            } else {
                for (int i = 0; i < beans.getData().size(); i++) {
                    imageInfoList.add(new ImageInfo(1, "", "", beans.getData().get(i).getBanner(), ""));
                    urlList.add(beans.getData().get(i).getUrl());
                }
                duplicateBanners = false;
            }
            // Page margin and transformer are applied to the ViewPager before imageStart hands it
            // to a new carousel.
            viewPager.setPageMargin(30);
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            imageStart(urlList, duplicateBanners);
        }
    }

    /**
     * Opens the URL whose index equals the clicked view's id. imageStart gives each banner view
     * its loop index as id, so the view with id 2 opens urls.get(2). Any exception, such as an
     * index outside the list or no app to handle the intent, is caught and printed.
     */
    class ImageClickListener implements View.OnClickListener {
        final List urls;

        ImageClickListener(List urls) {
            this.urls = urls;
        }

        @Override
        public void onClick(View v) {
            L.e(className, "v = " + v.getId());
            try {
                Intent intentWeb = new Intent();
                intentWeb.setAction(Intent.ACTION_VIEW);
                // The list is raw, so each entry is cast back to String.
                Uri content_url = Uri.parse((String) urls.get(v.getId()));
                intentWeb.setData(content_url);
                startActivity(intentWeb);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 广告条事件轮播
     */
    private void imageStart(List<String> url, boolean duplicateBanners) {
        // Builds one Fresco view per imageInfoList entry. Each gets rounded corners, a
        // placeholder, an id equal to its index and a click listener on the shared URL list. Dots
        // are then rebuilt and a new ImageCarousel is started. Titles come from ImageInfo, which
        // initEvent fills with empty strings.
        String title[] = new String[imageInfoList.size()];//新建一个字符串数组，大小为数组长度
        List<SimpleDraweeView> list = new ArrayList<>();

        for (int i = 0; i < imageInfoList.size(); i++) {
            title[i] = imageInfoList.get(i).getTitle();//循环取出赋给数组

            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getActivity());
            // 1280 / 720 ≈ 1.78, so the view's ratio matches the decode size set below.
            simpleDraweeView.setAspectRatio(1.78f);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_error_img), ScalingUtils.ScaleType.CENTER_CROP)
                    .setRoundingParams(RoundingParams.fromCornersRadius(20f))
                    .build();
            simpleDraweeView.setHierarchy(hierarchy);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            simpleDraweeView.setLayoutParams(params);

            // ResizeOptions make Fresco decode each banner down to about 1280x720 instead of its
            // full size.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageInfoList.get(i).getImage()))
                    .setResizeOptions(new ResizeOptions(1280, 720))
                    .build();
            PipelineDraweeController mDraweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(mDraweeController);
            simpleDraweeView.setId(i);
            simpleDraweeView.setTag(imageInfoList.get(i));
            simpleDraweeView.setOnClickListener(new ImageClickListener(url));
            title[i] = imageInfoList.get(i).getTitle();//循环取出赋给数组
            list.add(simpleDraweeView);
        }

        // Removes the previous build's dots before new ones are added.
        dotLayout.removeAllViews();
        int dot_size;
        // For example, two banners doubled into four views give 4 / 2 = 2 dots, one per distinct
        // banner.
        if (duplicateBanners) {
            dot_size = list.size() / 2;
        } else {
            dot_size = list.size();
        }

        dots = addDots(dotLayout, fromResToDrawable(getActivity(), R.drawable.ic_dot_focused), dot_size);

        // A single dot or no dot carries no information, so the row is hidden.
        if (dots != null && (dots.size() == 1 || dots.size() == 0)) {
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }
        if (imageCarousel != null) {
            imageCarousel = null;
        }
        imageCarousel = new ImageCarousel(getActivity(), viewPager, pagerTitle, dots, 3000);
        imageCarousel.init(list, title);
        // After the first build, isplay is false and startPlay runs even when only one image
        // exists.
        if (isplay) {
            if (imageInfoList.size() > 1) {
                imageCarousel.startAutoPlay();
            }
            isplay = false;
        } else {
            imageCarousel.startPlay();
        }
        imageCarousel.start(duplicateBanners);
    }

    /**
     * Creates a 32x32 px dot with 4 px side margins and a generated id, and returns that id. When
     * called on the main thread, runOnUiThread runs at once, so the view is attached before
     * addDots looks it up; addDots relies on that. generateViewId needs API 17, hence the NewApi
     * suppression.
     */
    @SuppressLint("NewApi")
    private int addDot(final LinearLayout layout, Drawable drawable) {
        View view = new View(getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        param.width = 32;
        param.height = 32;
        param.setMargins(4, 0, 4, 0);
        view.setLayoutParams(param);
        view.setBackground(drawable);
        view.setId(View.generateViewId());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layout.addView(view);
            }
        });
        return view.getId();
    }

    public static Drawable fromResToDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Looks each new dot up by its generated id through the fragment's root view and returns the
     * dots in creation order. Every dot starts with the focused drawable.
     */
    private List<View> addDots(LinearLayout layout, Drawable drawable, int size) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int index = addDot(layout, drawable);
            views.add(getView().findViewById(index));
        }
        return views;
    }

    private void listViewScroll() {
        loadConsultation.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging fires when scrolling stops on the last row. For example, with 21 rows
                // including the header, the last visible position must be 20.
                int lastVisibleIndex = view.getLastVisiblePosition();
                if (!mIsLoading && scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == mTotalItemCount - 1) {
                    mIsLoading = true;
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mTotalItemCount = totalItemCount;
                View firstView = view.getChildAt(firstVisibleItem);
                // Pull-to-refresh is enabled only at the very top of the list, so it does not take
                // over upward scrolls in the middle. A missing first child also counts as the top.
                if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * The banner response comes back through success as a BannerBean.
     */
    public void initbanner() {
        if (presenter != null) {
            ((ConsulFPresenter) presenter).getBanner();
        }
    }

    /**
     * Seeds the queue with four sample entries, ids 0..3 named Fomo3D0..Fomo3D3, then appends the
     * add button. A tap on the last cell, position queueLength - 1, opens AddDappActivity; other
     * taps are only logged.
     */
    private void initGridView() {
        dappQueue = new MyQueue();
        for (int i = 0; i < 4; i++) {
            com.pellenex.easypay.bean.DappListInfoBean.DataBean bean = new com.pellenex.easypay.bean.DappListInfoBean.DataBean();
            bean.setId(i);
            bean.setDappIcon(dappIcons[i]);
            bean.setDappName("Fomo3D" + i);
            dappQueue.addList(bean);
        }
        addButton();
        myAdapter = new MyAdapter(getActivity());
        gridView.setAdapter(myAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if (dappQueue.queueLength() - 1 == i) {
                    startActivity(AddDappActivity.class);
                } else {
                    L.e(className, "dianji -- " + i);
                }
            }
        });
    }

    /**
     * Id 4 follows the four seed ids. The icon value "-1" tells MyAdapter.getView to draw the
     * local add image instead of loading a URL.
     */
    private void addButton() {
        com.pellenex.easypay.bean.DappListInfoBean.DataBean bean = new com.pellenex.easypay.bean.DappListInfoBean.DataBean();
        bean.setId(4);
        bean.setDappIcon("-1");
        bean.setDappName("添加");
        dappQueue.addList(bean);
    }

    /**
     * These views are looked up in the inflated header, not the fragment root. initAdapter later
     * adds the header as the list's first row.
     */
    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.discovery_list_header, null);//定义顶部图片View
        viewPager = headerView.findViewById(R.id.viewPager);
        dotLayout = headerView.findViewById(R.id.lineLayout_dot);
        pagerTitle = headerView.findViewById(R.id.tv_pager_title);
        gridView = headerView.findViewById(R.id.gv_create);
    }

    private void initbar() {
        btitleBar.setTvLeftVisiable(false);
        btitleBar.setTitleText(getString(R.string.page_consultation));
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list's load-more state before reloading from page 0.
                if (loadConsultation != null) {
                    loadConsultation.setLoadCompleted();
                }
                initDatas();
            }
        });

    }

    /**
     * The Handler is bound to the calling thread's looper, here the main thread from the scroll
     * callback. After 200 ms it stops the spinner, raises page (for example from 0 to 1) and
     * requests that page.
     */
    private void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                swipeRefreshLayout.setRefreshing(false);
                page++;
                if (presenter != null) {
                    ((ConsulFPresenter) presenter).getNews(page);
                }
            }
        }, 200);
    }

    private void initAdapter() {
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color, R.color.oriange, R.color.main_color, R.color.oriange);
        adapter = new ConsultationAdapter(getActivity(), R.layout.recycler_view_item_consultation, consultations);
        loadConsultation.setAdapter(adapter);
        // The header becomes list position 0, so list positions are one ahead of indexes in
        // consultations.
        loadConsultation.addHeaderView(headerView);
    }

    private void updateView() {
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void success(DataBean dataBean) {
        if (dataBean instanceof ConsultaBean) {
            mIsLoading = false;
            try {
                if (loadConsultation != null) {
                    loadConsultation.setLoadCompleted();
                }

                ConsultaBean consultaBean = (ConsultaBean) dataBean;
                setMessage(consultaBean.getData().getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (dataBean instanceof BannerBean) {
            BannerBean bean = (BannerBean) dataBean;
            if (bean != null) {
                initEvent(bean);
            }
        }
    }

    @Override
    public void fail(String err) {
        mIsLoading = false;
        if (loadConsultation != null) {
            loadConsultation.setLoadCompleted();
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            if (consultations != null && consultations.size() > 0) {
                setRlNoData(0);
            } else {
                setRlNoData(-1);
            }
        } else {
            setRlNoData(0);
        }
        swipeRefreshLayout.setRefreshing(false);
        toast(err);
    }

    /**
     * An empty response leaves the current list unchanged, even on page 0. On page 0 the list is
     * replaced; on a later page, for example with 10 items held and 10 received, the list grows to
     * 20. Received news hides the no-data panel.
     */
    public void setMessage(List<ConsultaBean.DataBeanX.DataBean> exchangeList) {

        swipeRefreshLayout.setRefreshing(false);
        // page was already raised by loadMore, so an empty page 2 still makes the next scroll ask
        // for page 3.
        if (exchangeList.size() <= 0) {
            // 没有查询到数据
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            if (page == 0) {
                consultations.clear();
            }
            consultations.addAll(exchangeList);
            rlNoData.setVisibility(View.GONE);

            updateView();
        }
    }

    /**
     * Grid adapter that reads dappQueue live, so notifyDataSetChanged is enough after the queue
     * changes. getView inflates a new cell on every call.
     */
    class MyAdapter extends BaseAdapter {

        Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return dappQueue.queueLength();
        }

        @Override
        public Object getItem(int i) {
            return dappQueue.queue().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_application, null);
            com.pellenex.easypay.bean.DappListInfoBean.DataBean bean = (DappListInfoBean.DataBean) dappQueue.queue().get(i);
            ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);

            tv_name.setText(bean.getDappName());
            // "-1" marks the add button set in addButton.
            if (TextUtils.equals(bean.getDappIcon(), "-1")) {
                GlideUtils.showImageViewToCircle(context, R.mipmap.ic_add_dapp, iv_icon);
            } else {
                GlideUtils.showImageViewToCircle(context, bean.getDappIcon(), iv_icon);
            }
            return v;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Autoplay stops while the fragment is not visible. imageStart starts play again when it
        // builds the next carousel.
        if (imageCarousel != null) {
            imageCarousel.stopAutoPlay();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription spans the whole fragment
        // lifetime, including when its views are gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.AddDappInfo info) {
        if (info.getDataBean() != null) {
            L.e(className, "length = " + dappQueue.queueLength());
            if (dappQueue.queueLength() >= 8) {
                dappQueue.removeLast();
            }
            dappQueue.removeLast();
            L.e(className, "length2 = " + dappQueue.queueLength());
            dappQueue.addList(info.getDataBean());
            L.e(className, "length3 = " + dappQueue.queueLength());
            addButton();
            L.e(className, "length4 = " + dappQueue.queueLength());
            myAdapter.notifyDataSetChanged();
        }
    }
}
