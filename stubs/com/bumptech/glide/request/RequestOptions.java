// Stand-in for Glide's RequestOptions: holds the transformation applied to a loaded bitmap.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class RequestOptions {
    private CircleCrop circleCrop;

    public RequestOptions transform(CircleCrop circleCrop) {
        this.circleCrop = circleCrop;
        return this;
    }

    /** Used by the loader: the bitmap after this request's transformation, if any. */
    public Bitmap transformBitmap(Bitmap bitmap) {
        return circleCrop == null ? bitmap : circleCrop.transform(bitmap);
    }
}
