/*
 * Opens the picture viewer at the tapped grid position with the parsed post's full picture list,
 * the same list that feeds the grid.
 */
package org.pelsaria.beautydetec.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.pelsaria.beautydetec.release.PictureShowActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final HomepageDetailActivity activity;

    ImageItemClickListener(HomepageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PictureShowActivity.class);
        // The cast needs getPicture to return an ArrayList, and postInfo must already be parsed by
        // the detail callback.
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) activity.postInfo.getPicture());
        intent.putExtra("currentIndex", position);
        activity.startActivity(intent);
    }
}
