// Stand-in for the gensee SDK's chat emoticon images: this stand-in has none, so there is nothing to load.
package com.gensee.holder.chat;

import android.content.Context;

public class ExpressionResource {
    public static void initExpressionResource(Context context) {
    }
}
