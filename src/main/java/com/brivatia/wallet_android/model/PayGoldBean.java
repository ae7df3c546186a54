/*
 * Holds five String payment values: amount, amountType, custommer_order_id, trade_id and
 * attachment. Each has a setter and a getter that turns null into "". No value is checked or
 * converted here.
 */
package com.brivatia.wallet_android.model;

public class PayGoldBean extends BaseModel {

    /**
     * The amount stays a String, and an unset amount reads "" rather than "0", so numeric use
     * needs a guard.
     */
    private String amount;
    private String amountType;
    private String custommer_order_id;
    private String trade_id;
    /**
     * The attachment is opaque text to this class and is returned unchanged.
     */
    private String attachment;

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountType() {
        return amountType == null ? "" : amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getCustommer_order_id() {
        return custommer_order_id == null ? "" : custommer_order_id;
    }

    public void setCustommer_order_id(String custommer_order_id) {
        this.custommer_order_id = custommer_order_id;
    }

    public String getTrade_id() {
        return trade_id == null ? "" : trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getAttachment() {
        return attachment == null ? "" : attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
