/*
 * Carries the pay_type string given at construction in a public field.
 */
package com.zenvivio.learn.event.entity;

public class PaySuccessEvent {

    public String pay_type;

    public PaySuccessEvent(String pay_type) {
        this.pay_type = pay_type;
    }
}
