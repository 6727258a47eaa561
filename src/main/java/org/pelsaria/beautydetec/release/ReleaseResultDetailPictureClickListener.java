/*
 * Opens the picture viewer on a tapped thumbnail, handing it all of the post's picture URLs as
 * "imageUrls" and the tapped position as "currentIndex" so the viewer can start on that image.
 */
package org.pelsaria.beautydetec.release;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ReleaseResultDetailPictureClickListener implements AdapterView.OnItemClickListener{

    final ReleaseResultDetailActivity activity;

    ReleaseResultDetailPictureClickListener(ReleaseResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity,PictureShowActivity.class);
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) activity.postInfo.getPicture());
        intent.putExtra("currentIndex", position);
        activity.startActivity(intent);

    }
}
