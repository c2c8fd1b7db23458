/*
 * Builds the guitar simulator tab: one card opens the guitar simulator, one opens the chord
 * editor, and the video card and tagged tip rows open TipsActivity. Before it opens the simulator,
 * it checks whether SoundManager has loaded every sound. If not, Check_Instrument_Status runs on a
 * thread pool, shows a progress dialog the user cannot cancel, and opens the simulator once
 * loading ends. That task's callbacks set the fragment's progressView, progressDialog, loaded and
 * soundManager fields, and App_World holds the shared context and SoundManager.
 */
package com.valbelor.f.ui.main.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.valbelor.f.R;
import com.valbelor.f.application.MyApplication;
import com.valbelor.f.databinding.FragmentSimulationBinding;
import com.valbelor.f.ui.tips.TipsActivity;
import com.valbelor.f.utils.GlideLoadUtils;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Chord_Editor;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Guitar_Simulator;
import com.valbelor.guitlearn.musicapp.guitlearn.App_World;
import com.valbelor.guitlearn.musicapp.guitlearn.SoundManager;

import java.lang.ref.WeakReference;

/**
 * 模拟器界面 tab
 */
public class SimulationFragment extends Fragment implements View.OnClickListener{

    private FragmentSimulationBinding mBinding;

    /**
     * The dialog layout and the dialog are both created in Check_Instrument_Status.onPreExecute,
     * and onPostExecute dismisses the dialog if it is showing.
     */
    private View progressView;
    private CFAlertDialog progressDialog;
    private Boolean loaded, simclicked;
    private SoundManager soundManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentSimulationBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guitar module reads its context from App_World, so the context is filled from the
        // application before any tap can build a SoundManager from it.
        if (App_World.getGlobalAppContext() == null){
            App_World.setGlobalAppContext(MyApplication.getInstance().getApplicationContext());
        }
        GlideLoadUtils.loadImageFillet("https://img2.baidu.com/it/u=281215987,4027485595&fm=26&fmt=auto", 8, mBinding.mIvVideo);
        mBinding.mCvSimulationA.setOnClickListener(this);
        mBinding.mCvSimulationB.setOnClickListener(this);
        mBinding.mCvVideo.setOnClickListener(this);

        initTipsData();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.mCvSimulationA:
                simclicked = true;
                // loadstatus_counter counts the sounds loaded so far. When it equals total_sounds,
                // the simulator opens at once with the right_to_left animations; otherwise the
                // task below waits for the rest.
                if (SoundManager.loadstatus_counter == SoundManager.total_sounds) {
                    bundle.putString("Home_Card_Name", "Guitar Simulator");
                    Intent intent = new Intent(getActivity(), Activity_Guitar_Simulator.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_to_left, R.anim.right_to_left2);
                    startActivity(intent, options.toBundle());
                } else {
                    // The empty string only satisfies the varargs, since doInBackground ignores
                    // its parameters. THREAD_POOL_EXECUTOR lets the task run alongside other
                    // AsyncTasks instead of queueing on the serial executor.
                    new Check_Instrument_Status(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }

                break;
            case R.id.mCvSimulationB:
                simclicked = true;
                bundle.putString("Home_Card_Name", "Chord Editor");
                // The chord editor does not wait for sounds to load, so it opens without the
                // status check.
                Intent intent = new Intent(getActivity(), Activity_Chord_Editor.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_to_left, R.anim.right_to_left2);
                startActivity(intent, options.toBundle());
                break;
            case R.id.mCvVideo:
                TipsActivity.show(getActivity(), "模拟器使用示例", TipsActivity.KEY_SIMULATOR_VIDEO_1);
                break;
            default:
                break;
        }

    }

    private void initTipsData() {
        for (int i = 0; i < mBinding.mLlTips.getChildCount(); i++) {
            if (mBinding.mLlTips.getChildAt(i).getTag() != null) {
                int finalI = i;
                mBinding.mLlTips.getChildAt(i).setOnClickListener(view -> {
                    if ("1".equals(mBinding.mLlTips.getChildAt(finalI).getTag())) {
                        TipsActivity.show(getActivity(), ((TextView)mBinding.mLlTips.getChildAt(finalI)).getText().toString(), TipsActivity.KEY_SIMULATOR_TIPS_1);
                    }
                });
            }
        }
    }

    //---------------TASK--------------------------------------------------------
    private class Check_Instrument_Status extends AsyncTask {
        /**
         * Holds the launching activity weakly so the task does not keep it alive, and
         * onPostExecute checks it before touching the UI.
         */
        private final WeakReference<Activity> activityRef;
        TextView progressText;
        int loadedSounds = 0;

        private Check_Instrument_Status(Activity activity){ activityRef = new WeakReference<>(activity); }

        @Override
        protected String doInBackground(Object[] params) {
            // Polls the static counter every 200 ms and publishes a percentage each time; the loop
            // ends only when the counter reaches total_sounds. Integer math multiplies before
            // dividing: with 30 of 40 loaded, 30*100/40 gives 75, whereas 30/40*100 would give 0.
            while (loadedSounds != SoundManager.total_sounds){
                loadedSounds = SoundManager.loadstatus_counter;
                publishProgress("加载音乐: "+(loadedSounds * 100) / SoundManager.total_sounds +"%");
                try { Thread.sleep(200); }
                catch (InterruptedException e) { e.printStackTrace(); }
            }
            return "";
        }

        @Override
        public void onPostExecute(Object result) {
            simclicked = false;
            // Opens the simulator only if the activity is still alive and not finishing and the
            // fragment still has a context. Otherwise the result is dropped, though simclicked is
            // reset in both cases.
            if(activityRef.get() != null &&
                    !activityRef.get().isFinishing() &&
                    getContext() != null){

                if (progressDialog.isShowing()) { progressDialog.dismiss(); }

                soundManager = App_World.getSoundManager();
                loaded = true;

                Bundle bundle = new Bundle();
                bundle.putString("Home_Card_Name", "Guitar Simulator");
                Intent intent =  new Intent(getContext(), Activity_Guitar_Simulator.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getContext(), R.anim.right_to_left, R.anim.left_to_right);
                startActivity(intent, options.toBundle());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loaded = false;

            // Inflated with no parent because CFAlertDialog hosts it as the header view.
            progressView = getLayoutInflater().inflate(R.layout.dialog_progress, null);

            final CFAlertDialog.Builder builder = new CFAlertDialog.Builder(getContext())
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(progressView)
                    .setCancelable(false);

            progressDialog = builder.create();

            // Reuses the SoundManager shared through App_World, creating and registering one on
            // first use so later callers get the same instance.
            soundManager = App_World.getSoundManager();
            if (soundManager == null){
                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);
            }

            // The counter is seeded here so that when loading is already complete, doInBackground
            // skips its loop and never publishes progress to the unset progressText.
            loadedSounds = SoundManager.loadstatus_counter;
            // The dialog is shown and its message view looked up only when sounds are still
            // missing.
            if (loadedSounds != SoundManager.total_sounds){
                progressDialog.show();
                progressText = progressView.findViewById(R.id.loading_msg);
            }
        }

        /**
         * Runs on the main thread with the text passed to publishProgress.
         */
        protected void onProgressUpdate(Object[] progress) {
            progressText.setText((String)progress[0]);
        }
    }
}
