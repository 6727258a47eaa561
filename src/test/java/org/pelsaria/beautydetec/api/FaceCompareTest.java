/*
 * Checks FaceApi.detectAndCompare end to end: both photos are uploaded, their public URLs are
 * passed in, and the outcome comes back through a CompareCallback. The run is watched through
 * FaceApi.progressDialog, the static dialog the call shows, so the helper idles until it closes
 * before the callback is read. A matching pair fills both sides with detail results; a mismatch
 * leaves the callback unset and shows a toast instead.
 */
package org.pelsaria.beautydetec.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetec.AppTestSupport;
import org.pelsaria.beautydetec.network.QiniuUploader;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * FaceApi.detectAndCompare over the stand-in face server: detect both faces, compare them, and for
 * one face go on to the landmarks and the analysis of each side.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCompareTest extends AppTestSupport {

    /**
     * Keeps the two FaceInfo values passed to onCompareResult; both stay null when the comparison
     * never calls back.
     */
    static class Compared implements FaceApi.CompareCallback {
        FaceApi.FaceInfo left;
        FaceApi.FaceInfo right;

        @Override
        public void onCompareResult(FaceApi.FaceInfo leftInfo, FaceApi.FaceInfo rightInfo) {
            left = leftInfo;
            right = rightInfo;
        }
    }

    /** Uploads both photos, runs the comparison and waits until its dialog closes. */
    private static Compared compare(Activity activity, byte[] before, byte[] after) throws Exception {
        QiniuUploader uploader = QiniuUploader.getInstance(activity);
        // Upload names come from Arrays.hashCode of the bytes, so different photos get different
        // names and equal bytes the same one.
        String beforeUrl = uploader.getPublicUrl(upload("compare" + Arrays.hashCode(before) + ".jpg", before));
        String afterUrl = uploader.getPublicUrl(upload("compare" + Arrays.hashCode(after) + ".jpg", after));
        Compared compared = new Compared();
        // The "3" is carried through and comes back as the type of each side's result.
        FaceApi.getInstance(activity).detectAndCompare(beforeUrl, afterUrl, "3", compared);
        for (long end = deadline(); FaceApi.progressDialog.isShowing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertFalse(FaceApi.progressDialog.isShowing());
        return compared;
    }

    @Test
    public void oneFaceRunsEveryStepAndDifferentFacesStopAtTheSimilarityGate() throws Exception {
        Activity activity = context();
        byte[] face = jpeg(3);
        // The same picture with one byte more after its end: another photo of that face.
        Compared same = compare(activity, face, Arrays.copyOf(face, face.length + 1));
        assertNotNull(same.left.getFaceId());
        assertNotNull(same.right.getFaceId());
        // Each upload is detected on its own, so the two face ids differ even for one face.
        assertNotEquals(same.left.getFaceId(), same.right.getFaceId());
        for (FaceApi.FaceInfo side : new FaceApi.FaceInfo[] {same.left, same.right}) {
            assertEquals(side.getFaceId(), side.getResult().getString("face_id"));
            assertEquals("3", side.getResult().getString("type"));
            assertEquals(side.getFaceDataDetail().getDouble("score"), side.getResult().getDouble("score"), 0);
        }

        // A different seed makes a different face; the similarity gate stops before the callback,
        // so left stays null and the no_same toast is the latest.
        Compared different = compare(activity, face, jpeg(9));
        assertNull(different.left);
        assertEquals(activity.getString(R.string.no_same), ShadowToast.getTextOfLatestToast());
    }
}
