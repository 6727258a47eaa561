/*
 * Copies the chosen row of the expert count list into ReleaseActivity's expert count label. The
 * which index is read from the same array that filled the dialog, so the two must stay in step.
 */
package org.pelsaria.beautydetec.release;

import android.content.DialogInterface;

class ExpertChoiceListener implements DialogInterface.OnClickListener {
    private final ReleaseActivity releaseActivity;
    private final String[] expert;

    ExpertChoiceListener(ReleaseActivity releaseActivity, String[] expert) {
        this.releaseActivity = releaseActivity;
        this.expert = expert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        releaseActivity.expertNumView.setText(expert[which]);
    }
}
