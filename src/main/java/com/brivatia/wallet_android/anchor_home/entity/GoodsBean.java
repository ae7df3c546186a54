/*
 * Describes one gift for display and selection. It holds the id, name, image and coin price as
 * strings, plus an int num and a selectedCount for how many the user has picked. Text getters fall
 * back to "", while coin and help_count fall back to "0". clone gives a shallow copy.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

/**
 * 礼物（商品或包裹中的礼物）
 */
public class GoodsBean extends BaseModel implements Cloneable {

    private String id;
    private String name;
    private String goods_img;
    private String coin;
    private String help_count;
    private int num;
    private int selectedCount;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_img() {
        return goods_img == null ? "" : goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getCoin() {
        return coin == null ? "0" : coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getHelp_count() {
        return help_count == null ? "0" : help_count;
    }

    public void setHelp_count(String help_count) {
        this.help_count = help_count;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public GoodsBean clone() {
        // Object.clone copies every field as is, so a copy's num and selectedCount can change
        // without touching the original, and its String fields are shared. Because the class
        // implements Cloneable, the catch is not reached in practice, and it would rethrow as
        // AssertionError.
        try {
            return (GoodsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
