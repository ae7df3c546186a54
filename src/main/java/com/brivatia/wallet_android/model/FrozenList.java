/*
 * Groups three FrozenItem sections, plat, invite and faq, and keeps a separate FrozenAdapter
 * reference for each. Neither the items nor the adapters have defaults, so each getter returns
 * null until set. The bean does not link an item to its adapter, so a caller that sets one must
 * set the matching other itself.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.me.adapter.FrozenAdapter;

public class FrozenList extends BaseModel {
    private FrozenItem plat, invite, faq;

    public FrozenAdapter getPlatAdapter() {
        return platAdapter;
    }

    public void setPlatAdapter(FrozenAdapter platAdapter) {
        this.platAdapter = platAdapter;
    }

    public FrozenAdapter getInviteAdapter() {
        return inviteAdapter;
    }

    public void setInviteAdapter(FrozenAdapter inviteAdapter) {
        this.inviteAdapter = inviteAdapter;
    }

    public FrozenAdapter getFaqAdapter() {
        return faqAdapter;
    }

    public void setFaqAdapter(FrozenAdapter faqAdapter) {
        this.faqAdapter = faqAdapter;
    }

    private FrozenAdapter platAdapter, inviteAdapter, faqAdapter;

    public FrozenItem getPlat() {
        return plat;
    }

    public void setPlat(FrozenItem plat) {
        this.plat = plat;
    }

    public FrozenItem getInvite() {
        return invite;
    }

    public void setInvite(FrozenItem invite) {
        this.invite = invite;
    }

    public FrozenItem getFaq() {
        return faq;
    }

    public void setFaq(FrozenItem faq) {
        this.faq = faq;
    }
}
