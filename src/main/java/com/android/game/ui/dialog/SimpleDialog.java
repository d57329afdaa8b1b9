package com.android.game.ui.dialog;

/**
 * A dialog built in place: the caller gives the layout and a converter that binds it.
 */
public class SimpleDialog extends DialogFragment {

    private int layoutId;
    private ViewConverter viewConverter;

    public static SimpleDialog init() {
        return new SimpleDialog();
    }

    public SimpleDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public SimpleDialog setViewConverter(ViewConverter viewConverter) {
        this.viewConverter = viewConverter;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void convertView(ViewHolder holder, DialogFragment dialog) {
        if (viewConverter != null) {
            viewConverter.convertView(holder, dialog);
        }
    }
}
