package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one group of frozen amounts: a comment, a summed coin value formatted on read by
 * Utils.getFormatDouble, and a list of FrozenDetails.
 */
public class FrozenItem extends BaseModel {

    private String comment;
    private String sumcoin;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSumcoin() {
        return Utils.getFormatDouble(sumcoin);
    }

    public void setSumcoin(String sumcoin) {
        this.sumcoin = sumcoin;
    }

    public List<FrozenDetails> getDetails() {
        // A null list yields a new empty list on each call that is not stored, so adding to it has
        // no effect on the bean.
        return details == null ? new ArrayList<>() : details;
    }

    public void setDetails(List<FrozenDetails> details) {
        this.details = details;
    }

    private List<FrozenDetails> details;
}
