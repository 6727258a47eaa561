/*
 * Opens the release package's PictureShowActivity when a grid thumbnail is tapped, starting at the
 * tapped index.
 */
package org.pelsaria.beautydetec.community.feed;

import android.content.Intent;
import android.view.View;

import org.pelsaria.beautydetec.release.PictureShowActivity;

class PictureClickListener implements View.OnClickListener {

    final PictureGridAdapter adapter;
    private final int position;

    PictureClickListener(PictureGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PictureShowActivity.class);
        // These are the plain URLs held by the grid adapter, not the suffixed thumbnail URLs it
        // loads.
        intent.putStringArrayListExtra("imageUrls",adapter.pictures);
        intent.putExtra("currentIndex", position);
        adapter.context.startActivity(intent);
    }
}
