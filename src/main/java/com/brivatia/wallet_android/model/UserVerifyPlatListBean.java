/*
 * Wraps a list of UserVerifyPlatBean; the field has package access, so classes in this package can
 * reach it without the accessors.
 */
package com.brivatia.wallet_android.model;

import java.util.List;

public class UserVerifyPlatListBean  extends BaseModel{
    List<UserVerifyPlatBean> userVerifyPlatList;

    public List<UserVerifyPlatBean> getUserVerifyPlatList() {
        return userVerifyPlatList;
    }

    public void setUserVerifyPlatList(List<UserVerifyPlatBean> userVerifyPlatList) {
        this.userVerifyPlatList = userVerifyPlatList;
    }
}
