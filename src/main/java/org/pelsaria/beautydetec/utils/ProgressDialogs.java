/*
 * Builds non-cancelable dialogs from the progress layout, each with a tip text. The latest dialog
 * is kept in a static field for getDialog, which returns null before the first call.
 */
package org.pelsaria.beautydetec.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.pelsaria.beautydetecpro.R;

/**
 * 进度对话框的创建类
 */
public class ProgressDialogs {

    private static Dialog dialog;

    private ProgressDialogs() {
    }

    /**
     * Creates the dialog without showing it; callers call show() and later dismiss it.
     */
    public static Dialog showProgress(Context context, CharSequence tip) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_progress_dialog, null);

        TextView tv_tip = (TextView) view.findViewById(R.id.pbd_tip);
        tv_tip.setText(tip);

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog showProgressById(Context context,int rid){
      return   showProgress(context,context.getResources().getString(rid));
    }

    public static Dialog getDialog() {
        return dialog;
    }
}
