/*
 * Writes the chosen option's text into the activity's appraise view; which indexes the options
 * array, so it must be the same array, in the same order, that the dialog lists.
 */
package org.pelsaria.beautydetec.release;

import android.content.DialogInterface;

class ReleaseSubJudgmentDialogClickListener implements DialogInterface.OnClickListener {

    final ReleaseSubJudgmentActivity activity;
    private final String[] options;

    ReleaseSubJudgmentDialogClickListener(ReleaseSubJudgmentActivity activity,String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.appraiseView.setText(options[which]);
    }
}
