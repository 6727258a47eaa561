/*
 * Walks the contrast features screen by screen: the category grid and its tab switch, the
 * sub-category popup, and the choose screens that take photos and pass them on for release, a
 * single comparison or a batch of pairs. Photos come from the camera screen with PhotoCamera
 * registered through @Config, so each shot yields a JPEG generated from a seed, which is returned
 * to the parent and then cropped. Results are read from the intents the screens start and from the
 * views of the result screen.
 */
package org.pelsaria.beautydetec.contrast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetec.AppTestSupport;
import org.pelsaria.beautydetec.ContrastFragment;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.release.ReleaseActivity;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The contrast jobs, each from the screen the user opens it from, on photos the test makes,
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoCamera.class)
public class ContrastJobsTest extends AppTestSupport {

    /**
     * Opens the choose screen for a category code, passed in the typeCode extra the screen reads.
     */
    private static ChooseActivity chooseScreen(String typeCode) {
        return open(ChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class)
                .putExtra("typeCode", typeCode));
    }

    /** A photo taken with the camera for the slot, then cropped. */
    private static void takePhoto(Activity parent, View slot, int seed) {
        // Clicking a slot starts CameraActivity; the request intent is kept so the camera's result
        // can be delivered back to the parent.
        slot.performClick();
        Intent request = started(CameraActivity.class);
        CameraActivity camera = open(CameraActivity.class, request);
        // The device creates the preview surface.
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.camera_sv_preview);
        // Robolectric never creates the preview surface itself, so the camera's surfaceCreated
        // callbacks are fired by hand before the shutter is pressed.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Set before the click because PhotoCamera's takePicture hands this static array to the
        // JPEG callback; the seed keeps each photo distinct.
        PhotoCamera.picture = jpeg(seed);
        camera.findViewById(R.id.camera_btn_take).performClick();
        settle();
        // The camera's result goes back to the parent, which then asks for a crop that crop
        // answers.
        returnResult(parent, request, camera);
        crop(parent);
    }

    @Test
    public void categoryGridAndTabSwitch() {
        Activity home = context();
        // commitNow attaches the fragment at once, so its menu view can be clicked on the next
        // line.
        home.getFragmentManager().beginTransaction().add(android.R.id.content, new ContrastFragment()).commitNow();
        home.findViewById(R.id.constrast_ll_menuSkin).performClick();
        ContrastActivity contrast = open(ContrastActivity.class, started(ContrastActivity.class));

        GridView grid = (GridView) contrast.findViewById(R.id.contrast_gv_content);
        TextView title = (TextView) contrast.findViewById(R.id.base_tv_title);
        // The skin menu opens with ten grid entries; the plastic tab gives eight with its own
        // title, and back to skin gives ten again, so the adapter follows the tab.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("Skin beauty", title.getText().toString());

        contrast.findViewById(R.id.contrast_tv_plastic).performClick();
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Plastic beauty", title.getText().toString());
        contrast.findViewById(R.id.contrast_tv_skin).performClick();
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void subCategoryPopupToChooseScreen() {
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "photoTip", false);
        ContrastActivity contrast = open(ContrastActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ContrastActivity.class).putExtra("Menutype", 2).putExtra("title", "Plastic beauty"));
        GridView grid = (GridView) contrast.findViewById(R.id.contrast_gv_content);
        // Eyes: a group with sub-entries.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.contrast_gv_item_pic).performClick();
        Intent popupIntent = started(ContrastPopupActivity.class);

        // The close button slides the panel down, then the popup closes.
        ContrastPopupActivity closed = open(ContrastPopupActivity.class, popupIntent);
        // The close click starts the slide-down; settle runs it to the end, after which the popup
        // is finishing.
        closed.findViewById(R.id.contrast_popup_iv_close).performClick();
        settle();
        assertTrue(closed.isFinishing());

        ContrastPopupActivity popup = open(ContrastPopupActivity.class, popupIntent);
        ListView list = (ListView) popup.findViewById(R.id.contrast_popup_lv);
        // The eyes group lists three sub-entries; choosing the second starts the choose screen
        // with type code 201 and finishes the popup.
        assertEquals(3, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.contrast_popup_lv_item_text).performClick();
        assertEquals("201", started(ChooseActivity.class).getStringExtra("typeCode"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void twoPhotosReleasedFromChooseScreen() throws Exception {
        ChooseActivity choose = chooseScreen("101");
        takePhoto(choose, choose.findViewById(R.id.choose_iv_before), 2);
        takePhoto(choose, choose.findViewById(R.id.choose_iv_after), 3);
        // With both slots filled, release starts ReleaseActivity carrying two files, one EXIF
        // entry per file and the same type code.
        choose.findViewById(R.id.choose_btn_release).performClick();

        Intent release = started(ReleaseActivity.class);
        ArrayList<String> files = release.getStringArrayListExtra("files");
        assertEquals(2, files.size());
        assertEquals(2, ((ArrayList<?>) release.getSerializableExtra("exifs")).size());
        assertEquals("101", release.getStringExtra("typeCode"));
    }

    @Test
    public void intelligentContrastOfTwoPhotos() throws Exception {
        ChooseActivity choose = chooseScreen("200");
        View compare = choose.findViewById(R.id.choose_btn_intelligentcontrast);
        // 200 is unlocked by the backend, so the button shows.
        awaitVisibility(compare, View.VISIBLE);
        takePhoto(choose, choose.findViewById(R.id.choose_iv_before), 4);
        takePhoto(choose, choose.findViewById(R.id.choose_iv_after), 5);
        compare.performClick();

        ContrastResultActivityNew result = open(ContrastResultActivityNew.class, started(ContrastResultActivityNew.class));
        String text = ((TextView) result.findViewById(R.id.result_tv_result)).getText().toString();
        // The text must hold the similarity with two decimals on the first line and later the
        // result followed by the point string; (?s) lets .* cross line breaks, and the text itself
        // is the message if the match fails.
        assertTrue(text, text.matches("(?s)Similarity : \\d+\\.\\d\\d\n.*Result : [\\d.]+"
                + result.getString(R.string.point)));
        assertEquals("Type : Double eyelid", ((TextView) result.findViewById(R.id.result_type)).getText().toString());
        GridView images = (GridView) result.findViewById(R.id.result_gv);
        assertEquals(2, images.getAdapter().getCount());
        // The result images are served by the stand-in at the address the grid shows them from.
        InputStream in = new URL(ConstantUrls.FACE_IMAGES + images.getAdapter().getItem(0)).openStream();
        assertTrue(in.read() >= 0);
        in.close();
        // Asking the experts afterwards uploads the pair again and opens the release form.
        choose.findViewById(R.id.choose_btn_release).performClick();
        assertEquals("200", started(ReleaseActivity.class).getStringExtra("typeCode"));
    }

    @Test
    public void batchContrastOfTwoPairs() throws Exception {
        ChooseActivityNew choose = open(ChooseActivityNew.class, new Intent(RuntimeEnvironment.getApplication(),
                ChooseActivityNew.class).putExtra("typeCode", "205"));
        View pairs = choose.findViewById(R.id.choosenew_ll_pairs);
        // Slots are found by Integer tags 1 to 4 inside the pairs layout and each gets a photo
        // seeded 11 to 14.
        for (int slot = 1; slot <= 4; slot++) {
            choosePhoto(choose, pairs.findViewWithTag(slot), 10 + slot);
        }
        assertEquals(4, choose.totalCount);
        choose.findViewById(R.id.choosenew_btn_contrast).performClick();

        Intent result = started(ContrastResultActivityNew.class);
        // Both pairs went in one request: two result images a pair.
        assertEquals(4, result.getStringArrayExtra("imgId").length);
        assertEquals(1, choose.pairIndex);
        assertEquals(0, choose.imgGroups.size());
    }
}
