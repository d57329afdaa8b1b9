/*
 * Base for layout-backed dialog fragments. The subclass supplies the layout id and binds its views
 * through a ViewHolder when the view is created. Chained setters record width, position,
 * animation, dim and cancel choices, which onStart applies to the window and show applies as the
 * cancel flag. All setters must be called before show, because that is when their values are read.
 */
package com.android.game.ui.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's layout dialogs: the subclass names the layout and binds its views; the window
 * takes the width, position, animation, dim and cancel settings given before show.
 */
public abstract class DialogFragment extends android.app.DialogFragment {

    /**
     * In dp; 0 or less means the dialog wraps its content.
     */
    private int width;
    private boolean showBottom;
    private int animStyle;
    /**
     * Default dim behind the dialog; 0 leaves the background undimmed.
     */
    private float dimAmount = 0.5f;
    /**
     * True by default, so a touch outside the dialog or back closes it unless setOutCancel(false)
     * is called.
     */
    private boolean outCancel = true;

    protected abstract int getLayoutId();

    protected abstract void convertView(ViewHolder holder, DialogFragment dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, to drop the title bar; theme 0 keeps the
        // default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding runs once per created view, before the view is returned, so the subclass sees
        // the freshly inflated layout.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // With no dialog or window there is nothing to style, so the settings are skipped.
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own shape and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
        // The dp width becomes pixels and the cast truncates, for example 300 dp at density 2.75
        // is 825 px.
        params.width = width > 0 ? (int) (width * getResources().getDisplayMetrics().density) : WindowManager.LayoutParams.WRAP_CONTENT;
        // 0 leaves the platform's default window animation.
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        window.setAttributes(params);
    }

    /**
     * @param width in dp
     */
    public DialogFragment setWidth(int width) {
        this.width = width;
        return this;
    }

    public DialogFragment setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public DialogFragment setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public DialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * false keeps the dialog open on a touch outside and on back.
     */
    public DialogFragment setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public DialogFragment show(FragmentManager manager) {
        // The cancel flag is applied here, so setOutCancel only counts when it is called before
        // show.
        setCancelable(outCancel);
        // The tag is built from this object's identity hash, so separate instances usually get
        // different tags.
        show(manager, String.valueOf(System.identityHashCode(this)));
        return this;
    }
}
