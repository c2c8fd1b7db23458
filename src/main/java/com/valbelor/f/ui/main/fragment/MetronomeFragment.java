/*
 * Builds the metronome tab by inflating its view binding, loading a remote image into the video
 * card, and wiring three kinds of taps. The metronome card opens MetronomeActivity, while the
 * video card and tagged tip rows open TipsActivity with a title and a content key. The listeners
 * are attached in onActivityCreated, so they depend on onCreateView having already set mBinding.
 */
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

import com.valbelor.f.R;
import com.valbelor.f.databinding.FragmentMetronomeBinding;
import com.valbelor.f.ui.tips.TipsActivity;
import com.valbelor.f.utils.GlideLoadUtils;
import com.valbelor.metronome.MetronomeActivity;

/**
 * 节拍器界面 tab
 */
public class MetronomeFragment extends Fragment implements View.OnClickListener{

    private FragmentMetronomeBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and no parent, because the fragment manager
        // attaches the returned root itself.
        mBinding = FragmentMetronomeBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GlideLoadUtils.loadImageFillet("https://img2.baidu.com/it/u=261429345,262832305&fm=15&fmt=auto", 8, mBinding.mIvVideo);
        mBinding.mCvMetronomeA.setOnClickListener(this);
        mBinding.mCvVideo.setOnClickListener(this);
        initTipsData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCvMetronomeA:
                startActivity(new Intent(getActivity(), MetronomeActivity.class));
                break;
            case R.id.mCvVideo:
                TipsActivity.show(getActivity(), "掌握节奏", TipsActivity.KEY_METRONOME_VIDEO_1);
                break;
            default:
                break;
        }
    }

    /**
     * Only children of mLlTips that carry a tag get a listener. A row tagged "1" opens tips titled
     * with the row's own text, so such rows must be TextViews or the cast fails.
     */
    private void initTipsData() {
        for (int i = 0; i < mBinding.mLlTips.getChildCount(); i++) {
            if (mBinding.mLlTips.getChildAt(i).getTag() != null) {
                // Copied into an effectively final local so the lambda can capture the index.
                int finalI = i;
                mBinding.mLlTips.getChildAt(i).setOnClickListener(view -> {
                    if ("1".equals(mBinding.mLlTips.getChildAt(finalI).getTag())) {
                        TipsActivity.show(getActivity(), ((TextView)mBinding.mLlTips.getChildAt(finalI)).getText().toString(), TipsActivity.KEY_METRONOME_TIPS_1);
                    }
                });
            }
        }
    }
}
