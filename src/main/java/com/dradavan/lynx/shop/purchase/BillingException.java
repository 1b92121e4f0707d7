/*
 * Wraps a BillingResult made from the response code and message. The exception text is that
 * result's getMessage, and getResult returns a separately built result from the same arguments.
 */
package com.dradavan.lynx.shop.purchase;

/**
 * Thrown by BillingHelper when an operation can't start (setup not done, helper disposed, another
 * async operation in progress).
 */
public class BillingException extends Exception {
    private final BillingResult result;

    public BillingException(int response, String message) {
        super(new BillingResult(response, message).getMessage());
        this.result = new BillingResult(response, message);
    }

    public BillingResult getResult() {
        return result;
    }
}
