/*
 * Shows a one-button tip dialog whose text depends on the type it was created with. It also
 * records in preferences that this tip has been shown.
 */
package com.synetix.chord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.synetix.chord.R;
import com.synetix.chord.util.StorageUtils;

public class TipTextDialog extends Dialog {
    /**
     * These constants serve both as the dialog type and as the boolean preference key saved when
     * the dialog is created.
     */
    public static final String TIP_SETTINGS = "tipSettingsShown";
    public static final String TIP_SEARCH = "tipSearchShown";

    private final Context context;
    private final String dialogType;

    public TipTextDialog(Context context, String dialogType) {
        super(context);
        this.context = context;
        this.dialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip_settings);
        TextView tvText = findViewById(R.id.tv_tip_text);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The search tip is parsed as HTML, while the settings tip is shown as plain text. Any
        // other type leaves the layout's default text.
        switch (dialogType){
            case TIP_SEARCH:
                tvText.setText(Html.fromHtml(context.getString(R.string.search_tip)));
                break;
            case TIP_SETTINGS:
                tvText.setText(context.getString(R.string.tip_settings));
                break;
        }
        // The flag is saved as soon as the dialog builds its content, before the user taps OK.
        StorageUtils.saveBoolPref(this.dialogType, true);
        findViewById(R.id.btn_tip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
