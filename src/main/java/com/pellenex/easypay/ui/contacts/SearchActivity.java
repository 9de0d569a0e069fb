/*
 * Searches a contact list passed in by the caller and lets the user pick a result. Text typed into
 * the search box feeds an Rx stream that waits for 300 ms without changes. It then indexes the
 * list against the latest text on an IO thread and shows the matches, or a no-data view, on the
 * main thread. Tapping a result either opens the contact's detail page or returns the address to
 * the caller, depending on the source value from the intent. The cancel button goes through a
 * double-click guard built from a join point, and onDestroy ends the search stream.
 */
package com.pellenex.easypay.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.aspect.AspectTest;
import com.pellenex.easypay.aspect.NoDoubleClickUtils;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.ContactBDao;
import com.pellenex.easypay.ui.contacts.adapter.SearchAdapter;
import com.pellenex.easypay.ui.contacts.search.TextViewChangedOnSubscribe;
import com.pellenex.easypay.ui.contacts.search.cn.CNPinyin;
import com.pellenex.easypay.ui.contacts.search.cn.CNPinyinIndex;
import com.pellenex.easypay.ui.contacts.search.cn.CNPinyinIndexFactory;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.NetworkUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A static description of onClick, built once in the static initializer and reused by every
     * click to create its join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private String TAG = "SearchActivity";
    /**
     * recyclerView
     */
    private RecyclerView rv_main;
    /**
     * 数据集合
     */
    private ArrayList<CNPinyin<ContactBDao>> addreBookBeanList;
    /**
     * Adapter
     */
    private SearchAdapter adapter;
    /**
     * 搜索框
     */
    private EditText et_search;
    /**
     * 取消
     */
    private TextView tv_cancel;
    /**
     * 根布局
     */
    private View ll_root;
    private int mLastHeight;
    /**
     * 无数据
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * 101 unless the intent says otherwise. onItemClick treats 101 and 102 differently and ignores
     * any other value.
     */
    int contactSource = 101;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The caller must put the contacts under this key as a Serializable; the cast assumes a
        // list of CNPinyin wrappers around ContactBDao.
        addreBookBeanList = (ArrayList<CNPinyin<ContactBDao>>) getIntent().getSerializableExtra("AddreBookBeanList");
        contactSource = getIntent().getIntExtra("TO_CONTACT_SOURCE_SEARCH",101);
        ll_root = findViewById(R.id.ll_root);
        initToolbar();
        rv_main = findViewById(R.id.rv_main);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_main.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list; results arrive only after the first text change.
        adapter = new SearchAdapter(this,new ArrayList<CNPinyinIndex<ContactBDao>>());
        rv_main.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, String id, String address, String currency, String name) {
                try{
                    // The network is checked before either action. With no connection a toast is
                    // shown and nothing else happens.
                    if (!NetworkUtil.isNetworkAvailable(SearchActivity.this)) {
                        String md = App.getInstance().getResources()
                                .getString(R.string.network_error);
                        toast(md);
                        return;
                    }
                    // 101 opens the detail page. 102 sets result code 1 with the address under
                    // SEND_ADDRESS and closes this screen.
                    if (contactSource == 101) {
                        toDetailPage(id, address,currency,name);
                    } else if (contactSource == 102){
                        Intent intent = new Intent();
                        intent.putExtra("SEND_ADDRESS",address);
                        setResult(1,intent);
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    private void initToolbar() {
        et_search = findViewById(R.id.et_search);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        TextViewChangedOnSubscribe textViewOnSubscribe = new TextViewChangedOnSubscribe();
        textViewOnSubscribe.addTextViewWatcher(et_search);
        // debounce emits only after 300 ms with no new change, so typing "abc" quickly triggers
        // one search, not three. switchMap then drops any search still running for an older string
        // once a newer one arrives.
        subscription = Observable.create(textViewOnSubscribe)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Func1<String, Observable<ArrayList<CNPinyinIndex<ContactBDao>>>>() {
                    @Override
                    public Observable<ArrayList<CNPinyinIndex<ContactBDao>>> call(String s) {
                        // Indexing runs off the main thread, and the results are delivered back to
                        // it so the adapter and views can be updated.
                        return createObservable(s).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Subscriber<ArrayList<CNPinyinIndex<ContactBDao>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so later edits start no further searches.
                        L.e(TAG,"e = " + e.toString());
                    }

                    @Override
                    public void onNext(ArrayList<CNPinyinIndex<ContactBDao>> cnPinyinIndices) {
                        // Null and empty results are handled alike: the adapter is cleared and the
                        // no-data view is shown.
                        if (cnPinyinIndices == null || cnPinyinIndices.isEmpty()){
                            adapter.setNewNoDatas();
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setNewDatas(cnPinyinIndices);
                            ll_no_data.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Each click builds a join point from the static part and this view. It then passes the
        // join point, with the aspect's shared instance, to onClickAdvice, which decides whether
        // handleClick runs.
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, point, AspectTest.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Double-click guard: a pending canDoubleClick flag lets one click through and is reset,
     * otherwise the click only goes through if it is not a repeated click.
     */
    private static final void onClickAdvice(SearchActivity activity, View view, JoinPoint point,
            AspectTest aspect, ProceedingJoinPoint proceedingPoint) {
        if (AspectTest.ajc$inlineAccessFieldGet$com_pellenex_easypay_aspect_AspectTest$com_pellenex_easypay_aspect_AspectTest$canDoubleClick(aspect)) {
            AspectTest.ajc$inlineAccessFieldSet$com_pellenex_easypay_aspect_AspectTest$com_pellenex_easypay_aspect_AspectTest$canDoubleClick(aspect,
                    false);
            handleClick(activity, view, proceedingPoint);
        } else if (!NoDoubleClickUtils.isDoubleClick()) {
            handleClick(activity, view, proceedingPoint);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending debounced search from updating views after the activity is
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Set in initToolbar, which initView calls; onDestroy checks it for null before unsubscribing.
     */
    private Subscription subscription;

    private Observable<ArrayList<CNPinyinIndex<ContactBDao>>> createObservable(final String text) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<CNPinyinIndex<ContactBDao>>>() {
            @Override
            public void call(Subscriber<? super ArrayList<CNPinyinIndex<ContactBDao>>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // Emits a single list and never completes. A subscriber that has already
                    // unsubscribed gets nothing, and switchMap discards this search once newer
                    // text arrives.
                    subscriber.onNext(CNPinyinIndexFactory.indexList(addreBookBeanList, text));
                }
            }
        });
    }

    /**
     * 查看详情
     * @param id
     * @param address
     */
    private void toDetailPage(String id,String address,String currency,String name){
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("CONTACT_ITEM_DATA_ID",id);
        bundle.putString("CONTACT_ADD_ADDRESS",address);
        bundle.putString("CONTACT_ADD_CURRENCY",currency);
        bundle.putString("CONTACT_ADD_NAME",name);
        // The four values travel under the CONTACT_* keys, and the detail screen is started for a
        // result with request code 3.
        startActivityForResult(ContactsDetailActivity.class,bundle,3);
    }

    /**
     * Only tv_cancel is handled: result code 2 is set for the caller, then the activity finishes.
     * Clicks on other views do nothing.
     */
    private static final void handleClick(SearchActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                activity.setResult(2);
                activity.finish();
                break;
        }

    }



    /**
     * Runs once from the static initializer below, before any instance exists, so
     * onClickStaticPart is already set when onClick builds a join point.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("SearchActivity.java", SearchActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pellenex.easypay.ui.contacts.SearchActivity", "android.view.View", "v", "", "void"), 168);
    }

    static {
        initStaticParts();
    }
}
