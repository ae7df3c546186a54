/*
 * Wraps a video lookup result: a play info list, the base video record and a request id.
 */
package com.brivatia.wallet_android.model;

public class VideoInfo extends BaseModel {

    /**
     * PlayInfoList : {}
     * VideoBase : {"TranscodeMode":"Transcode","CreationTime":"2018-04-09T06:23:00Z","CoverURL":"http://xxxxdefaultImage","Status":"Normal","MediaType":"video","VideoId":"9170fc6a7ce3e48","Duration":0,"OutputType":"oss","Title":"test5"}
     * RequestId : B9D44CF9-58A4-4D25-ACCB-EE144C5AEE5E
     */

    private PlayInfoListBean PlayInfoList;
    private VideoBaseBean VideoBase;
    private String RequestId;

    /**
     * A missing value yields a new empty bean on each call, so changes made to that bean are not
     * kept; call the setter to store one.
     */
    public PlayInfoListBean getPlayInfoList() {
        return PlayInfoList == null ? new PlayInfoListBean() : PlayInfoList;
    }

    public void setPlayInfoList(PlayInfoListBean PlayInfoList) {
        this.PlayInfoList = PlayInfoList;
    }

    public VideoBaseBean getVideoBase() {
        return VideoBase == null ? new VideoBaseBean() : VideoBase;
    }

    public void setVideoBase(VideoBaseBean VideoBase) {
        this.VideoBase = VideoBase;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    /**
     * Reads the fields directly rather than through the getters, so an unset PlayInfoList prints
     * as null.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "PlayInfoList=" + PlayInfoList +
                ", VideoBase=" + VideoBase.toString() +
                ", RequestId='" + RequestId + '\'' +
                '}';
    }
}
