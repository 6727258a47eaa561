/*
 * Captures, as a new bitmap, the centre square of what this image view currently shows.
 */
package org.pelsaria.beautydetec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose clip is the centre square of the view: getClippedBitmap returns what the
 * view shows inside that square.
 */
public class ClipImageView extends ImageView {

    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getClippedBitmap() {
        int width = getWidth();
        int height = getHeight();
        Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing the view into an offscreen bitmap captures it as displayed, with its scaling
        // already applied.
        draw(new Canvas(shown));
        int side = Math.min(width, height);
        // Example: a 400×600 view gives side 400 and offsets (0, 100), the middle 400×400 square.
        return Bitmap.createBitmap(shown, (width - side) / 2, (height - side) / 2, side, side);
    }
}
