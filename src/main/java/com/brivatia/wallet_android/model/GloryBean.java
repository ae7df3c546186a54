/*
 * Holds how many times first, second and third place were reached, all as strings.
 */
package com.brivatia.wallet_android.model;

public class GloryBean extends BaseModel {

    //1排名次数
    private String one;
    //2排名次数
    private String two;
    //3排名次数
    private String three;

    /**
     * Each getter here returns "0" for a null field, so a missing count shows as zero, while an
     * empty string passes through unchanged.
     */
    public String getOne() {
        return one == null ? "0" : one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two == null ? "0" : two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three == null ? "0" : three;
    }

    public void setThree(String three) {
        this.three = three;
    }
}
