package com.prinonor.bpm.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则工具
 */
public class RegexUtils {

    /**
     * True only when the whole input matches the regular expression. A null input never matches.
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * Every match in the input, in order. A null input gives an empty list.
     */
    public static List<String> getMatches(String regex, CharSequence input) {
        List<String> matches = new ArrayList<>();
        if (input == null) {
            return matches;
        }
        Matcher matcher = Pattern.compile(regex).matcher(input);
        while (matcher.find()) {
            matches.add(matcher.group());
        }
        return matches;
    }

    /**
     * The first match, or null when there is none.
     */
    public static String getFirstMatches(String regex, CharSequence input) {
        if (input == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(input);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * The last match, or null when there is none.
     */
    public static String getLastMatches(String regex, CharSequence input) {
        List<String> matches = getMatches(regex, input);
        return matches.isEmpty() ? null : matches.get(matches.size() - 1);
    }
}
