/*
 * Stand-in for com.wega.library.loadingDialog.LoadingDialog, which no reachable registry serves in
 * an AndroidX build: a non-cancelable dialog with a spinner and a message.
 */
package com.wega.library.loadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private final Dialog dialog;
    private final TextView message;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(context));
        message = new TextView(context);
        content.addView(message);
        dialog.setContentView(content);
    }

    public void loading(String text) {
        message.setText(text);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
