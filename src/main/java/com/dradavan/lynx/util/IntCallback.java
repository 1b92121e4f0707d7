/*
 * Single-method callback taking one int, so a lambda can implement it.
 */
package com.dradavan.lynx.util;

public interface IntCallback {
    void accept(int i);
}
