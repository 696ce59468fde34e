/*
 * Input filter for unsigned decimal numbers that caps the digits after the point at digits, which
 * defaults to 2. It runs the DigitsKeyListener filter first, then rejects an edit by returning ""
 * or accepts it by returning the characters to insert.
 */
package com.obnoria.communitymall.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class NumberDecimalFilter extends DigitsKeyListener {

    private int digits = 2;

    public NumberDecimalFilter() {
        super(false, true);
    }

    public NumberDecimalFilter setDigits(int d) {
        this.digits = d;
        return this;
    }

    /**
     * 限制输入的小数位数不超过 digits
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();

        }

        int len = end - start;

        // 输入为空
        if (len == 0) {
            return source;
        }
        //单小数点
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }
        //已有0时只能输入小数点
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }

        int dlen = dest.length();

       /*
        * 查看再在小数点前还是后插入
        * */
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // Inserting after an existing point, with digits 2: typing into "1.2" at its end
                // counts 3-2+1=2 decimals and is kept, but typing into "1.23" counts 3 and is
                // dropped.
                return (dlen - (i + 1) + len > digits) ? "" : new SpannableStringBuilder(source, start, end);
            }
        }

        /*
         *
         * 检查字符串中是否已经存在字符"."以及小数点位数。
         * */
        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {

                int dIndex = i;
                // A typed point turns the text after dend into decimals: inserting "." at 1 in
                // "123" leaves 2 digits after it, which digits 2 allows.
                if ((dlen - dend + (end - (dIndex + 1))) > digits)// 小数点后的位数大于限制
                    return "";
                else
                    break;
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }

}
