/*
 * Holds one impression tag: its id, its name and how many times it was chosen. All getters replace
 * null with "", or with "0" for the count.
 */
package com.brivatia.wallet_android.model;

public class TagBean extends BaseModel {

    /**
     * id : 76e9b97e-181e-11e9-8907-00163e01e3e1
     * impression_name : 信誉好
     * choose_count : 21312
     */

    private String id;
    private String impression_name;
    private String choose_count;

    /**
     * Leaves choose_count null, so getChoose_count reports "0" for tags built here; the
     * no-argument constructor leaves all three fields null.
     */
    public TagBean(String id, String impression_name) {
        this.id = id;
        this.impression_name = impression_name;
    }

    public TagBean() {
    }

    public String getChoose_count() {
        return choose_count == null ? "0" : choose_count;
    }

    public void setChoose_count(String choose_count) {
        this.choose_count = choose_count;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImpression_name() {
        return impression_name == null ? "" : impression_name;
    }

    public void setImpression_name(String impression_name) {
        this.impression_name = impression_name;
    }
}
