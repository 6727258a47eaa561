/*
 * Lists the sub-entries of one contrast entry, picked by menu id and group position, as text rows
 * whose taps go to ContrastPopupItemClickListener.
 */
package org.pelsaria.beautydetec.contrast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class ContrastPopupAdapter extends BaseAdapter {

    Context context;
    /**
     * Package-visible so the row listener can map the tapped name to a type code.
     */
    String[] names;
    public ContrastPopupAdapter(Context context, int menuId, int groupPosition) {
        this.context = context;
        names = MenuResources.getContrastMenuNames(context, menuId, groupPosition);
        // An entry with no sub-entries gives a null lookup; the empty array keeps getCount at
        // zero.
        if(names == null) {
            names = new String[0];
        }
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.view_contrast_popup_lv_item);
        TextView textView = (TextView) holder.getView(R.id.contrast_popup_lv_item_text);
        textView.setText(names[position]);
        // The listener sits on the text view, not the row, and a recycled row gets a new one for
        // its current position.
        textView.setOnClickListener(new ContrastPopupItemClickListener(this, position));
        return holder.getConvertView();
    }
}
