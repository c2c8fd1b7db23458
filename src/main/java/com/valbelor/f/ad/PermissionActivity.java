/*
 * Runs a consent screen before the caller's main flow continues. show() decides from the stored
 * agreement flag and the phone-state permission whether to start this activity for a result.
 * onCreate then either builds the agreement dialog or goes straight to agree() or next(). Consent
 * lives in two preference files: "agreement" (keys agree and read_phone) and "agreetime" (seconds
 * of the last answer), which onCreate, agree() and the dialog buttons read and write. The static
 * perMap supplies heading and description text per permission and must be filled by initPermap()
 * before a dialog reads it.
 */
package com.valbelor.f.ad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valbelor.f.R;
import com.valbelor.f.ad.utils.AppUtil;
import com.valbelor.f.ad.utils.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends Activity {
    private static final String TAG = "PermissionActivity";

    /**
     * Maps a permission name to a two-element array: index 0 is the heading and index 1 the
     * explanation shown in dialogs. Being static, it is shared by every instance and by callers of
     * show().
     */
    public static HashMap<String, String[]> perMap = new HashMap<>();
    /**
     * Result codes the caller receives in onActivityResult for request code 1. EXIT is set after
     * the user refuses and chooses to leave; OK is set by next().
     */
    public static int PER_RESULT_EXIT = 100;
    public static int PER_RESULT_OK = 101;
    int TEXT_COLOR_BLACK = 0xff333333;
    int TEXT_COLOR_GRAY = 0xff666666;
    /**
     * Caller passed to show(), kept so the exit button in notAgree() can finish it as well.
     */
    public static Activity mainactivity;
    int checktimes = 1;
    int times =2;
    /**
     * Set true when onCreate shows the agreement dialog for a first answer; next() clears it when
     * it finishes the screen.
     */
    private boolean  firstshow=false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Only acts on API 23 and above, where runtime permissions exist; below that it returns
     * without starting anything. The screen is skipped only when the agreement flag is stored and
     * READ_PHONE_STATE is already granted. Otherwise it is started for a result with request code
     * 1, so the caller gets PER_RESULT_OK or PER_RESULT_EXIT back in onActivityResult.
     */
    public static void show(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mainactivity = activity;
            initPermap();
            boolean  agree= activity.getSharedPreferences("agreement",0).getBoolean("agree", false);
            List<String> permissions = new ArrayList<>();
            if(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED)
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
            if(permissions.size()==0 && agree)
            {
                return;
            }
                Intent intent = new Intent(activity, PermissionActivity.class);
                activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Static flag that onCreate sets true whenever the agreement has not been given yet.
     */
    static public boolean permissionhomeban = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled here too, for a screen the system starts again without show() in a new process.
        initPermap();
        // From Lollipop on, the layout extends under a transparent status bar. On KitKat only the
        // translucent-status flag is available, so it is OR-ed into the existing window flags
        // rather than replacing them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window= this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Three routes. With no stored agreement, the full agreement dialog is shown. If the last
        // answer is older than the window, the screen goes through agree() again, which may
        // re-show the phone-state request. A recent answer finishes at once through next().
        boolean  agree= getSharedPreferences("agreement",0).getBoolean("agree", false);


        if(!agree)
        {
            permissionhomeban = true;
            firstshow=true;
            showInfoDialog();
        }else
        {
            // Stored in seconds, matching nowtime. If no time was ever stored, the default 0 makes
            // the check true (for example 500000 > 0 + 172800), so agree() runs. That happens when
            // the user accepted from the refusal dialog, which does not write agreetime.
            long agreetime= getSharedPreferences("agreetime",0).getLong("agreetime", 0);
            long nowtime = System.currentTimeMillis()/1000;
            // more than two days since the last answer: ask again
            if(nowtime > agreetime+172800)
            {
                agree();
            }else
                next();

        }

    }

    /**
     * Puts the same five keys on each call, so filling it from both show() and onCreate only
     * overwrites equal values. Dialogs index the arrays directly, so any permission they look up
     * must be present here.
     */
    public static void initPermap() {
        perMap.put(Manifest.permission.READ_PHONE_STATE, new String[]{"设备信息", "用于根据不同的设备及系统版本来提供不同的功能和体验，获取产品的使用情况及Bug信息，帮助我们不断改进产品功能和体验。"});
        perMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{"存储", "用于读取手机中存储的音乐素材与保存音乐作品。"});
        perMap.put(Manifest.permission.INTERNET, new String[]{"网络", "允许app知道手机当前是否联网，用于本应用素材资料的更新、本应用Bug的上传和用户反馈等方面。"});
        perMap.put(Manifest.permission.RECORD_AUDIO, new String[]{"录音", "允许App录制音频以分析音调高低。"});
        perMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, new String[]{"应用列表", "允许读取已安装应用列表，为了根据用户设备中各应用安装情况，优化本应用的运行，减少运行中电量及数据流量的消耗。"});
    }

    /**
     * Shows the agreement dialog. Its buttons lead either to agree(), after storing the answer
     * time, or to notAgree().
     */
    private void showInfoDialog() {
        CommonDialog dialog = new CommonDialog(this);
        initInfoDialogView(dialog);
        dialog.show();
    }

    private void initInfoDialogView(final CommonDialog dialog) {
        int dp10 = AppUtil.dip2px(this, 10);
        int dp2 = AppUtil.dip2px(this, 2);
        Resources resources = getResources();
        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = dialog.rootView;
        // Sizes are divided by the system font scale and truncated before setTextSize, which
        // counters the user's font enlargement. With fontScale 1.3, 12 becomes 9 and 15 becomes
        // 11; with 1.0 they stay 12 and 15.
        float scale = resources.getConfiguration().fontScale;
        int textSize = (int) (12 / scale);
        int textSizeTitle = (int) (15 / scale);
        int padding = AppUtil.dip2px(this, 6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(params);
        params.weight = 1;
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);
        content.addView(scrollView);
        layout.addView(makeTextView(TEXT_COLOR_BLACK, textSizeTitle, 0, true, "温馨提示"));
        String intro = "欢迎使用“" + getString(R.string.app_name) + "”，本应用非常重视您的个人隐私信息保护。为了您的个人权益不受侵害，在使用本应用前，请务必认真阅读并充分理解《用户协议》与《隐私政策》。如果您同意并接受全部条款，请点击“同意并继续”按钮，开始使用我们的产品和服务！\n另外,为了更好地使用产品功能，需获得以下权限:";
        SpannableString introText = new SpannableString(intro);
        // The two link spans are placed by fixed offsets from the first 《. The first covers six
        // characters; the second starts one character later and covers the next six, matching the
        // two bracketed titles in intro. Editing that wording means recomputing these offsets, or
        // the links land on the wrong text.
        int start = intro.indexOf("《");
        introText.setSpan(new MyClickSpan(PermissionActivity.this, 1), start, start+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       introText.setSpan(new MyClickSpan(PermissionActivity.this, 2), start+7, start+13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int textSizeDesc = (int) (14 / scale);
        TextView tv_desc_1 = makeTextView(TEXT_COLOR_GRAY, textSizeDesc, dp10, false,"");
        tv_desc_1.setText(introText);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // would only be drawn.
        tv_desc_1.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(tv_desc_1);
        {
            // Each block reads one perMap entry and adds its heading and description. Only the
            // first heading gets the larger 10dp top margin, to separate it from the intro.
            String item_per[] = perMap.get(Manifest.permission.READ_PHONE_STATE);
            layout.addView(makeTextView(TEXT_COLOR_BLACK, textSizeTitle, dp10, true, item_per[0]));
            layout.addView(makeTextView(TEXT_COLOR_GRAY, textSize, dp2, false, item_per[1]));
        }
        {
            String item_per[] = perMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            layout.addView(makeTextView(TEXT_COLOR_BLACK, textSizeTitle, dp2, true, item_per[0]));
            layout.addView(makeTextView(TEXT_COLOR_GRAY, textSize, dp2, false, item_per[1]));
        }
        {
            String item_per[] = perMap.get(Manifest.permission.INTERNET);
            layout.addView(makeTextView(TEXT_COLOR_BLACK, textSizeTitle, dp2, true, item_per[0]));
            layout.addView(makeTextView(TEXT_COLOR_GRAY, textSize, dp2, false, item_per[1]));
        }
        {
            String item_per[] = perMap.get(Manifest.permission.RECORD_AUDIO);
            layout.addView(makeTextView(TEXT_COLOR_BLACK, textSizeTitle, dp2, true, item_per[0]));
            layout.addView(makeTextView(TEXT_COLOR_GRAY, textSize, dp2, false, item_per[1]));
        }
        {
            String item_per[] = perMap.get(Manifest.permission.ACCESS_COARSE_LOCATION);
            layout.addView(makeTextView(TEXT_COLOR_BLACK, textSizeTitle, dp2, true, item_per[0]));
            layout.addView(makeTextView(TEXT_COLOR_GRAY, textSize, dp2, false, item_per[1]));
        }

        String settingsHint = "您可以在系统设置中找到“" + getString(R.string.app_name) + "”查看或者修改授权，若未授权可能会影响部分功能的使用。";
        layout.addView(makeTextView(TEXT_COLOR_GRAY, textSizeDesc, dp10, false, settingsHint));

        // Buttons are plain TextViews right-aligned in a horizontal row. Their layout params can
        // be cast to LinearLayout.LayoutParams because makeTextView always creates that type.
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setGravity(Gravity.RIGHT);
        int button_text_size = (int) (16 / scale);
        TextView disagreeButton = makeTextView(Color.BLACK, button_text_size, dp10, false, "不同意");
        disagreeButton.setPadding(padding, padding, padding, 0);
        ((LinearLayout.LayoutParams) disagreeButton.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonLayout.addView(disagreeButton);
        TextView agreeButton = makeTextView(0xff00c853, button_text_size, dp10, false, "同意并继续");
        ((LinearLayout.LayoutParams) agreeButton.getLayoutParams()).leftMargin = dp10;
        ((LinearLayout.LayoutParams) agreeButton.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        agreeButton.setPadding(padding, padding, 0, 0);
        buttonLayout.addView(agreeButton);
        layout.addView(buttonLayout);

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                notAgree();
            }
        });
        // The answer time is stored before agree(), so a later onCreate within the two-day window
        // skips straight to next().
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
                long agreetime = System.currentTimeMillis()/1000;
                getSharedPreferences("agreetime",0).edit().putLong("agreetime", agreetime).commit();
                agree();
            }
        });
    }

    /**
     * Second chance after refusing. The exit button finishes both this screen, with
     * PER_RESULT_EXIT, and the stored caller. The accept button calls agree() without writing
     * agreetime.
     */
    private void notAgree() {
        Resources resources = getResources();
        int padding = AppUtil.dip2px(this, 6);
        int dp16 = AppUtil.dip2px(this, 16);
        CommonDialog dialog = new CommonDialog(this);
        float scale = resources.getConfiguration().fontScale;
        dialog.rootView.addView(makeTextView(TEXT_COLOR_BLACK, (int) (16 / scale), 0, true, "温馨提示"));
        dialog.rootView.addView(makeTextView(TEXT_COLOR_BLACK, (int) (14 / scale), dp16, false, "不同意服务协议将无法使用我们的产品和服务，并会退出App。"));

        LinearLayout buttonLayout = new LinearLayout(PermissionActivity.this);
        buttonLayout.setGravity(Gravity.RIGHT);
        int button_text_size = (int) (16 / scale);
        TextView disagreeButton = makeTextView(Color.BLACK, button_text_size, dp16, false, "不同意并退出");
        disagreeButton.setPadding(padding, padding, padding, 0);
        ((LinearLayout.LayoutParams) disagreeButton.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonLayout.addView(disagreeButton);
        TextView agreeButton = makeTextView(0xff00c853, button_text_size, dp16, false, "同意并继续");
        ((LinearLayout.LayoutParams) agreeButton.getLayoutParams()).leftMargin = dp16;
        ((LinearLayout.LayoutParams) agreeButton.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        agreeButton.setPadding(padding, padding, 0, 0);
        buttonLayout.addView(agreeButton);
        dialog.rootView.addView(buttonLayout);


        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(PER_RESULT_EXIT);
                finish();
                // The caller stored by show() is finished too, unless it is already destroyed or,
                // in a new process, was never stored.
                if (mainactivity != null && !mainactivity.isDestroyed())
                    mainactivity.finish();

            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                agree();
            }
        });

        dialog.show();
    }

    /**
     * Stores the agreement first, so show() and onCreate treat the user as agreed even if the
     * phone-state step is then declined. On API 23 and above, the phone-state dialog is skipped
     * only when the user accepted it earlier (read_phone) and the permission is still granted;
     * otherwise it is asked again.
     */
    private void agree() {
        getSharedPreferences("agreement",0).edit().putBoolean("agree", true).commit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean readPhone=getSharedPreferences("agreement",0).getBoolean("read_phone", false);
            if(readPhone && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED)
            {
                next();
            }else
                inquiryReadPhonePermission();
        } else
            next();
    }

    /**
     * Explanation shown before the system permission prompt. Accepting records read_phone and
     * requests the permission. Refusing stores the answer time, so the two-day window restarts,
     * and finishes with PER_RESULT_OK.
     */
    private void inquiryReadPhonePermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
        builder.setTitle("权限申请");
        builder.setMessage("设备信息\n" +
                "1.收集本应用产生的Bug信息，帮助我们优化产品，更好地为您服务。\n" +
                "2.收集设备MAC地址等设备信息，用于我们根据本应用在不同终端设备上的运行情况，更好地适配您使用的终端设备。收集到的信息会进行加密处理，来更好地保护您的隐私。\n" +
                "若您不开启此权限，将无法使用关于此权限的特定的功能，但不影响本应用提供的其它服务。"
        );
        builder.setCancelable(true);
        // Back or a tap outside closes the screen with PER_RESULT_OK, as the buttons do.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                next();
            }
        });
        builder.setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Recorded before the system prompt, so the flag marks acceptance of this
                // explanation, not the grant; agree() checks the actual grant separately.
                getSharedPreferences("agreement",0).edit().putBoolean("read_phone", true).commit();
                checkPermission();
            }
        });
        builder.setNegativeButton("我不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                long agreetime = System.currentTimeMillis()/1000;
                getSharedPreferences("agreetime",0).edit().putLong("agreetime", agreetime).commit();
                next();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Common finish for the continuing paths. It sets PER_RESULT_OK with an empty Intent, so the
     * caller's data argument is non-null, and then finishes.
     */
    private void next() {
        Log.e(TAG, "next: " );
        setResult(PER_RESULT_OK, new Intent());
       if(firstshow) {
           finish();
           firstshow=false;
       }else
           finish();
    }

    /**
     * Builds a full-width TextView with the given top margin. textSize goes to setTextSize and so
     * is read as scaled pixels. Titles get fake bold on the paint rather than a bold typeface.
     */
    private TextView makeTextView(int color, int textSize, int dpMargin, boolean isTitle, String str) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpMargin;
        textView.setLayoutParams(params);
        textView.setTextColor(color);
        textView.setTextSize(textSize);
        if (isTitle)
            textView.getPaint().setFakeBoldText(true);
        textView.setText(str);
        return textView;
    }


    /**
     * Requests READ_PHONE_STATE under request code 0x400; the answer arrives in
     * onRequestPermissionsResult, which matches on that code.
     */
    private void checkPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        if(permissions.size()==0) {
            next();
            return;
        }
        String[] array = new String[permissions.size()];
        permissions.toArray(array);
        requestPermissions(array, 0x400);
    }
    private void showWarning(List<String> permissions) {
        permissionhomeban = false;
        int dp8 = AppUtil.dip2px(this, 8);
        CommonDialog dialog = new CommonDialog(this);
        TextView textView = makeTextView(TEXT_COLOR_BLACK, 16, 0, false, "请允许获取以下权限:");
        dialog.rootView.addView(textView);
        int dp4 = AppUtil.dip2px(this, 4);
        for (String p : permissions) {
            String item_per[] = perMap.get(p);
            dialog.rootView.addView(makeTextView(TEXT_COLOR_BLACK, 14, dp8, true, item_per[0]));
            dialog.rootView.addView(makeTextView(TEXT_COLOR_GRAY, 12, dp8 / 2, false, item_per[1]));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.RIGHT);
        TextView cancelButton = makeTextView(0xffcccccc, 16, dp8, false, "取消");
        ((LinearLayout.LayoutParams) cancelButton.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        cancelButton.setPadding(dp4, dp4, dp4, 0);
        if(times==2)
        layout.addView(cancelButton);
        TextView confirmButton = makeTextView(0xff00c853, 16, dp8, false,times==2 ? "去设置":"确定");
        ((LinearLayout.LayoutParams) confirmButton.getLayoutParams()).leftMargin = dp8;
        ((LinearLayout.LayoutParams) confirmButton.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        confirmButton.setPadding(dp4, dp4, 0, 0);
        layout.addView(confirmButton);
        dialog.rootView.addView(layout);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                next();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(times ==2) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1);
                }else
                    agree();
            }
        });
        dialog.show();
    }

    /**
     * Reached when an activity started here for a result returns, such as the app details settings
     * page. Whatever its result, the screen then finishes with PER_RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        next();
    }


    /**
     * The screen finishes with PER_RESULT_OK whether the permission was granted or denied, so the
     * result code does not tell the caller which happened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0x400) {
            next();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Requests every perMap permission that is not granted, except coarse location and phone
     * state. With none missing it finishes through next(); otherwise the answer comes back through
     * onRequestPermissionsResult under 0x400.
     */
    public void mcheck() {
        checktimes++;
        List<String> missingPermissions = new ArrayList<>();
        for (String p :perMap.keySet()) {
            boolean granted = checkSelfPermission(p)== PackageManager.PERMISSION_GRANTED;
            if (!granted && !p.equals(Manifest.permission.ACCESS_COARSE_LOCATION) && !p.equals(Manifest.permission.READ_PHONE_STATE))
                missingPermissions.add(p);
        }
        if (missingPermissions.size() == 0) {
            next();
        } else {
            String[] array = new String[missingPermissions.size()];
            missingPermissions.toArray(array);
            requestPermissions(array, 0x400);}
    }

    /**
     * Link span for the intro text. Type 1 opens the agreement page and any other value opens the
     * privacy page, both through WebActivity with the stored context.
     */
    @SuppressLint("NewApi")
    class MyClickSpan extends ClickableSpan
    {
        int type;
        Context context;
        public MyClickSpan(Context context,int type) {
            this.type =type;
            this.context=context;
        }


        /**
         * Replaces the default link look with a fixed blue colour and an underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xff43a5fe);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            if(type==1)
            WebActivity.loadAgreement(context);
            else
            WebActivity.loadPrivacy(context);
        }
    }
}
