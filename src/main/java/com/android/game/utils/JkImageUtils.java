package com.android.game.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class JkImageUtils {

    /**
     * Lays the (unattached) view out at its own size and draws it into a bitmap; null when it has
     * no size.
     */
    public static Bitmap getViewLayoutBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
