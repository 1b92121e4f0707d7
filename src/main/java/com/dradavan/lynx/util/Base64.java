/*
 * Decodes and encodes Base64 over caller-chosen array slices, handing the byte work to Decoder and
 * Encoder and sizing the output array up front. Decoding reserves the largest possible result and
 * trims it afterwards. Encoding computes the exact length first, so the encoder fills its array in
 * one pass.
 */
package com.dradavan.lynx.util;

public class Base64 {

    private Base64() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    /**
     * Throws IllegalArgumentException when the decoder rejects the input.
     */
    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        Decoder decoder = new Decoder(flags, new byte[len * 3 / 4]);

        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.outputLength == decoder.output.length) {
            return decoder.output;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.outputLength];
        // For example, 12 input characters reserve 9 bytes, but two trailing pad characters leave
        // only 7 written, so a 7-byte copy is returned.
        System.arraycopy(decoder.output, 0, temp, 0, decoder.outputLength);
        return temp;
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    /**
     * Base64-encode the given data and return a newly allocated
     * byte[] with the result.
     *
     * @param input the data to encode
     * @param offset the position within the input array at which to start
     * @param len the number of bytes of input to encode
     * @param flags controls certain features of the encoded output.
     */
    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Encoder encoder = new Encoder(flags, null);

        // Compute the exact length of the array we will produce.
        int output_len = len / 3 * 4;

        // Account for the tail of the data and the padding bytes, if any.
        if (encoder.do_padding) {
            // With padding, any partial group costs a full 4 characters, so 10 input bytes give 12
            // + 4 = 16. Without padding, a 1-byte tail adds 2 and a 2-byte tail adds 3, so 10
            // bytes give 14.
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 0: break;
                case 1: output_len += 2; break;
                case 2: output_len += 3; break;
            }
        }

        // Account for the newlines, if any (one per 57 input bytes).
        if (encoder.do_newline && len > 0) {
            // One line break per started 57-byte input line, two bytes each when CR is on: 57
            // bytes add one break and 58 add two.
            output_len += (((len-1) / 57) + 1) *
                    (encoder.do_cr ? 2 : 1);
        }

        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);

        // Checks the precomputed size only when assertions are enabled.
        assert encoder.outputLength == output_len;
        return encoder.output;
    }
}
