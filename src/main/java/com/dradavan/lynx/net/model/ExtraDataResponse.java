/*
 * Adds nothing to DataResponse; it is the status-plus-data shape under its own type.
 */
package com.dradavan.lynx.net.model;

public class ExtraDataResponse extends DataResponse {
}
