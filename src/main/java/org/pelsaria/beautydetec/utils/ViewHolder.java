/*
 * An adapter row helper that inflates a row once, stores itself in the row's tag and caches
 * findViewById results by id. Recycled rows therefore skip both the inflation and the lookups. Use
 * get to obtain the holder, getView for each child, and return getConvertView from the adapter.
 */
package org.pelsaria.beautydetec.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * @Description：通用的 ViewHolder。The holder is kept as the row's tag; views found once are
 * cached by id.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    private final View convertView;

    private ViewHolder(Context context, int layoutId) {
        // Because the parent is null, the layout_ attributes on the layout's root are not applied.
        convertView = LayoutInflater.from(context).inflate(layoutId, null);
        convertView.setTag(this);
    }

    /**
     * Inflates layoutId when convertView is null, else returns the holder kept in its tag.
     */
    public static ViewHolder get(Context context, View convertView, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId);
        }
        // Assumes that convertView was made by this class; any other tag gives a
        // ClassCastException.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not in the layout stores null, so every call searches again and returns
        // null.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so the wrong type fails with a ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
