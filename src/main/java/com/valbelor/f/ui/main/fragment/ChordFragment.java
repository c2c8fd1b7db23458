package com.valbelor.f.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.synetix.chord.activity.MainActivity;
import com.valbelor.f.R;
import com.valbelor.f.databinding.FragmentChordBinding;
import com.valbelor.f.ui.tips.TipsActivity;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Chord_Diagram_Main;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Chord_Training_Main;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Ear_Training_Main;

/**
 * 和弦界面 tab
 */
public class ChordFragment extends Fragment implements View.OnClickListener {

    private FragmentChordBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentChordBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.mCvChordA.setOnClickListener(this);
        mBinding.mCvChordB.setOnClickListener(this);
        mBinding.mCvChordC.setOnClickListener(this);
        mBinding.mCvChordD.setOnClickListener(this);
        mBinding.mCvVideo.setOnClickListener(this);
        initTipsData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCvChordA:
                startActivity(new Intent(getActivity(), MainActivity.class));
                break;
            case R.id.mCvChordB:
                startActivity(new Intent(getActivity(), Activity_Chord_Diagram_Main.class));
                break;
            case R.id.mCvChordC:
                startActivity(new Intent(getActivity(), Activity_Chord_Training_Main.class));
                break;
            case R.id.mCvChordD:
                startActivity(new Intent(getActivity(), Activity_Ear_Training_Main.class));
                break;
            case R.id.mCvVideo:
                TipsActivity.show(getActivity(), "和弦教程", TipsActivity.KEY_CHORD_VIDEO_1);
                break;
            default:
                break;
        }
    }

    /**
     * Children of mLlTips tagged "1" open the chord tips, with the child's text as the title.
     */
    private void initTipsData() {
        for (int i = 0; i < mBinding.mLlTips.getChildCount(); i++) {
            View child = mBinding.mLlTips.getChildAt(i);
            if ("1".equals(child.getTag())) {
                child.setOnClickListener(view -> TipsActivity.show(getActivity(), ((TextView) child).getText().toString(), TipsActivity.KEY_CHORD_TIPS_1));
            }
        }
    }
}
