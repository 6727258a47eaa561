/*
 * Removes the image currently shown in a PictureShowActivity's pager when clicked, reading and
 * changing that activity's imageUrls, currentIndex, viewPager, indicatorText and adapter directly.
 */
package org.pelsaria.beautydetec.community;

import android.view.View;

import org.pelsaria.beautydetecpro.R;

class PageDeleteListener implements View.OnClickListener {

    final PictureShowActivity activity;

    PageDeleteListener(PictureShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageUrls.size() != 0) {
            int currentItem = activity.currentIndex;
            // The pager moves and the indicator is rewritten before the URL is removed, so the
            // total shown is size() - 1. For example, with 3 images on index 2, the pager goes to
            // index 1 and the indicator gets 2 and 2.
            if (currentItem == activity.imageUrls.size() - 1) {
                //如果是最后一张，则前移动
                activity.viewPager.setCurrentItem(currentItem - 1);
                activity.indicatorText.setText(String.format(activity.context.getResources().getString
                        (R.string.page_indicator), currentItem, activity.imageUrls.size() - 1));
            } else if (currentItem == 0) {
                activity.viewPager.setCurrentItem(currentItem);
                activity.indicatorText.setText(String.format(activity.context.getResources().getString
                        (R.string.page_indicator), 1, activity.imageUrls.size() - 1));
            } else {
                activity.viewPager.setCurrentItem(currentItem);
                // Later images shift down one slot, so the image that takes this index is number
                // currentItem + 1.
                activity.indicatorText.setText(String.format(activity.context.getResources().getString
                        (R.string.page_indicator), currentItem + 1, activity.imageUrls.size() - 1));
            }
            activity.imageUrls.remove(currentItem);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
