/*
 * Collects feedback text and an email, then posts them through the UrlConstant endpoint on the IO
 * scheduler and handles the reply on the main thread. A loading dialog is shown before the request
 * and hidden in every result callback. A reply with result 1 toasts success and finishes the
 * screen. Any other result shows the reply's info text, and a transport or conversion error shows
 * a generic failure toast.
 */
package com.valbelor.f.ui.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.leaf.library.StatusBarUtil;
import com.valbelor.f.R;
import com.valbelor.f.bean.FeedBackBean;
import com.valbelor.f.net.ApiManager;
import com.valbelor.f.net.UrlConstant;
import com.wega.library.loadingDialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "FeedbackActivity";

    private ImageView mIvBack;
    private EditText mEtContent;
    private EditText mEtEmail;
    private TextView mTvSubmit;
    /**
     * Created on the first submit and reused for every later submit.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the framework
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);

        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);

        mIvBack = findViewById(R.id.iv_back);
        mEtContent = findViewById(R.id.et_content);
        mEtEmail = findViewById(R.id.et_email);
        mTvSubmit = findViewById(R.id.tv_submit);
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Only empty content is rejected, so whitespace-only text passes. The email is
                // sent as typed and may be empty.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                showLoading();
                feedBack(mEtEmail.getText().toString(), mEtContent.getText().toString());
                break;
        }
    }


    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.loading("反馈中");
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    private void feedBack(String email, String text) {
        Map<String, String> map = new HashMap<>();
        // The text field is the app name, two dashes, then the user's text, so "slow" is sent as
        // "<app name>--slow".
        map.put("text", getResources().getString(R.string.app_name) + "--" + text);
        map.put("email", email);
        // subscribeOn runs the request off the main thread, and observeOn brings the callbacks
        // back to it for the toasts, dialog and finish.
        ApiManager.getInstance().getApi()
                .create(UrlConstant.class)
                .feedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedBackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FeedBackBean feedBackBean) {
                        hideLoading();
                        Log.e(TAG, "onNext: " + new Gson().toJson(feedBackBean));
                        // Only result 1 counts as success. Any other value shows the info string
                        // taken from the reply.
                        if (feedBackBean.result == 1) {
                            Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedbackActivity.this, feedBackBean.info, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives timeouts from the 5-second client limits, non-2xx HTTP
                        // responses and Gson conversion failures. The dialog is hidden before the
                        // toast.
                        hideLoading();
                        Toast.makeText(FeedbackActivity.this, "反馈失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // Follows onNext for a normal reply. hideLoading's null check means it
                        // does nothing if no dialog was ever created.
                        hideLoading();
                    }
                });
    }

}
