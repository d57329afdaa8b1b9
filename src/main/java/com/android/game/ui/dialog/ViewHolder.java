/*
 * Caches lookups of views inside one inflated layout by id, so each id is searched once.
 */
package com.android.game.ui.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the views of a dialog's layout once each.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A failed lookup stores null, so an id missing from the layout is searched again on every
        // call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
