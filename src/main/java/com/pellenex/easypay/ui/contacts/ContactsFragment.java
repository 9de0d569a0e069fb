/*
 * Shows the user's contacts in a RecyclerView with an alphabetical index bar and sticky section
 * headers, and either opens a contact's detail page or hands a chosen address back to the calling
 * activity. The presenter is asked for the contacts of the wallet tab held in the static
 * tab_select (1 or 2) and answers through loadData or errorQuery. For tab 2, saveContact replaces
 * the local ContactDao table with the fetched list, and noServiceDate falls back to that table
 * when a fetch fails; tab 1 is shown straight from the response. queryDate pushes dataBeanList to
 * the adapter, index bar and decoration, and getPinyinList builds a sorted copy in contactList for
 * the search screen. isNoData switches between the loading, empty/error and list panels.
 */
package com.pellenex.easypay.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.ContactBDao;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.greendao.ContactDao;
import com.pellenex.easypay.ui.contacts.adapter.AddreBookAdapter;
import com.pellenex.easypay.ui.contacts.contract.ContactsFContract;
import com.pellenex.easypay.ui.contacts.indexLib.IndexBar.widget.IndexBar;
import com.pellenex.easypay.ui.contacts.indexLib.suspension.SuspensionDecoration;
import com.pellenex.easypay.ui.contacts.presenter.ContactsFPresenter;
import com.pellenex.easypay.ui.contacts.search.cn.CNPinyin;
import com.pellenex.easypay.ui.contacts.search.cn.CNPinyinFactory;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.NetworkUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment view for the contacts contract; the presenter calls back into showLoading, errorCode,
 * errorQuery and loadData.
 */
public class ContactsFragment extends BaseFragment implements ContactsFContract.View {

    private static final String INDEX_STRING_TOP = "↑";

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * Pinyin-sorted copy of the shown contacts, refilled asynchronously by getPinyinList and
     * passed whole to SearchActivity; until the first sort finishes it is still empty.
     */
    private ArrayList<CNPinyin<ContactBDao>> contactList = new ArrayList<>();


    private LinearLayoutManager mManager;
    /**
     * The list currently shown; the adapter, index bar and decoration are all pointed at it in
     * queryDate, so replacing it without calling queryDate leaves them holding the old list.
     */
    private List<ContactBDao> dataBeanList;
    private AddreBookAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    /**
     * 101 means browse mode (tapping a row opens the detail page); 102 means pick mode (tapping
     * returns the address to the caller). Overwritten from the fragment arguments in onCreateView.
     */
    private int contactSource = 101;

    @BindView(R.id.tv_btn1)
    TextView tv_btn1;
    @BindView(R.id.tv_btn2)
    TextView tv_btn2;
    @BindView(R.id.fl_address)
    FrameLayout flAddress;


    @BindView(R.id.tv_loading)
    LinearLayout tvLoading;
    @BindView(R.id.rl_no_data)
    LinearLayout rlNoData;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_noData)
    TextView tv_noData;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address;
    }

    /**
     * createPresenter delegates here so a subclass can supply another presenter; the casts
     * elsewhere require it to be a ContactsFPresenter.
     */
    protected ContactsFPresenter newPresenter() {
        return new ContactsFPresenter();
    }

    @Override
    public void initData() {
        initDatas();
    }

    /**
     * Sets up the title bar's add and search icons, then requests contacts for the current tab.
     */
    public void initDatas() {
        titleBar.setRightImagVisibility(true);
        titleBar.setRightImagSrc(R.mipmap.ic_add_user);
        titleBar.setRightImagVisibility2(true);
        titleBar.setRightImagSrc2(R.mipmap.ic_search1);
        titleBar.setTvLeftVisibility(true);
        if (presenter != null) {
            ((ContactsFPresenter) presenter).getContacts(tab_select);
        }
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.page_address));
        // Starts in the loading state; the list panel stays hidden until queryDate switches to
        // state 1.
        isNoData(0);
        // Both recognised sources build the same adapter; the mode difference is handled in the
        // click listener below.
        if (contactSource == 101) {
            mAdapter = new AddreBookAdapter(getActivity(), dataBeanList);
        } else if (contactSource == 102) {
            mAdapter = new AddreBookAdapter(getActivity(), dataBeanList);
        }
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mAdapter);
        // The decoration keeps its own reference to the list for drawing sticky headers, so
        // queryDate updates it alongside the adapter.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), dataBeanList));
        mAdapter.setOnItemClickListener(new AddreBookAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(String address, int position) {
                try {
                    // Both modes need the network afterwards, so a tap while offline only shows a
                    // toast and does nothing else.
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        String message = App.getInstance().getResources().getString(R.string.network_error);
                        toast(message);
                    } else {
                        // In browse mode the row is looked up by position in dataBeanList; in pick
                        // mode the adapter-supplied address is used instead.
                        if (contactSource == 101) {
                            toDetailPage("" + dataBeanList.get(position).getId(), dataBeanList.get(position).getAddress(),
                                    dataBeanList.get(position).getToken(), dataBeanList.get(position).getNick_name());
                        } else if (contactSource == 102) {
                            // Result code 1 with SEND_ADDRESS is what the caller reads;
                            // onActivityResult uses the same contract when relaying a pick from
                            // the search screen.
                            Intent intent = new Intent();
                            intent.putExtra("SEND_ADDRESS", address);
                            getActivity().setResult(1, intent);
                            getActivity().finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initWallet();
    }

    //针对钱包登陆情况展示本地or云(ind)钱包或者两者都有
    private void initWallet(){
        //获取当前模块指向
        boolean local = spUtil.isLocal();
        boolean cloud = spUtil.isCloud();
        L.e(className,"本地是否登陆 = "+local+";云钱包是否登陆 = "+cloud);
        // Chooses the visible radio buttons and starting tab from which wallets are logged in.
        // Local only: rb_local labelled wallet_chain_up, tab 2. Cloud only: rb_local is reused
        // with the wallet_chain_down label and tab 1. Both: both buttons, tab 2. Neither: nothing
        // changes and tab_select keeps its prior value.
        if (spUtil.isLocal() && spUtil.isCloud()) {//云钱包和本地都有，默认选中本地
            rb_local.setVisibility(View.VISIBLE);
            rb_cloud.setVisibility(View.VISIBLE);
            tab_select = 2;
        }else if (spUtil.isLocal() && !spUtil.isCloud()) {//云钱包没有，本地钱包有，默认这中本地钱包
            rb_local.setVisibility(View.VISIBLE);
            rb_cloud.setVisibility(View.INVISIBLE);
            rb_local.setText(getResources().getString(R.string.wallet_chain_up));
            tab_select = 2;
        } else if (!spUtil.isLocal() && spUtil.isCloud()) {//本地没有，云钱包有，默认选中云钱包
            rb_local.setVisibility(View.VISIBLE);
            rb_cloud.setVisibility(View.INVISIBLE);
            rb_local.setText(getResources().getString(R.string.wallet_chain_down));
            tab_select = 1;
        }
        initTab();
    }

    /**
     * Opens the detail screen with request code 3; onActivityResult reloads the list when it
     * returns result 1. The id is turned into a string by concatenation.
     */
    private void toDetailPage(String id, String address, String currency, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTACT_ITEM_DATA_ID", id);
        bundle.putString("CONTACT_ADD_ADDRESS", address);
        bundle.putString("CONTACT_ADD_CURRENCY", currency);
        bundle.putString("CONTACT_ADD_NAME", name);
        startActivityForResult(ContactsDetailActivity.class, bundle, 3);
        TCAgentUtil.onEvent(getActivity(), "联系人-详情");
    }

    /**
     * Panel state: -2 network error, -1 no contacts, 0 loading, 1 list shown. Other values change
     * nothing. The two error states also set the icon and text through network.
     */
    private void isNoData(int state) {
        switch (state){
            case -2://网络错误
                tvLoading.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                network(-2);
                flAddress.setVisibility(View.GONE);
                break;
            case -1://数据为空
                tvLoading.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                network(-1);
                flAddress.setVisibility(View.GONE);
                break;
            case 0://正在加载数据
                tvLoading.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                flAddress.setVisibility(View.GONE);
                break;
            case 1://正常展示数据
                tvLoading.setVisibility(View.GONE);
                rlNoData.setVisibility(View.GONE);
                flAddress.setVisibility(View.VISIBLE);
                break;
        }
    }

    @BindView(R.id.rb_local)
    RadioButton rb_local;
    @BindView(R.id.rb_cloud)
    RadioButton rb_cloud;
    /**
     * Static, so the chosen tab is shared by every instance of this fragment and survives it being
     * recreated within the same process; 1 selects the cloud-side list, anything else the local
     * one.
     */
    public static int tab_select = 2;
    /**
     * Refreshes the add-button pair before picking the empty-state icon and text; codes other than
     * -1 and -2 leave the icon and text as they were.
     */
    private void network(int code) {
        initTab();
        if (code == -1) {
            iv_logo.setImageResource(R.mipmap.ic_contacts_no);
            tv_noData.setText(getString(R.string.str_contacts1));
        } else if (code == -2) {
            iv_logo.setImageResource(R.mipmap.ic_network_error);
            tv_noData.setText(getString(R.string.network_error1));
        }
    }

    /**
     * Exactly one of the two add buttons is visible: tv_btn2 for tab 1, tv_btn1 for every other
     * value.
     */
    private void initTab() {

        if (tab_select == 1) {
            tv_btn1.setVisibility(View.GONE);
            tv_btn2.setVisibility(View.VISIBLE);
        } else {
            tv_btn1.setVisibility(View.VISIBLE);
            tv_btn2.setVisibility(View.GONE);
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the mode before the base class inflates the layout, so contactSource is set by the
        // time initView builds the adapter; without arguments the default 101 stays.
        if (isAdded()) {
            try {
                if (getArguments() != null) {
                    contactSource = getArguments().getInt("TO_CONTACT_SOURCE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy, so refresh events reach
        // onReceive for the whole fragment lifetime, not just while visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    public void errorCode(String s) {
        toast(s);
    }

    @Override
    public void errorQuery(String s) {
        // An error text containing ConnectException shows the network-error panel, anything else
        // the empty panel. noServiceDate may then replace it: on tab 2 with rows in the local
        // table, queryDate switches to state 1 and shows the cached contacts.
        if (s.contains("ConnectException")) {
            isNoData(-2);
        } else {
            isNoData(-1);
        }
        hideLoading();
        noServiceDate();
    }

    @Override
    public void loadData(List<ContactBDao> data) {
        // Closes the progress dialog before storing and displaying the result.
        hideLoading();
        saveContact(data);
    }


    @OnClick({R.id.btn, R.id.image_right, R.id.tv_btn1, R.id.tv_btn2, R.id.ll_back, R.id.image_right2, R.id.rb_local, R.id.rb_cloud})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.image_right:
            case R.id.tv_btn1:
            case R.id.tv_btn2:
                Bundle bundle = new Bundle();
                bundle.putString("SEND_PAGE_SOURCE", "Main");
                // Request code 1; a result of 1 triggers a reload in onActivityResult.
                startActivityForResult(AddContactsActivity.class, 1);
                TCAgentUtil.onEvent(getActivity(), "添加联系人");
                break;
            case R.id.btn://搜索逻辑
            case R.id.image_right2://搜索逻辑
                // Sends the pinyin list and the mode, so a pick made in search can be relayed back
                // as request 4.
                if (contactList != null) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("AddreBookBeanList", contactList);
                    intent.putExtra("TO_CONTACT_SOURCE_SEARCH", contactSource);
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.rb_local:
                // Mirrors initWallet's mapping, so when only the cloud wallet is logged in,
                // rb_local (relabelled) selects tab 1; with neither logged in the tab is
                // unchanged.
                if (spUtil.isLocal() && spUtil.isCloud()) {
                    tab_select = 2;
                }else if (spUtil.isLocal() && !spUtil.isCloud()) {
                    tab_select = 2;
                } else if (!spUtil.isLocal() && spUtil.isCloud()) {
                    tab_select = 1;
                }
                loadContact();
                break;
            case R.id.rb_cloud:
                tab_select = 1;
                loadContact();
                break;
        }
    }

    private void loadContact() {
        if (presenter != null) {
            ((ContactsFPresenter) presenter).getContacts(tab_select);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding (1) or editing (3) a contact with result 1 refetches the current tab; a search
        // (4) with result 1 forwards the picked address to this activity's caller and closes it.
        if (requestCode == 1 && resultCode == 1 || requestCode == 3 && resultCode == 1) {
            if (presenter != null) {
                ((ContactsFPresenter) presenter).getContacts(tab_select);
            }
        } else if (requestCode == 4 && resultCode == 1) {
            // A missing result intent is ignored, so nothing is forwarded.
            if (data != null) {
                String address = data.getStringExtra("SEND_ADDRESS");
                Intent intent = new Intent();
                intent.putExtra("SEND_ADDRESS", address);
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * 查询字母排序
     */
    private void getPinyinList(final List<ContactBDao> addreBookBeanList) {
        // Converts the contacts to pinyin entries and sorts them on an IO thread, then replaces
        // contactList on the main thread. Errors are not reported, so contactList then keeps its
        // previous contents.
        Observable.create(new Observable.OnSubscribe<List<CNPinyin<ContactBDao>>>() {
            @Override
            public void call(Subscriber<? super List<CNPinyin<ContactBDao>>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // The sort relies on CNPinyin's natural ordering.
                    ArrayList<CNPinyin<ContactBDao>> pinyinList = CNPinyinFactory.createCNPinyinList(addreBookBeanList);
                    Collections.sort(pinyinList);
                    subscriber.onNext(pinyinList);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CNPinyin<ContactBDao>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CNPinyin<ContactBDao>> pinyinList) {
                        // Cleared and refilled in place rather than reassigned, so the field
                        // always refers to the same list object.
                        if (contactList != null) {
                            contactList.clear();
                        }
                        contactList.addAll(pinyinList);
                    }
                });
    }

    /**
     * 初始化联系人存入数据库
     */
    private void saveContact(List<ContactBDao> data) {
        // Tab 1 data is shown as received and never stored. Tab 2 data is written to the local
        // table so noServiceDate can show it when a later fetch fails.
        if (tab_select == 1) {
            if (dataBeanList != null) {
                dataBeanList.clear();
            }
            dataBeanList = data;
            queryDate();
        } else {
            // A null response is treated like a failed fetch and falls back to the stored table.
            if(data == null){
                noServiceDate();
            } else {
                try {
                    //先清空再更新数据
                    ContactDao.deleteAll();
                    // The table was already emptied above, so an empty response also leaves
                    // nothing cached for later fallback.
                    if (data.size() <= 0) {
                        isNoData(-1);
                    } else {
                        if (dataBeanList != null) {
                            dataBeanList.clear();
                        }
                        dataBeanList = data;
                        // Inserts skip ids already present, so a response listing the same id
                        // twice stores only the first entry.
                        for (ContactBDao dateBean : data) {
                            if (!ContactDao.existsById(dateBean.getId())) {//如果数据库中没有该联系人才插入该数据
                                ContactDao.insert(dateBean);
                            }
                        }
                        queryDate();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    private void noServiceDate() {
        // Fallback after a failed or null fetch. Tab 1 only empties the list. Tab 2 reloads the
        // stored contacts and shows them, or shows the network-error or empty panel depending on
        // current connectivity.
        if (tab_select == 1) {
            if (dataBeanList != null) {
                dataBeanList.clear();
            }
            mAdapter.setDatas(dataBeanList);
            mAdapter.notifyDataSetChanged();
        } else {
            if (dataBeanList != null) {
                dataBeanList.clear();
            }
            // The fresh query result replaces the field, so the earlier clear affects only the
            // previous list.
            dataBeanList = ContactDao.queryAll();
            if (dataBeanList.size() <= 0) {
                // Example: an empty table while offline shows the network-error panel, while
                // online it shows the empty panel, whatever errorQuery had set.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    isNoData(-2);
                } else {
                    isNoData(-1);
                }
                mAdapter.setDatas(dataBeanList);
                mAdapter.notifyDataSetChanged();
            } else {
                queryDate();
            }
        }
    }

    private void queryDate() {
        // Switches to the list panel before binding, then points the adapter, index bar and
        // decoration at the same dataBeanList so rows, index letters and headers stay in step.
        isNoData(1);
        mAdapter.setDatas(dataBeanList);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true) //设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(dataBeanList)//设置数据
                .invalidate();
        // The sticky-header decoration must get the same list, or headers would belong to an older
        // data set.
        mDecoration.setmDatas(dataBeanList);
        //根据属性查询排序
        getPinyinList(dataBeanList);
    }


    /**
     * 收到本页刷新事件时重新获取联系人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.RefreshPageData response) {
        // Only refresh events addressed to "ContactsFragment" trigger a refetch, using the current
        // tab.
        if (response != null && presenter != null && TextUtils.equals(response.getPage(), "ContactsFragment")) {
            ((ContactsFPresenter) presenter).getContacts(tab_select);
        }
    }


    /**
     * Adapter variant whose rows use a swipe layout with delete and detail buttons; initView
     * builds the plain AddreBookAdapter instead.
     */
    private class SwipeDelMenuAdapter extends AddreBookAdapter {

        public SwipeDelMenuAdapter(Context context, List<ContactBDao> datas) {
            super(context, datas);
        }

        @Override
        public AddreBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the row layout differs; ViewHolder and the inflater come from AddreBookAdapter.
            return new ViewHolder(inflater.inflate(R.layout.item_address_info_swipe, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Base binding fills the row first; then listeners are attached to the swipe buttons
            // on every bind, so recycled rows get fresh ones.
            super.onBindViewHolder(holder, position);
            holder.itemView.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.itemView.findViewById(R.id.btnDetail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

}
