/*
 * Shared output buffer; outputLength counts the valid bytes, which may be fewer than
 * output.length.
 */
package com.dradavan.lynx.util;

abstract class Base64Coder {

    public byte[] output;
    public int outputLength;
}
