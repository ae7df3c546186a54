/*
 * Wraps one ticket-count string whose getter returns "0" when missing, not "".
 */
package com.brivatia.wallet_android.model;

public class GetFanxBean extends BaseModel {

    private String getRiceTicket;

    public String getGetRiceTicket() {
        return getRiceTicket == null ? "0" : getRiceTicket;
    }

    public void setGetRiceTicket(String getRiceTicket) {
        this.getRiceTicket = getRiceTicket;
    }
}
