package com.zaldevex.literature.iab;

/**
 * Billing stand-in (Google Play billing is a store service): the outcome of a billing request, a
 * Play billing response code (0 is success) with its message.
 */
public class IabResult {

    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
