/*
 * Handles a tap on a contrast grid entry. An entry with sub-entries opens ContrastPopupActivity
 * with its position and menu id; any other entry goes straight to the photo screen or the choose
 * screen, picked by the "photoTip" preference. The entry's display name is turned into a type code
 * through MenuResources.buildCodeMap and passed on as the "typeCode" extra.
 */
package org.pelsaria.beautydetec.contrast.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import org.pelsaria.beautydetec.contrast.ChooseActivity;
import org.pelsaria.beautydetec.contrast.ContrastPopupActivity;
import org.pelsaria.beautydetec.contrast.PhotographActivity;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

class ContrastItemClickListener implements View.OnClickListener {
    final ContrastAdapter adapter;
    /**
     * Index of the tapped entry, used both for the sub-entry lookup and for the adapter's names.
     */
    private final int position;

    ContrastItemClickListener(ContrastAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String[] menuNames = MenuResources.getContrastMenuNames(
                adapter.context, adapter.menuId, position);
        // Items without sub-entries open the capture screen directly, others show the popup list
        if (menuNames == null) {
            // Read as a Boolean; with no stored value it counts as true, so the photo screen
            // opens.
            boolean showPhotoTip = (boolean) SharedPrefsUtils.getValue(
                    adapter.context, "photoTip", true);
            Map<String, String> map = MenuResources.buildCodeMap(adapter.context);
            // The key is the visible name, so a name missing from the code map gives a null
            // "typeCode" extra.
            String typeCode = map.get(adapter.menuNames[position]);
            if(showPhotoTip) {
                Intent it = new Intent(adapter.context,
                        PhotographActivity.class);
                it.putExtra("typeCode", typeCode);
                adapter.context.startActivity(it);
                ((Activity)adapter.context).overridePendingTransition(R.anim.anim_slider_right_in,
                        R.anim.anim_slider_left_out);
            } else {
                Intent it = new Intent(adapter.context,
                        ChooseActivity.class);
                it.putExtra("typeCode", typeCode);
                adapter.context.startActivity(it);
                ((Activity)adapter.context).overridePendingTransition(R.anim.anim_slider_right_in,
                        R.anim.anim_slider_left_out);
            }
        } else {
            Intent intent = new Intent(adapter.context,
                    ContrastPopupActivity.class);
            // Unlike the two direct branches, this one sets no custom transition.
            intent.putExtra("Position", position);
            intent.putExtra("menuId", adapter.menuId);
            adapter.context.startActivity(intent);
        }
    }
}
