/*
 * Empty package-private class with no members or behavior.
 */
package com.dradavan.lynx.view.swipe;

class Placeholder {
}
