/*
 * Holds one integer payment type that starts at 1 and changes only through setPaymentType.
 */
package com.brivatia.wallet_android.payment.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class PaymentFooterBean extends BaseModel{
    private int paymentType = 1;

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int payType) {
        this.paymentType = payType;
    }
}
