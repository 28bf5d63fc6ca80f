/*
 * Fragment for the choreography screen, created through newInstance with an empty argument bundle.
 * onCreateView inflates fragment_choreography and then runs view setup before data setup, so data
 * setup can rely on views bound by initView.
 */
package com.lormetia.dancer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseFragment;

public class ChoreographyFragment extends BaseFragment {

    public static ChoreographyFragment newInstance() {
        ChoreographyFragment choreographyFragment = new ChoreographyFragment();
        Bundle args = new Bundle();
        choreographyFragment.setArguments(args);
        return choreographyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_choreography, container,false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
    }

    private void initView(View view) {

    }
}
