// Stand-in for Chris Banes' PhotoView library class uk.co.senab.photoview.PhotoView: the ImageView the picture
// pagers show; no member beyond ImageView's is used.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView here; library PhotoView adds pinch zoom.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
