/*
 * Empty package-private class that declares no members.
 */
package com.dradavan.lynx.util.image;

class PlaceholderStub {

}
