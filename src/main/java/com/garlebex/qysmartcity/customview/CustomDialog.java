/*
 * Builds a dialog with no platform title, laid out in code: a white vertical column holding a
 * centred title, the caller's content view, and a row of two equal-width buttons. 确定 gets the
 * caller's listener as is, so the dialog stays open unless that listener dismisses it; 取消 only
 * dismisses.
 */
package com.garlebex.qysmartcity.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, the caller's content view and 确定/取消 buttons. 确定 runs the caller's
 * listener (which dismisses the dialog itself); 取消 dismisses the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String title, View content, View.OnClickListener onConfirm) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 12dp converted to pixels; at density 3 this is 36.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);

        // The content view must not already have a parent, because addView throws for a view that
        // has one.
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(onConfirm);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A width of 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }
}
