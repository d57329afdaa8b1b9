package com.android.game.ui.dialog;

/**
 * Binds the views of a SimpleDialog's layout.
 */
public abstract class ViewConverter {
    protected abstract void convertView(ViewHolder holder, DialogFragment dialog);
}
