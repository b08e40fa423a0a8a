/*
 * Shows a seconds countdown as this view's text and calls a listener when it runs out;
 * startCountDown posts a one-second Runnable on the view's own queue, which reposts itself while
 * time remains until stopCountDown removes it.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts five seconds down in its text, then tells the listener.
 */
public class CountDownView extends TextView {
    private static final int SECONDS = 5;
    private int left;
    private OnCountDownFinishListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement: from 5 the ticks show 4s, 3s, 2s and 1s, and the fifth tick reaches 0
            // and calls the listener, leaving "1s" as the last text.
            if (--left > 0) {
                setText(left + "s");
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.countDownFinished();
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // Removing first means a restart never leaves two tick chains running at once.
        removeCallbacks(tick);
        left = SECONDS;
        setText(left + "s");
        postDelayed(tick, 1000);
    }

    public void stopCountDown() {
        removeCallbacks(tick);
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }
}
