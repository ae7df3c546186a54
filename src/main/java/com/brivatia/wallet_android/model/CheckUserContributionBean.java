/*
 * Holds a time value and two string flags. releaseFlag starts as "3" and reports that value until
 * setReleaseFlag replaces it, while cbFlag starts as null and time as 0.
 */
package com.brivatia.wallet_android.model;

public class CheckUserContributionBean extends BaseModel {
    private int time;
    private String cbFlag;
    private String releaseFlag = "3";

    public String getReleaseFlag() {
        return releaseFlag;
    }

    public void setReleaseFlag(String releaseFlag) {
        this.releaseFlag = releaseFlag;
    }


    public String getCbFlag() {
        return cbFlag;
    }

    public void setCbFlag(String cbFlag) {
        this.cbFlag = cbFlag;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
