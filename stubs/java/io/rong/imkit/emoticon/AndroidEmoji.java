// Stand-in for the RongCloud IM SDK: AndroidEmoji, tells whether text holds emoji characters.
package io.rong.imkit.emoticon;

public class AndroidEmoji {
    /** True when the text contains at least one emoji code point. */
    public static boolean isEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x1F000 && cp <= 0x1FAFF || cp >= 0x2600 && cp <= 0x27BF || cp >= 0x2B00 && cp <= 0x2BFF) return true;
            i += Character.charCount(cp);
        }
        return false;
    }
}
