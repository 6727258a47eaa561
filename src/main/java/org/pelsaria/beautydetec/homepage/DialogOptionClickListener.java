/*
 * Puts the option tapped in a list dialog into the comment input, taking the text at the tapped
 * index of the same array the dialog lists.
 */
package org.pelsaria.beautydetec.homepage;

import android.content.DialogInterface;

class DialogOptionClickListener implements DialogInterface.OnClickListener {
    final HomepageCommentActivity activity;
    private final String[] options;

    DialogOptionClickListener(HomepageCommentActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.commentInput.setText(options[which]);
    }
}
