/*
 * Status-only response that ResetPasswordRequest creates; it holds nothing beyond the status.
 */
package com.dradavan.lynx.net.model;

public class ResetPasswordResponse extends BaseResponse {
}
