/*
 * Turns base-64 text into bytes across any number of process calls. state and value carry a partly
 * read 4-character group from one call to the next; each call writes its bytes from index 0 of the
 * output array and reports the count in outputLength. A call with finish true flushes an unpadded
 * final group, and once state 6 is reached every later call returns false at once.
 */
package com.dradavan.lynx.util;

/**
 * Base-64 decoding state machine of the bundled Base64 copy (the android.util.Base64 algorithm).
 * Flags: 8 = URL-safe alphabet ('-' and '_'); other flags are ignored when decoding. Whitespace
 * and other characters outside the alphabet are skipped; '=' padding ends the data.
 */
class Decoder extends Base64Coder {
    static final int NO_PADDING = 1;
    static final int NO_WRAP = 2;
    static final int CRLF = 4;
    static final int URL_SAFE = 8;

    /**
     * Markers stored in the lookup tables next to the 6-bit values 0 to 63, so one table read
     * tells data, padding and skippable bytes apart.
     */
    private static final int SKIP = -1;
    private static final int EQUALS = -2;

    private static final int[] DECODE = buildTable(false);
    private static final int[] DECODE_WEBSAFE = buildTable(true);

    /**
     * Builds a 256-entry table indexed by byte value: alphabet characters map to their position,
     * '=' maps to EQUALS, and everything else maps to SKIP.
     */
    private static int[] buildTable(boolean webSafe) {
        int[] table = new int[256];
        java.util.Arrays.fill(table, SKIP);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                + (webSafe ? "-_" : "+/");
        for (int i = 0; i < alphabet.length(); i++) {
            table[alphabet.charAt(i)] = i;
        }
        table['='] = EQUALS;
        return table;
    }

    /**
     * States 0-3 count the characters of the current 4-char group; 4 means one '=' was seen where
     * a second is required; 5 means the data has ended and only skippable characters may follow;
     * 6 is the error state.
     */
    private int state;
    /**
     * Bits of the current group gathered so far, 6 per character.
     */
    private int value;
    private final int[] alphabet;

    public Decoder(int flags, byte[] output) {
        this.output = output;
        alphabet = ((flags & URL_SAFE) == 0) ? DECODE : DECODE_WEBSAFE;
        state = 0;
        value = 0;
    }

    /**
     * Returns false on bad input, such as '=' as the first or second character of a group, or a
     * lone character left over at finish.
     */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        if (state == 6) {
            return false;
        }
        int p = offset;
        // len becomes the end index of the input.
        len += offset;
        int st = state;
        int v = value;
        int op = 0;
        final byte[] out = output;
        final int[] table = alphabet;

        while (p < len) {
            // Masking with 0xff turns a negative byte into table index 128 to 255, and those
            // entries always hold SKIP.
            int d = table[input[p++] & 0xff];
            switch (st) {
                case 0:
                    if (d >= 0) {
                        v = d;
                        ++st;
                    } else if (d != SKIP) {
                        state = 6;
                        return false;
                    }
                    break;
                case 1:
                    if (d >= 0) {
                        v = (v << 6) | d;
                        ++st;
                    } else if (d != SKIP) {
                        state = 6;
                        return false;
                    }
                    break;
                case 2:
                    if (d >= 0) {
                        v = (v << 6) | d;
                        ++st;
                    } else if (d == EQUALS) {
                        // Two-char group followed by "==": one output byte.
                        out[op++] = (byte) (v >> 4);
                        st = 4;
                    } else if (d != SKIP) {
                        state = 6;
                        return false;
                    }
                    break;
                case 3:
                    if (d >= 0) {
                        v = (v << 6) | d;
                        // Four characters give 24 bits, written high byte first: "TWFu" decodes to
                        // the bytes of "Man".
                        out[op + 2] = (byte) v;
                        out[op + 1] = (byte) (v >> 8);
                        out[op] = (byte) (v >> 16);
                        op += 3;
                        st = 0;
                    } else if (d == EQUALS) {
                        // Three-char group followed by "=": two output bytes.
                        out[op + 1] = (byte) (v >> 2);
                        out[op] = (byte) (v >> 10);
                        op += 2;
                        st = 5;
                    } else if (d != SKIP) {
                        state = 6;
                        return false;
                    }
                    break;
                case 4:
                    if (d == EQUALS) {
                        ++st;
                    } else if (d != SKIP) {
                        state = 6;
                        return false;
                    }
                    break;
                case 5:
                    if (d != SKIP) {
                        state = 6;
                        return false;
                    }
                    break;
            }
        }

        // Not finished: the partial group is saved so the next call continues it; its bits produce
        // no bytes yet.
        if (!finish) {
            state = st;
            value = v;
            outputLength = op;
            return true;
        }

        // Input ended: flush what an unpadded tail holds.
        switch (st) {
            case 0:
                break;
            case 1:
                // A single leftover character can't make a byte.
                state = 6;
                return false;
            case 2:
                // An unpadded 2-character tail such as "TQ" holds 12 bits; shifting right by 4
                // gives the single byte 'M'.
                out[op++] = (byte) (v >> 4);
                break;
            case 3:
                out[op++] = (byte) (v >> 10);
                out[op++] = (byte) (v >> 2);
                break;
            case 4:
                // Only one '=' where two were needed.
                state = 6;
                return false;
            case 5:
                break;
        }
        state = st;
        outputLength = op;
        return true;
    }
}
