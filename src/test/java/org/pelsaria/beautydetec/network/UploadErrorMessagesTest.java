/*
 * Checks that upload failures reach both the user and the caller. UploadErrorMessages has to turn
 * three Volley error types into their string resources. PhotoUploader's pair, photo and batch
 * uploads are sent to a server address that cannot be reached, and each must end in onFailure with
 * no dialog left showing. PairEnd and BatchEnd write the outcome into a one-element array, and
 * await polls that array while pumping idle() until deadline() passes. The upload test changes
 * PhotoUploader's static flags and the server system property, and puts both back in finally
 * because they outlive the test.
 */
package org.pelsaria.beautydetec.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetec.AppTestSupport;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UploadErrorMessagesTest extends AppTestSupport {

    /** Keeps how a pair upload ended: true, false, or null while it runs. */
    static class PairEnd extends PhotoUploader.PairUploadCallback {
        final Boolean[] end;

        PairEnd(Boolean[] end) {
            this.end = end;
        }

        @Override
        public void onSuccess(QiniuUploader uploader, String[] names, ExifInfo[] exifInfos) {
            end[0] = true;
        }

        @Override
        public void onFailure(QiniuUploader uploader) {
            end[0] = false;
        }
    }

    /**
     * Works like PairEnd, but for the batch upload, whose success callback receives names without
     * any EXIF info.
     */
    static class BatchEnd extends PhotoUploader.BatchUploadCallback {
        final Boolean[] end;

        BatchEnd(Boolean[] end) {
            this.end = end;
        }

        @Override
        public void onSuccess(QiniuUploader uploader, String[] names) {
            end[0] = true;
        }

        @Override
        public void onFailure(QiniuUploader uploader) {
            end[0] = false;
        }
    }

    /**
     * Returns whatever the callback recorded, or null if nothing arrived before the deadline. An
     * assertEquals against FALSE therefore fails on a success and on a hang alike.
     */
    private static Boolean await(Boolean[] end) {
        for (long until = deadline(); end[0] == null && System.currentTimeMillis() < until; ) {
            idle();
        }
        return end[0];
    }

    @Test
    public void volleyErrorsGetTheirMessages() {
        Context context = RuntimeEnvironment.getApplication();
        // A 500 answer with a body, so the ServerError carries a real response. It still has to
        // map to the generic message, not the server-down text that a timeout gets.
        NetworkResponse answer = new NetworkResponse(500, "down".getBytes(), new HashMap<String, String>(), false);

        assertEquals(context.getString(R.string.generic_server_down),
                UploadErrorMessages.getErrorMessage(new TimeoutError(), context));
        assertEquals(context.getString(R.string.no_internet),
                UploadErrorMessages.getErrorMessage(new NoConnectionError(), context));
        assertEquals(context.getString(R.string.generic_error),
                UploadErrorMessages.getErrorMessage(new ServerError(answer), context));
    }

    @Test
    public void uploadsWithTheNetworkDownTellTheirCallers() throws Exception {
        Activity activity = context();
        File dir = new File(activity.getFilesDir(), ".detec");
        dir.mkdirs();
        File before = new File(dir, "temp0.jpg");
        File after = new File(dir, "temp1.jpg");
        // The photo() files are moved into files/.detec as temp0.jpg and temp1.jpg. The batch
        // upload below is handed these same paths.
        photo("temp0.jpg", 1).renameTo(before);
        photo("temp1.jpg", 2).renameTo(after);
        // All three static flags are set before any upload starts. The finally block clears them
        // again because the JVM keeps them from test to test.
        PhotoUploader.fileOneReady = PhotoUploader.fileTwoReady = PhotoUploader.uploadInProgress = true;
        String server = System.getProperty("beautydetec.server");
        // Every upload in the try block goes to this address, so each one must fail to connect.
        System.setProperty("beautydetec.server", "http://127.0.0.1:1");
        try {
            Boolean[] pair = new Boolean[1];
            PhotoUploader.uploadPair(activity, new PairEnd(pair));
            assertEquals(Boolean.FALSE, await(pair));
            Boolean[] photos = new Boolean[1];
            // uploadPhotos takes the indexes 0 and 1 and reports through the same pair callback
            // type as uploadPair.
            PhotoUploader.uploadPhotos(activity, 0, 1, new PairEnd(photos));
            assertEquals(Boolean.FALSE, await(photos));
            Boolean[] batch = new Boolean[1];
            PhotoUploader.uploadBatch(activity, Arrays.asList(before.getPath(), after.getPath()), new BatchEnd(batch));
            assertEquals(Boolean.FALSE, await(batch));
            // Every dialog shown during the three uploads has to be closed again once the failures
            // are reported.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog.isShowing());
            }
        } finally {
            System.setProperty("beautydetec.server", server);
            PhotoUploader.fileOneReady = PhotoUploader.fileTwoReady = PhotoUploader.uploadInProgress = false;
        }
    }
}
