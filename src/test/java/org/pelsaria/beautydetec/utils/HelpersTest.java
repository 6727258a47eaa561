/*
 * Checks small utilities against Robolectric's application context. DateUtils must parse two
 * separators and produce several formats and relative times. ConfigPreferences must keep values in
 * its own preferences file. OverlayHelper and HomeWatcherReceiver have to work together on the
 * overlay window. LocationHolder and ExifHelper must give a saved photo its GPS time. The overlay
 * test follows a fixed order: show, register the receiver, send broadcasts, then unregister and
 * hide. The main looper is idled after each step so the posted work runs.
 */
package org.pelsaria.beautydetec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The helpers that no screen calls: DateUtils, ConfigPreferences, and the overlay that the home key hides;
 * and the location and EXIF helpers that a photo upload uses.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void dateUtilsFormatsParsesAndTellsHowLongAgo() {
        // parseToMillis returns a boxed Long, and null for text it cannot read. That is why the
        // value is unboxed here and cast below.
        long instant = DateUtils.parseToMillis("2016-03-05 08:09:10");
        assertEquals(instant, (long) DateUtils.parseToMillis("2016/03/05 08:09:10"));
        // The full date-time format puts two spaces between the date and the time.
        assertEquals("2016-03-05  08:09:10", DateUtils.formatDateTime(instant));
        assertEquals("2016-03-05", DateUtils.formatDate(instant));
        assertEquals("03-05", DateUtils.formatMonthDay(instant));
        assertEquals("20160305", DateUtils.formatDateCompact(instant));
        assertEquals("0305", DateUtils.formatMonthDayCompact(instant));
        assertEquals("2016-03", DateUtils.formatYearMonth(instant));
        assertEquals("08:09", DateUtils.formatHourMinute(instant));

        long now = System.currentTimeMillis();
        // The current instant gives the text for just now.
        assertEquals("刚刚", DateUtils.formatRelativeTime(now));
        // Five minutes and one second back yields five minutes: the extra second is dropped.
        assertEquals("5分钟前", DateUtils.formatRelativeTime(now - 5 * 60000 - 1000));
        // Another year than this one shows the date alone.
        assertEquals("2016-03-05", DateUtils.formatRelativeTimeFromText("2016-03-05 08:09:10"));
        // A time in another form reads as none.
        assertNull(DateUtils.parseToMillis("5 March 2016"));
        assertNull(DateUtils.formatRelativeTimeFromText("08:09 yesterday"));
    }

    @Test
    public void configPreferencesReadBackWhatItsEditorStored() {
        // Written through the editor and committed synchronously, then read back through a new
        // instance.
        new ConfigPreferences(app).getEditor().putString("server", "local").putBoolean("guided", true).commit();
        ConfigPreferences config = new ConfigPreferences(app);
        assertEquals("local", config.getString("server"));
        assertTrue(config.getBoolean("guided", false));
        assertEquals("", config.getString("missing"));
        // Its own file: the app's other preferences don't see it.
        assertEquals("none", SharedPrefsUtils.getValue(app, "server", "none"));
    }

    @Test
    public void overlayShownHiddenAndHiddenByTheHomeKeyOnly() {
        // The view that showOverlay adds is attached only after the main looper runs, and it
        // starts out hidden.
        OverlayHelper.showOverlay(app, R.layout.view_progress_dialog);
        View overlay = OverlayHelper.overlayView;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlay.isAttachedToWindow());
        assertEquals(View.GONE, overlay.getVisibility());
        // Made visible by hand so the effect of the broadcasts can be seen.
        overlay.setVisibility(View.VISIBLE);
        HomeWatcherReceiver.registerHomeKeyReceiver(app);

        // A close-system-dialogs broadcast with any other reason must leave the overlay visible.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());

        HomeWatcherReceiver.unregisterHomeKeyReceiver(app);
        // The receiver is unregistered before the overlay is removed, the reverse of the order
        // they were set up in.
        OverlayHelper.hideOverlay(app);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlay.isAttachedToWindow());
        // Hiding again has nothing left to remove.
        OverlayHelper.hideOverlay(app);
    }

    @Test
    public void aNullFixIsSkippedAndAPhotoGetsTheUtcTimeInItsExif() throws Exception {
        LocationHolder.startLocation(app);
        // A null location passed to the listener must not throw. The holder's coordinates are then
        // written to the EXIF as they stand.
        new AmapLocationListener().onLocationChanged((AMapLocation) null);
        // A 4 by 3 bitmap saved in the files dir, where the path below finds it.
        FileUtils.saveBitmapToFilesDir(app, "exif.jpg", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        String path = new File(app.getFilesDir(), "exif.jpg").getPath();
        ExifHelper.writeExifInfo(app, path, "u7", "E", LocationHolder.getLongitude(), "N", LocationHolder.getLatitude());
        String time = new ExifInterface(path).getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
        // Only the shape of the GPS time is checked, two digits each for hours, minutes and
        // seconds. The value itself is passed as the failure message.
        assertTrue(time, time != null && time.matches("\\d\\d:\\d\\d:\\d\\d"));
    }
}
