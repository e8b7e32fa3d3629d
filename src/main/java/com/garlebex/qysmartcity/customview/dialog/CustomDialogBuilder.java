/*
 * Wraps AlertDialog.Builder so that each setter forwards its argument and returns this for
 * chaining. create() builds the dialog without showing it. Settings apply to every dialog created
 * afterwards, because they all sit in the single stored builder.
 */
package com.garlebex.qysmartcity.customview.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A chainable dialog builder (title, content view, two buttons) over AlertDialog.Builder.
 */
public class CustomDialogBuilder {
    private final AlertDialog.Builder builder;

    public CustomDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /**
     * The view goes into the dialog's content area between the title and the buttons.
     */
    public CustomDialogBuilder setContentView(View view) {
        builder.setView(view);
        return this;
    }

    public CustomDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Each call builds a new Dialog from the current settings. The caller still has to show it.
     */
    public Dialog create() {
        return builder.create();
    }
}
