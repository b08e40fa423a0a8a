/*
 * Builds a spannable copy of a passage in which each bracketed part becomes a blank, wires taps to
 * a listener, and lets callers write an answer into a blank later. makeData must run before
 * setData, because setData reuses the TextView, builder and span list that makeData fills. The
 * ReplaceSpan objects are shared between the builder and the list, so editing one through the list
 * changes what the builder draws.
 */
package com.ixneren.dxkt.modules.discovery.view;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns each "[...]" of a passage into a tappable blank; a tap reports the blank's index.
 */
public class SpanController {
    private TextView textView;
    private SpannableStringBuilder builder;
    /**
     * Blanks in passage order; a blank's position here equals its id.
     */
    private final List<ReplaceSpan> spans = new ArrayList<>();

    public void makeData(final ReplaceSpan.OnClick listener, final TextView tv, String text) {
        textView = tv;
        builder = new SpannableStringBuilder(text);
        // The lazy match keeps blanks apart: in "a [b] c [d]" it finds "b" and "d", not one blank
        // "b] c [d".
        Matcher m = Pattern.compile("\\[(.*?)\\]").matcher(text);
        int color = ContextCompat.getColor(tv.getContext(), R.color.color_bc);
        while (m.find()) {
            // The id is the number of blanks already held, so on a first call the blanks are
            // numbered 0, 1, 2 in order.
            final ReplaceSpan span = new ReplaceSpan(spans.size(), m.group(1), color);
            spans.add(span);
            // The span covers the brackets too, so they are not drawn.
            builder.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.OnClick(tv, span.id, span, span.id);
                }

                // Left empty so the blank keeps its own colour and underline instead of the
                // default link style.
                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without this movement method the ClickableSpan never receives taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);
    }

    /** Writes text into the blank of the given index (the sub-question page shown). */
    public void setData(String text, ViewPager viewPager, int currentItem) {
        // An index with no blank is ignored.
        if (currentItem < 0 || currentItem >= spans.size()) return;
        spans.get(currentItem).text = text;
        // Setting the same builder again makes the TextView measure and draw the changed blank.
        textView.setText(builder);
    }
}
