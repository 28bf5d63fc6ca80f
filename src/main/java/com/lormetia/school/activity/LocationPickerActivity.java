/*
 * Lets the user pick a place by typing into a search view. Each text change sends an asynchronous
 * AMap input-tips query. The results come back through onGetInputtips, where they are filtered and
 * shown in a list. Tapping a tip ends the activity with that Tip under EXTRA_TIP and RESULT_OK.
 * Submitting the typed text ends it with the raw keyword under KEY_WORDS_NAME and
 * RESULT_CODE_KEYWORDS. mCurrentTipList is created in initView and shared by the tips callback,
 * the item click and the clear-on-empty path.
 */
package com.lormetia.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.school.adapter.InputTipsAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocationPickerActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        Inputtips.InputtipsListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Key under which the chosen Tip is put into the result Intent; callers read it back when the
     * result code is RESULT_OK.
     */
    public static final String EXTRA_TIP = "ExtraTip";
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE_INPUTTIPS = 101;
    /**
     * Result code used when the user submits free text instead of choosing a tip; the text is
     * stored under KEY_WORDS_NAME.
     */
    public static final int RESULT_CODE_KEYWORDS = 102;
    public static final String KEY_WORDS_NAME = "KeyWord";
    public static String DEFAULT_CITY = "北京";
    private SearchView mSearchView;
    private ListView mInputListView;
    /**
     * Holds only the tips that passed the filter in onGetInputtips. The same list instance is
     * handed to every new adapter, so clearing it and calling notifyDataSetChanged empties the
     * list on screen.
     */
    private List<Tip> mCurrentTipList;
    private ImageView mBack;
    private InputTipsAdapter mIntipAdapter;
    private int mTipsRequestId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);

        initSearchView();
        initView();
    }

    private void initView() {
        mInputListView = (ListView)findViewById(R.id.inputtip_list);
        mInputListView.setOnItemClickListener(this);
        mBack=(ImageView)findViewById(R.id.title_back);
        mBack.setOnClickListener(this);
        mCurrentTipList=new ArrayList<>();
    }


    private void initSearchView() {
        mSearchView = (SearchView) findViewById(R.id.keyWord);
        mSearchView.setOnQueryTextListener(this);
        // setIconified(false) together with onActionViewExpanded opens the text field at once, so
        // the user can type without tapping the icon first.
        mSearchView.setIconified(false);
        mSearchView.onActionViewExpanded();
        // 缩小图标设置
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setSubmitButtonEnabled(false);
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {

        // On any non-success code the previous list stays on screen and a toast is shown for
        // rCode.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            mCurrentTipList.clear();
            for (int i = 0; i < list.size(); i++) {
                Tip tip = list.get(i);

                // Tips lacking an address, coordinates or a name are dropped, so every row the
                // user can pick has a point. For example, a tip with a name and address but a null
                // point is skipped.
                if (TextUtils.isEmpty(tip.getAddress())||tip.getPoint()==null|| TextUtils.isEmpty(tip.getName())){
                   continue;
                }
                mCurrentTipList.add(tip);
            }

            // A fresh adapter is built for every successful response, always around the same
            // mCurrentTipList instance.
            mIntipAdapter = new InputTipsAdapter(getApplicationContext(),
                    mCurrentTipList);
            mInputListView.setAdapter(mIntipAdapter);
            mIntipAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.getInstance().toastInCenter(this, rCode);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (mCurrentTipList != null) {
            // The Tip is read back through the adapter at position i, so it is the filtered object
            // that row displays. putExtra accepts it only as a Parcelable or Serializable value.
            Tip tip = (Tip) adapterView.getItemAtPosition(i);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TIP, tip);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Intent intent = new Intent();
        intent.putExtra(KEY_WORDS_NAME, s);
        setResult(RESULT_CODE_KEYWORDS, intent);
        finish();

        // Returning false leaves the SearchView's own submit handling in place after the result is
        // set.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Whitespace-only text counts as empty, so typing "  " clears the list instead of sending
        // a query.
        if (!IsEmptyOrNullString(newText)) {
            // No city is passed. Every keystroke builds and sends a new Inputtips request whose
            // listener hands only the newest response on to this activity.
            final int requestId = ++mTipsRequestId;
            InputtipsQuery inputquery = new InputtipsQuery(newText, null);
            Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> list, int rCode) {
                    if (requestId == mTipsRequestId) {
                        LocationPickerActivity.this.onGetInputtips(list, rCode);
                    }
                }
            });
            inputTips.requestInputtipsAsyn();
        } else  {
            mTipsRequestId++;
            // Before the first successful response there is no adapter yet, so clearing is
            // skipped.
            if (mIntipAdapter!=null && mCurrentTipList!=null){
                mCurrentTipList.clear();
                mIntipAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }



    /**
     * Returns true for null, "" or text made only of characters that String.trim removes, for
     * example " \t".
     */
    public static boolean IsEmptyOrNullString(String s) {
        return (s == null) || (s.trim().length() == 0);
    }
}
