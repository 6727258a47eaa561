/*
 * Opens the community PictureShowActivity on the pictures already added to a post, starting at the
 * tapped one, and waits for a result under PostPictureAdapter.REQUEST_CODE_PICTURE.
 */
package org.pelsaria.beautydetec.community.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.pelsaria.beautydetec.community.PictureShowActivity;

class PicturePreviewClickListener implements View.OnClickListener {

    final PostPictureAdapter adapter;

    PicturePreviewClickListener(PostPictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PictureShowActivity.class);
        intent.putStringArrayListExtra("imageUrls", new ArrayList<String>(adapter.paths));
        // The start page is the Integer tag set by PostPictureAdapter, which equals the picture's
        // index in paths.
        intent.putExtra("currentIndex", ((Integer) v.getTag()).intValue());
        ((Activity) adapter.context).startActivityForResult(intent, PostPictureAdapter.REQUEST_CODE_PICTURE);
    }
}
