/*
 * Deletes four directories one after another on whichever thread runs it, then dismisses the
 * dialog it was given, so the dialog closes only after every deletion call has returned.
 */
package org.pelsaria.beautydetec.utils;

import android.app.Dialog;

import java.io.File;

class ClearCacheTask implements Runnable {
    private final File cacheDir;
    private final File externalCacheDir;
    private final File filesDir;
    private final File externalFilesDir;
    private final Dialog dialog;

    ClearCacheTask(File cacheDir, File externalCacheDir, File filesDir, File externalFilesDir, Dialog dialog) {
        this.cacheDir = cacheDir;
        this.externalCacheDir = externalCacheDir;
        this.filesDir = filesDir;
        this.externalFilesDir = externalFilesDir;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // deleteRecursive returns at once for a null directory, so an absent external directory
        // does not stop the later deletions.
        FileUtils.deleteRecursive(cacheDir);
        FileUtils.deleteRecursive(externalCacheDir);
        FileUtils.deleteRecursive(filesDir);
        FileUtils.deleteRecursive(externalFilesDir);
        dialog.dismiss();
    }
}
