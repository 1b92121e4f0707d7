/*
 * Empty public class that declares no fields or methods.
 */
package com.dradavan.lynx.util;

public class Placeholder {

}
