/*
 * Builds the tuner tab: two cards each open a tuner activity, and the video card and tagged tip
 * rows open TipsActivity. Both tuners need the microphone, so card taps go through
 * TuningFragmentPermissionsDispatcher. The dispatcher either calls goTunerA or goTunerB straight
 * away, or requests RECORD_AUDIO and routes the answer back through onRequestPermissionsResult. On
 * a denial it calls cancelPermission or noPermission, so these public methods are the callbacks
 * the dispatcher relies on.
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
import com.valbelor.f.databinding.FragmentTuningBinding;
import com.valbelor.f.ui.tips.TipsActivity;
import com.valbelor.f.utils.DialogUtils;
import com.valbelor.f.utils.ToastUtils;
import com.valbelor.tuner.ui.activity.TunActivity;
import com.valbelor.tuner2.TunerActivity;

/**
 * 调音器界面 tab
 */
public class TuningFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = "TuningFragment";

    private FragmentTuningBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentTuningBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.mCvTuningA.setOnClickListener(this);
        mBinding.mCvTuningB.setOnClickListener(this);
        mBinding.mCvVideo.setOnClickListener(this);
        initTipsData();
    }

    /**
     * Called by the dispatcher only when RECORD_AUDIO is held or has just been granted; calling it
     * directly would skip the check.
     */
    public void goTunerA() {
        startActivity(new Intent(getActivity(), TunActivity.class));
    }

    public void goTunerB() {
        startActivity(new Intent(getActivity(), TunerActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCvTuningA:
                TuningFragmentPermissionsDispatcher.goTunerAWithPermissionCheck(this);
                break;
            case R.id.mCvTuningB:
                TuningFragmentPermissionsDispatcher.goTunerBWithPermissionCheck(this);
                break;
            case R.id.mCvVideo:
                TipsActivity.show(getActivity(), "调音教程", TipsActivity.KEY_TUNING_VIDEO_1);
                break;
            default:
                break;
        }
    }

    /**
     * Rows tagged "1" or "2" each open their own tips content, titled with the row's text. A row
     * with any other tag still gets a listener, but tapping it does nothing.
     */
    private void initTipsData() {
        for (int i = 0; i < mBinding.mLlTips.getChildCount(); i++) {
            if (mBinding.mLlTips.getChildAt(i).getTag() != null) {
                int finalI = i;
                mBinding.mLlTips.getChildAt(i).setOnClickListener(view -> {
                    if ("1".equals(mBinding.mLlTips.getChildAt(finalI).getTag())) {
                        TipsActivity.show(getActivity(), ((TextView)mBinding.mLlTips.getChildAt(finalI)).getText().toString(), TipsActivity.KEY_TUNING_TIPS_1);
                    } else if ("2".equals(mBinding.mLlTips.getChildAt(finalI).getTag())) {
                        TipsActivity.show(getActivity(), ((TextView)mBinding.mLlTips.getChildAt(finalI)).getText().toString(), TipsActivity.KEY_TUNING_TIPS_2);
                    }
                });
            }
        }
    }

    /**
     * Used when the user denied the request but can still be asked again; a long toast urges them
     * to allow recording.
     */
    public void cancelPermission() {
        ToastUtils.showToastLong("录音为必要权限，请勿拒绝，否则将无法正常使用");
    }

    /**
     * Used when the system will no longer show the request dialog, so a dialog about the missing
     * permission is shown instead.
     */
    public void noPermission() {
        DialogUtils.showMissingPermissionDialog(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the dispatcher can match the request code and then either launch
        // the tuner or report the denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TuningFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
