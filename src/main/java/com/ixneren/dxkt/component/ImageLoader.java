/*
 * Loads an image URL into an ImageView with Glide, tied to the lifecycle Glide derives from the
 * given context.
 */
package com.ixneren.dxkt.component;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void load(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }
}
