/*
 * Adds nothing to DataResponse; it gives the status-plus-data shape its own type.
 */
package com.dradavan.lynx.net.model;

public class CommonDataResponse extends DataResponse {
}
