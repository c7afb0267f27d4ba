/*
 * Pulls out the pieces of text written in square brackets.
 */
package com.pro.module.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The inside may not hold brackets, so nesting yields the innermost piece: "[a[b]]" gives b.
     * An empty "[]" gives nothing.
     */
    private static final Pattern BRACKETS = Pattern.compile("\\[([^\\[\\]]+)\\]");

    /** The text inside each [...] in order: "a[x]b[y]" gives x, y. */
    public static List<String> extractMessageByRegular(String msg) {
        List<String> list = new ArrayList<>();
        Matcher matcher = BRACKETS.matcher(msg);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list;
    }
}
