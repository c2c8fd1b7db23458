package com.valbelor.f.ad.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

/**
 * A plain white dialog that cannot be cancelled; callers fill rootView, a vertical LinearLayout.
 */
public class CommonDialog extends Dialog {
    public LinearLayout rootView;

    public CommonDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        setCancelable(false);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtil.dip2px(context, 20);
        rootView.setPadding(padding, padding, padding, padding);
        rootView.setBackgroundColor(Color.WHITE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(rootView);
    }
}
