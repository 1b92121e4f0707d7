/*
 * Turns bytes into base-64 characters across any number of process calls. Up to two bytes that
 * don't fill a 3-byte group wait in tail for the next call, and count carries how many groups
 * remain before the next line break. Each call writes from index 0 of the output array and reports
 * its length in outputLength; the call with finish true writes the last partial group with its
 * padding and a closing line break.
 */
package com.dradavan.lynx.util;

/**
 * Base-64 encoding state of the bundled Base64 copy (the android.util.Base64 algorithm).
 * Flags: 1 = no '=' padding, 2 = no line breaks, 4 = CRLF line ends, 8 = URL-safe alphabet.
 * Without NO_WRAP a line break follows every 76 output characters and ends the output.
 */
class Encoder extends Base64Coder {
    /**
     * Input groups per output line: 19 groups of 3 bytes make 76 characters.
     */
    public static final int LINE_GROUPS = 19;

    private static final byte[] ENCODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] ENCODE_WEBSAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

    /**
     * Holds 0 to 2 leftover input bytes between calls; tailLen says how many.
     */
    private final byte[] tail;
    int tailLen;
    /**
     * Groups left before the next line break; it is -1 under NO_WRAP, so decrementing never
     * reaches 0.
     */
    private int count;

    public final boolean do_padding;
    public final boolean do_newline;
    public final boolean do_cr;
    private final byte[] alphabet;

    public Encoder(int flags, byte[] output) {
        this.output = output;
        do_padding = (flags & Decoder.NO_PADDING) == 0;
        do_newline = (flags & Decoder.NO_WRAP) == 0;
        do_cr = (flags & Decoder.CRLF) != 0;
        alphabet = ((flags & Decoder.URL_SAFE) == 0) ? ENCODE : ENCODE_WEBSAFE;
        tail = new byte[2];
        tailLen = 0;
        count = do_newline ? LINE_GROUPS : -1;
    }

    public boolean process(byte[] input, int offset, int len, boolean finish) {
        final byte[] alpha = alphabet;
        final byte[] out = output;
        int op = 0;
        int cnt = count;

        int p = offset;
        len += offset;
        int v = -1;

        // Complete a group started by bytes held over from the last call.
        switch (tailLen) {
            case 1:
                if (p + 2 <= len) {
                    v = ((tail[0] & 0xff) << 16) | ((input[p++] & 0xff) << 8) | (input[p++] & 0xff);
                    tailLen = 0;
                }
                break;
            case 2:
                if (p + 1 <= len) {
                    v = ((tail[0] & 0xff) << 16) | ((tail[1] & 0xff) << 8) | (input[p++] & 0xff);
                    tailLen = 0;
                }
                break;
            default:
                break;
        }

        if (v != -1) {
            op = putGroup(out, op, alpha, v);
            if (--cnt == 0) {
                op = putNewline(out, op);
                cnt = LINE_GROUPS;
            }
        }

        while (p + 3 <= len) {
            // Three bytes give 24 bits: "Man" is 0x4D616E and encodes as "TWFu".
            v = ((input[p] & 0xff) << 16) | ((input[p + 1] & 0xff) << 8) | (input[p + 2] & 0xff);
            p += 3;
            op = putGroup(out, op, alpha, v);
            if (--cnt == 0) {
                op = putNewline(out, op);
                cnt = LINE_GROUPS;
            }
        }

        if (finish) {
            // Collect the 1 or 2 leftover bytes from the tail and the input.
            int left = tailLen + (len - p);
            if (left == 1) {
                int b0 = tailLen > 0 ? tail[0] : input[p++];
                // One byte shifted left by 4 gives 12 bits for two characters: 'M' gives 0x4D0,
                // which encodes as "TQ", plus "==" with padding.
                v = (b0 & 0xff) << 4;
                tailLen = 0;
                out[op++] = alpha[(v >> 6) & 0x3f];
                out[op++] = alpha[v & 0x3f];
                if (do_padding) {
                    out[op++] = '=';
                    out[op++] = '=';
                }
                if (do_newline) {
                    op = putNewline(out, op);
                }
            } else if (left == 2) {
                int t = 0;
                int b0 = tailLen > 0 ? tail[t++] : input[p++];
                int b1 = tailLen > 1 ? tail[t] : input[p++];
                // Two bytes shifted into 18 bits make three characters: "Ma" gives "TWE", plus "="
                // with padding.
                v = ((b0 & 0xff) << 10) | ((b1 & 0xff) << 2);
                tailLen = 0;
                out[op++] = alpha[(v >> 12) & 0x3f];
                out[op++] = alpha[(v >> 6) & 0x3f];
                out[op++] = alpha[v & 0x3f];
                if (do_padding) {
                    out[op++] = '=';
                }
                if (do_newline) {
                    op = putNewline(out, op);
                }
            } else if (do_newline && op > 0 && cnt != LINE_GROUPS) {
                op = putNewline(out, op);
            }
        } else {
            // Hold the 1 or 2 leftover bytes for the next call.
            if (p == len - 1) {
                tail[tailLen++] = input[p];
            } else if (p == len - 2) {
                tail[tailLen++] = input[p];
                tail[tailLen++] = input[p + 1];
            }
        }

        outputLength = op;
        count = cnt;
        return true;
    }

    /**
     * Splits 24 bits into four 6-bit alphabet indices, highest first.
     */
    private static int putGroup(byte[] out, int op, byte[] alpha, int v) {
        out[op] = alpha[(v >> 18) & 0x3f];
        out[op + 1] = alpha[(v >> 12) & 0x3f];
        out[op + 2] = alpha[(v >> 6) & 0x3f];
        out[op + 3] = alpha[v & 0x3f];
        return op + 4;
    }

    private int putNewline(byte[] out, int op) {
        if (do_cr) {
            out[op++] = '\r';
        }
        out[op++] = '\n';
        return op;
    }
}
