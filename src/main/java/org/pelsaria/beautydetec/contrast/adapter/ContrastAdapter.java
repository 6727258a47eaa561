/*
 * Feeds a grid with one cell per entry of the given menu id, each showing the entry's name and
 * picture, and routes a tap on the picture to ContrastItemClickListener. Names and picture ids are
 * read once from MenuResources in the constructor and looked up by position afterwards.
 */
package org.pelsaria.beautydetec.contrast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class ContrastAdapter extends BaseAdapter {

    /**
     * Package-visible, like menuNames and context, so ContrastItemClickListener can read them when
     * a cell is tapped.
     */
    int menuId;
    String[] menuNames;
    private int[] menuPicIds;
    Context context;

    public ContrastAdapter(Context context, int menuId) {
        this.menuId = menuId;
        this.menuNames = MenuResources.getHomeMenuNames(
                context, menuId);
        // Indexed in step with menuNames; getCount follows menuNames alone, so this array needs at
        // least as many entries.
        this.menuPicIds = MenuResources.getMenuPicIds(context,
                menuId);
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuNames.length;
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
        ViewHolder holder = ViewHolder.get(context, convertView,
                R.layout.view_contrast_gv_item);
        TextView menuNameTv = (TextView) holder.getView(R.id.contrast_gv_item_text);
        ImageView menuPicIv = (ImageView) holder.getView(R.id.contrast_gv_item_pic);
        menuNameTv.setText(menuNames[position]);
        menuPicIv.setImageResource(menuPicIds[position]);
        // A fresh listener is attached on every bind, so a recycled cell drops the listener of its
        // old position.
        menuPicIv.setOnClickListener(new ContrastItemClickListener(this, position));
        return holder.getConvertView();
    }


}
