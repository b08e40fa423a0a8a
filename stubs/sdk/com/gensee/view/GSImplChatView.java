// Stand-in for the gensee SDK's chat view; the app only holds the type.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSImplChatView extends View {
    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
