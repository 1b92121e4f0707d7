/*
 * Converts calculator text between plain symbols and the strings the app's resources give for
 * them, using one map built in the constructor and read in either direction. toLocalized replaces
 * each plain key with its resource string, and toSymbols does the reverse.
 */
package com.dradavan.lynx.view.theme;

import android.content.Context;

import com.dradavan.lynx.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps plain symbols to their localized forms and back.
 */
public class LocalizedSymbols {

    /**
     * Keys are plain symbols and values are their resource strings, and because the map is raw,
     * entries are read back as CharSequence pairs.
     */
    private final Map localizedSymbols;

    public LocalizedSymbols(Context context) {
        // Symbols without an entry, such as "+", pass through both conversions unchanged.
        localizedSymbols = new HashMap<>();

        //digits
        localizedSymbols.put(".", context.getString(R.string.dec_point));
        localizedSymbols.put("0", context.getString(R.string.digit_0));
        localizedSymbols.put("1", context.getString(R.string.digit_1));
        localizedSymbols.put("2", context.getString(R.string.digit_2));
        localizedSymbols.put("3", context.getString(R.string.digit_3));
        localizedSymbols.put("4", context.getString(R.string.digit_4));
        localizedSymbols.put("5", context.getString(R.string.digit_5));
        localizedSymbols.put("6", context.getString(R.string.digit_6));
        localizedSymbols.put("7", context.getString(R.string.digit_7));
        localizedSymbols.put("8", context.getString(R.string.digit_8));
        localizedSymbols.put("9", context.getString(R.string.digit_9));

        // operations
        localizedSymbols.put("/", context.getString(R.string.op_div));
        localizedSymbols.put("*", context.getString(R.string.op_mul));
        localizedSymbols.put("-", context.getString(R.string.op_sub));

        // functions
        localizedSymbols.put("cos", context.getString(R.string.fun_cos));
        localizedSymbols.put("ln", context.getString(R.string.fun_ln));
        localizedSymbols.put("log", context.getString(R.string.fun_log));
        localizedSymbols.put("sin", context.getString(R.string.fun_sin));
        localizedSymbols.put("tan", context.getString(R.string.fun_tan));

        // infinity
        localizedSymbols.put("Infinity", context.getString(R.string.inf));
    }

    public String toSymbols(String text) {
        Set<Map.Entry<? extends CharSequence, ? extends CharSequence>> entries = localizedSymbols.entrySet();
        for (Map.Entry<? extends CharSequence, ? extends CharSequence> entry : entries) {
            // Each entry rewrites the output of the previous one, in the HashMap's iteration
            // order, which the map does not fix.
            text = text.replace(entry.getValue(), entry.getKey());
        }

        return text;
    }

    public String toLocalized(String text) {
        Set<Map.Entry<? extends CharSequence, ? extends CharSequence>> entries = localizedSymbols.entrySet();
        for (Map.Entry<? extends CharSequence, ? extends CharSequence> entry : entries) {
            // For example, "2+3" becomes the resource strings for 2 and 3 around an unchanged "+",
            // and a null text throws NullPointerException at the first replace.
            text = text.replace(entry.getKey(), entry.getValue());
        }

        return text;
    }
}
