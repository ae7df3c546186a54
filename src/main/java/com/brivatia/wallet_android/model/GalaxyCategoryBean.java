package com.brivatia.wallet_android.model;

/**
 * 星系分类：与 CategoryBean 是同一种主播分类（id、name）
 */
public class GalaxyCategoryBean extends CategoryBean {
}
