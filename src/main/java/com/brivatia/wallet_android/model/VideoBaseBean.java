/*
 * Holds a video's basic record: its id, title, cover URL, status, media type, transcode and output
 * modes, creation time and duration. The capitalised fields are stored as given. Only getDuration
 * reshapes its value, turning the Duration number into an "00:ss"-style label, while toString
 * prints the raw fields.
 */
package com.brivatia.wallet_android.model;

public class VideoBaseBean extends BaseModel {


    /**
     * TranscodeMode : Transcode
     * CreationTime : 2018-04-09T06:23:00Z
     * CoverURL : http://xxxxdefaultImage
     * Status : Normal
     * MediaType : video
     * VideoId : 9170fc6a7ce3e48
     * Duration : 0
     * OutputType : oss
     * Title : test5
     */

    private String TranscodeMode;
    private String CreationTime;
    private String CoverURL;
    private String Status;
    private String MediaType;
    private String VideoId;
    private String Duration;
    private String OutputType;
    private String Title;

    public String getTranscodeMode() {
        return TranscodeMode;
    }

    public void setTranscodeMode(String TranscodeMode) {
        this.TranscodeMode = TranscodeMode;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(String CreationTime) {
        this.CreationTime = CreationTime;
    }

    public String getCoverURL() {
        return CoverURL;
    }

    public void setCoverURL(String CoverURL) {
        this.CoverURL = CoverURL;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String MediaType) {
        this.MediaType = MediaType;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    /**
     * Parses Duration as a double and truncates it: "7.9" gives "00:07", "45" gives "00:45", "60"
     * gives "01:00", and null gives "00:00", the same label as "0". A non-numeric value makes
     * Double.valueOf throw NumberFormatException.
     */
    public String getDuration() {
        if (Duration == null) {
            return "00:00";
        } else if (Double.valueOf(Duration).intValue() == 60) {
            return "01:00";
        } else {
            // Values of ten or more already have two digits; smaller ones get the leading zero
            // added in the other branch.
            if (Double.valueOf(Duration).intValue() >= 10) {
                return "00:" + Double.valueOf(Duration).intValue();
            } else {
                return "00:0" + Double.valueOf(Duration).intValue();
            }

        }
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getOutputType() {
        return OutputType;
    }

    public void setOutputType(String OutputType) {
        this.OutputType = OutputType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * Shows Duration as stored, not the formatted label from getDuration.
     */
    @Override
    public String toString() {
        return "VideoBaseBean{" +
                "TranscodeMode='" + TranscodeMode + '\'' +
                ", CreationTime='" + CreationTime + '\'' +
                ", CoverURL='" + CoverURL + '\'' +
                ", Status='" + Status + '\'' +
                ", MediaType='" + MediaType + '\'' +
                ", VideoId='" + VideoId + '\'' +
                ", Duration='" + Duration + '\'' +
                ", OutputType='" + OutputType + '\'' +
                ", Title='" + Title + '\'' +
                '}';
    }
}
