/*
 * Declares an empty class with no members or behaviour.
 */
package com.dradavan.lynx.view;

class EmptyHolder {
}
