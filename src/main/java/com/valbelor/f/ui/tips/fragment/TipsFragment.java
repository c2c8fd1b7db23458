/*
 * Shows one tip's title and content. newInstance stores the TipsBean in the arguments under
 * KEY_DATA, onCreateView inflates the binding into mBinding, and onActivityCreated, which runs
 * after it, reads the bean back and fills both text views.
 */
package com.valbelor.f.ui.tips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbelor.f.bean.TipsBean;
import com.valbelor.f.databinding.FragmentTipsBinding;

public class TipsFragment extends Fragment {

    private FragmentTipsBinding mBinding;
    private TipsBean mBean;

    public static TipsFragment newInstance(TipsBean bean) {
        TipsFragment fragment = new TipsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA,bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentTipsBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    public static final String KEY_DATA = "key_data";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This expects the fragment to have been built by newInstance, since only there are the
        // arguments and the bean set; TipsBean must be Serializable to travel in the Bundle.
        mBean = (TipsBean) getArguments().getSerializable(KEY_DATA);
        mBinding.mTvTitle.setText(mBean.getTitle());
        mBinding.mTvContent.setText(mBean.getContent());
    }
}
