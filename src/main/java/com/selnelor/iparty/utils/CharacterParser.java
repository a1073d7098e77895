/*
 * Turns each character of a string into its pinyin initial. ASCII passes through; other characters
 * are encoded as GB2312, and their two-byte code is looked up in a sorted table of ranges, one
 * range per initial. getSelling drives initial() over the string, and the one shared instance
 * holds no mutable state.
 */
package com.selnelor.iparty.utils;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, e.g. "北京" gives "bj". The common characters (GB2312 level 1)
 * are ordered by pinyin in GB2312, so a character's code says its initial; other characters are
 * kept as they are.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private static final Charset GB2312 = Charset.forName("GB2312");
    // First GB2312 code (zone * 100 + position) of each initial, then the end of level 1.
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * There are 23 letters for 24 STARTS entries, so STARTS[i + 1] always exists and the last
     * entry closes the final range. i, u and v have no range.
     */
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * chs must not be null, and an empty string gives "". The output is as long as the input,
     * since each char maps to exactly one char.
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(initial(chs.charAt(i)));
        }
        return sb.toString();
    }

    private char initial(char c) {
        if (c < 0x80) {
            return c;
        }
        // String.getBytes replaces characters the charset cannot encode, which yields other than
        // two bytes here, so such characters are kept as they are.
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        // Each byte minus 160 gives the zone and position. Bytes 0xB0 0xA1 give (176 - 160) * 100
        // + (161 - 160) = 1601, the first STARTS value, so the initial is 'a'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length(); i++) {
            // The scan tests half-open ranges [STARTS[i], STARTS[i + 1]). A code below the first
            // entry, or at or past the last, matches none and keeps the character.
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return INITIALS.charAt(i);
            }
        }
        return c;
    }
}
