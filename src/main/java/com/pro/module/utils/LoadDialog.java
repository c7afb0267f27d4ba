package com.pro.module.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pro.module.R;

public class LoadDialog {

    /** Shows a dialog with the text in text_tv; back dismisses it, e.g. to download on in the background. */
    public static AlertDialog show(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
        ((TextView) view.findViewById(R.id.text_tv)).setText(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
        return dialog;
    }
}
