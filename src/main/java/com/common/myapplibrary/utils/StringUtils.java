/*
 * Small text helpers: sized spans, date formatting and HTML in a TextView.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * Gives the characters from start to end (exclusive) the text size sizeSp, e.g. a smaller
     * currency sign before a price.
     */
    public static SpannableStringBuilder changePartTextSize(Context context, String text, int sizeSp, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // end is cut to the text length, and an empty or reversed range sets no span, e.g.
        // "¥99.00" with 0 and 1 sizes only the ¥.
        int to = Math.min(end, text.length());
        if (start < to) {
            // true makes sizeSp count in dp, not pixels.
            builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * @return the date as "yyyy-MM-dd"
     */
    public static String getTime(Date date) {
        // A new formatter each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Shows HTML-formatted text (font colours, big, bold...) in the TextView.
     */
    public static void setHtml(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }
}
