/*
 * Turns a tap on a popup sub-entry into the capture flow: the sub-entry's name is mapped to a type
 * code, which goes to the photo screen or the choose screen depending on the "photoTip"
 * preference, and the popup then closes.
 */
package org.pelsaria.beautydetec.contrast.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import org.pelsaria.beautydetec.contrast.ChooseActivity;
import org.pelsaria.beautydetec.contrast.PhotographActivity;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;

class ContrastPopupItemClickListener implements View.OnClickListener {
    final ContrastPopupAdapter adapter;
    private final int position;

    ContrastPopupItemClickListener(ContrastPopupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Defaults to true, so with no stored preference the photo screen opens.
        boolean showPhotoTip = (boolean) SharedPrefsUtils.getValue(
                adapter.context, "photoTip", true);
        Map<String, String> map = MenuResources.buildCodeMap(adapter.context);
        // A name missing from the code map gives a null "typeCode" extra.
        String typeCode = map.get(adapter.names[position]);
        if(showPhotoTip) {
            Intent it = new Intent(adapter.context,
                    PhotographActivity.class);
            it.putExtra("typeCode", typeCode);
            // No transition animation is set on either branch, unlike ContrastItemClickListener;
            // the cast below needs an Activity context.
            adapter.context.startActivity(it);
        } else {
            Intent it = new Intent(adapter.context,
                    ChooseActivity.class);
            it.putExtra("typeCode", typeCode);
            adapter.context.startActivity(it);
        }
        // The hosting popup activity is closed once a choice is made
        ((Activity)adapter.context).finish();
    }
}
