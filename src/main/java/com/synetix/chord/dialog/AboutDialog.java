/*
 * Shows an About dialog with the app's version and two buttons. One opens a web page in a viewer
 * app, and the other starts an email to request a feature. Each button closes the dialog after
 * launching its intent.
 */
package com.synetix.chord.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.synetix.chord.App;
import com.synetix.chord.R;
import com.synetix.chord.util.SingleOnClickListener;

public class AboutDialog extends Dialog {
    private final Context context;

    public AboutDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads versionName from this app's package info. If the package lookup fails, an empty string
     * is shown after the version label.
     */
    private String getVersionNumber() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    static AboutDialog newInstance(Context context, int num) {
        AboutDialog dialog = new AboutDialog(context);

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_about);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(context.getString(R.string.version) + " " + getVersionNumber());

        //visit web button
        findViewById(R.id.btn_visit_web).setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                // ACTION_VIEW with a web address hands the page to whatever app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://baidu.com/index.html"));
                context.startActivity(intent);
                dismiss();
            }
        });
        //request feature button
        findViewById(R.id.btn_request_feature).setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The "message/rfc822" type narrows the chooser to apps that handle email.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.email_title_feature));
                try {
                    context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(R.string.email_chooser)));
                } catch (ActivityNotFoundException ex) {
                    // If no app can send email, a short toast says so, and the dialog is dismissed
                    // either way.
                    Toast.makeText(context, context.getResources().getString(R.string.email_no_client), Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });
    }
}
