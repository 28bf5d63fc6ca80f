/*
 * Searches stars live as the user types. Each edit passes through an RxJava chain that waits for
 * 500 ms of quiet and drops blank input, clearing the list and hiding the delete icon. Any other
 * text runs a blocking search request on a new thread and becomes a flat list of header and item
 * sections for StarSearchAdapter. switchMap discards a search still running when newer text
 * arrives, and retryWhen resubscribes after an error. The isEmpty flag, shared by the filter and
 * the subscriber, stops a late result from refilling a box that has been cleared.
 */
package com.lormetia.dancer.activity.star;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.lormetia.dancer.R;
import com.lormetia.dancer.adapter.StarSearchAdapter;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.SearchResultSection;
import com.lormetia.dancer.model.response.StarSearchRaw;
import com.lormetia.dancer.model.response.StarSearchResponse;
import com.lormetia.dancer.utils.SpaceItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StarSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtSearch;
    private ImageView mIvDelete;
    private RecyclerView mRvResult;
    private StarSearchAdapter mStarSearchAdapter;
    private ImageView mIvback;
    /**
     * Written by the filter and read by the subscriber, both on the main thread.
     */
    private boolean isEmpty=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_search);
        initView();
        initData();
    }

    private void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mIvDelete = findViewById(R.id.iv_delete);
        mRvResult = findViewById(R.id.rv_result);
        mIvback = findViewById(R.id.btn_back);
        // Starts with null data until the first search result is set.
        mStarSearchAdapter = new StarSearchAdapter(R.layout.item_search_header, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvResult.setLayoutManager(layoutManager);
        mRvResult.setAdapter(mStarSearchAdapter);
        mRvResult.addItemDecoration(new SpaceItemDecoration(8));


        mIvDelete.setOnClickListener(this);
        mIvback.setOnClickListener(this);


        // RxBinding's textChanges also emits the current text on subscribe, so the empty box
        // passes through the filter once at start. debounce delivers on a computation thread,
        // which is why the chain moves to the main thread before the filter touches views.
        Disposable disposable = RxTextView.textChanges(mEtSearch)
                //设置500毫秒延迟
                .debounce(500, TimeUnit.MILLISECONDS)
                //都用Android主程序中执行
                .observeOn(AndroidSchedulers.mainThread())
                /**
                 * filter
                 * 检测是否为空，为空则不进行后续请求，提供一个empty界面
                 */
                .filter(new Predicate<CharSequence>() {
                    // Trims before testing. Input of only spaces hides delete, clears the list,
                    // sets isEmpty and stops the event. Input "ab" clears isEmpty, shows delete
                    // and continues to the search.
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        LogGloble.d("http", "输入字符" + charSequence);
                        //搜索内容为空的时候不请求接口，显示空页面
                        if (charSequence.toString().trim().isEmpty()) {
                            //设置empty
                            mIvDelete.setVisibility(View.GONE);
                            mStarSearchAdapter.setNewData(null);
                            //结束
                            isEmpty=true;
                            return false;
                        }
                        isEmpty=false;
                        mIvDelete.setVisibility(View.VISIBLE);
                        return true;
                    }
                })
                //网络请求
                .switchMap(new Function<CharSequence, ObservableSource<List<SearchResultSection>>>() {
                    // When new text reaches switchMap, the previous search observable is disposed,
                    // so only the latest query's result is delivered.
                    @Override
                    public ObservableSource<List<SearchResultSection>> apply(CharSequence charSequence) throws Exception {
                        return Observable.wrap(getSearchResult(charSequence.toString())).onErrorResumeNext(Observable.<List<SearchResultSection>>empty());
                    }
                })
                //返回结果在Android主程序执行
                .observeOn(AndroidSchedulers.mainThread())
                /**
                 * retryWhen
                 * 出错后重新订阅
                 */
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    // Every error maps to Observable.just(0), which tells retryWhen to resubscribe
                    // to the whole upstream, textChanges included. There is no retry limit, and
                    // each error is only logged.
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                LogGloble.d("http", throwable.getMessage());
                                throwable.printStackTrace();
                                return Observable.just(0);
                            }
                        });
                    }
                })
                .subscribe(new Consumer<List<SearchResultSection>>() {
                    @Override
                    public void accept(List<SearchResultSection> starSearchResponse) throws Exception {
                       // A blank entry is filtered before switchMap, so a search already running
                       // is not cancelled. This check drops its result if the box is empty by the
                       // time it arrives.
                       if(!isEmpty){
                            //数据
                            mStarSearchAdapter.setNewData(starSearchResponse);
                       }
                    }
                });
        // Sets the process-wide RxJava error handler, so errors the chain cannot deliver are
        // logged rather than passed to the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler(createErrorHandler());
        // Hands the subscription to BaseActivity through addDisposable.
        addDisposable(disposable);
    }


    /**
     * Wraps the synchronous RequestCenter.search call in Observable.create and runs it on a new
     * thread. It dereferences UserInfo.getUserInfoInstance() without a null check, and exceptions
     * thrown in subscribe reach the chain as onError. Each non-empty group adds a header section
     * followed by its items, typed 1 for videos, 2 for stars and 3 for courseware. For example, 2
     * videos, no stars and 1 course give five entries: header, video, video, header, course.
     */
    private ObservableSource<List<SearchResultSection>> getSearchResult(final String content) {
        return Observable.create(new ObservableOnSubscribe<List<SearchResultSection>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchResultSection>> emitter) throws Exception {

                ZCResponse response = RequestCenter.search(UserInfo.getUserInfoInstance().getId(), content);

                // The reply's whole main data is parsed as one StarSearchRaw holding all three
                // lists.
                StarSearchRaw searchRaw = JSON.parseObject(response.getMainData().toJSONString(), StarSearchRaw.class);
                List<SearchResultSection> sections = new ArrayList<>();
                if (searchRaw != null) {

                    List<StarSearchRaw.UserVideoListBean> userVideoListBeans = searchRaw.getUserVideoList();

                    if (userVideoListBeans != null && userVideoListBeans.size() > 0) {
                        //明星小视频
                        sections.add(new SearchResultSection(true,"明星小视频"));
                        for (StarSearchRaw.UserVideoListBean bean : userVideoListBeans) {
                            StarSearchResponse starSearchResponse = new StarSearchResponse();
                            starSearchResponse.setUserVideoList(bean);
                            sections.add(new SearchResultSection(1, starSearchResponse));
                        }
                    }

                    List<StarSearchRaw.StarListBean> starListBeans = searchRaw.getStarList();
                    if (starListBeans != null && starListBeans.size() > 0) {
                        //明星
                        sections.add(new SearchResultSection(true,"明星"));
                        for (StarSearchRaw.StarListBean bean : starListBeans) {
                            StarSearchResponse starSearchResponse = new StarSearchResponse();
                            starSearchResponse.setStarList(bean);
                            sections.add(new SearchResultSection(2, starSearchResponse));
                        }
                    }

                    List<StarSearchRaw.DanceListBean> danceListBeans = searchRaw.getDanceList();
                    if (danceListBeans != null && danceListBeans.size() > 0) {
                        //明星课件
                        sections.add(new SearchResultSection(true,"明星课件"));
                        for (StarSearchRaw.DanceListBean bean : danceListBeans) {
                            StarSearchResponse starSearchResponse = new StarSearchResponse();
                            starSearchResponse.setDanceList(bean);
                            sections.add(new SearchResultSection(3, starSearchResponse));
                        }
                    }
                }
                // Emits exactly one list and completes. A null parse result yields an empty list,
                // which clears the adapter.
                emitter.onNext(sections);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread());
    }


    private static Consumer<Throwable> createErrorHandler() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogGloble.e("http", throwable.getMessage());
                throwable.printStackTrace();
            }
        };
    }


    private void initData() {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires textChanges, so after the debounce the filter hides this
                // icon and empties the results.
                mEtSearch.setText("");
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
