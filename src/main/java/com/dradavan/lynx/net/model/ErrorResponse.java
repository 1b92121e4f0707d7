/*
 * Adds nothing to BaseResponse; it is a status-only response under its own type.
 */
package com.dradavan.lynx.net.model;

public class ErrorResponse extends BaseResponse {
}
