/*
 * Holds one trade entry as five Strings (id, comment, creation time, coin and has_details), each
 * with a "" fallback in its getter.
 */
package com.brivatia.wallet_android.model;

public class TradeDetailBean extends BaseModel {

    private String id;
    private String comment;
    private String created_at;
    /**
     * The coin value stays a String and reads "" when unset, not "0".
     */
    private String coin;
    /**
     * A flag kept as text, not a boolean; when unset it reads "", so it matches no specific flag
     * value.
     */
    private String has_details;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreated_at() {
        return created_at == null ? "" : created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCoin() {
        return coin == null ? "" : coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getHas_details() {
        return has_details == null ? "" : has_details;
    }

    public void setHas_details(String has_details) {
        this.has_details = has_details;
    }
}
