/*
 * Immutable outcome that pairs a response code with a readable message; isSuccess is true for the
 * OK code alone, and every other code counts as failure.
 */
package com.dradavan.lynx.shop.purchase;

/**
 * Outcome of a billing operation: a Play response code (0 = OK) or one of BillingHelper's own
 * negative codes, with a message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        // A null or blank message becomes the code's description alone; otherwise the description
        // is appended, so "Refused" becomes "Refused (response: " plus the description plus ")".
        if (message == null || message.trim().length() == 0) {
            this.message = BillingHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + getMessage();
    }
}
