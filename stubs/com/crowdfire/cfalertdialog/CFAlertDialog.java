/*
 * Stand-in for the dialog library com.crowdfire.cfalertdialog (CFAlertDialog), which no reachable
 * registry serves: only the members this app calls. A plain android.app.Dialog showing, from top to
 * bottom, the header view, the title, the message, the buttons and the footer view.
 */
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CFAlertDialog extends Dialog {

    public enum CFAlertStyle { NOTIFICATION, ALERT, BOTTOM_SHEET }

    public enum CFAlertActionStyle { DEFAULT, NEGATIVE, POSITIVE }

    public enum CFAlertActionAlignment { START, END, CENTER, JUSTIFIED }

    private CFAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private View headerView, footerView;
        private CharSequence title, message;
        private boolean cancelable = true;
        private final LinearLayout buttons;

        public Builder(Context context) {
            this.context = context;
            buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.VERTICAL);
        }

        /**
         * The style argument is ignored in this stub, so every dialog gets the same plain layout;
         * in the CFAlertDialog library it chooses between alert, bottom-sheet and notification
         * presentation.
         */
        public Builder setDialogStyle(CFAlertStyle style) {
            return this;
        }

        public Builder setHeaderView(View view) {
            headerView = view;
            return this;
        }

        public Builder setFooterView(View view) {
            footerView = view;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A button; -1 colours keep the defaults. The listener gets the dialog and the button's index. */
        public Builder addButton(String text, int textColor, int backgroundColor, CFAlertActionStyle style,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            // The style and alignment arguments are ignored in this stub, and each button is
            // simply stacked in a vertical column; in the library the action style sets the
            // button's look and the alignment sets where it sits.
            Button button = new Button(context);
            button.setText(text);
            if (textColor != -1) button.setTextColor(textColor);
            if (backgroundColor != -1) button.setBackgroundColor(backgroundColor);
            button.setTag(listener);
            buttons.addView(button);
            return this;
        }

        public CFAlertDialog create() {
            final CFAlertDialog dialog = new CFAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            add(root, headerView);
            if (title != null) add(root, text(title, 20));
            if (message != null) add(root, text(message, 15));
            for (int i = 0; i < buttons.getChildCount(); i++) {
                final int which = i;
                final View button = buttons.getChildAt(i);
                final DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) button.getTag();
                button.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(dialog, which);
                });
            }
            if (buttons.getChildCount() > 0) add(root, buttons);
            add(root, footerView);
            dialog.setContentView(root);
            // As wide as the screen, as an alert dialog is, so that lists of names and buttons fit.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private TextView text(CharSequence s, int sp) {
            TextView t = new TextView(context);
            t.setText(s);
            t.setTextSize(sp);
            t.setTextColor(Color.BLACK);
            t.setPadding(32, 16, 32, 16);
            return t;
        }

        private static void add(LinearLayout root, View view) {
            if (view == null) return;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
