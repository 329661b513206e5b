/*
 * Immutable pair of the amount text and its description. The amount stays as text, so no
 * arithmetic or rounding happens here.
 */
package com.calletro.app.model;

/**
 * Rate row: the formatted amount and the rate description.
 */
public class PaymentAmount {

    private String amount;
    private String description;

    public PaymentAmount(String amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getDescription() {
        return this.description;
    }
}
