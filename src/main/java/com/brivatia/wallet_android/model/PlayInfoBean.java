/*
 * Holds the descriptive values of one entry of a PlayInfoListBean: format, stream type, job and
 * status strings, timestamps, a play URL, pixel dimensions, frame rate, bitrate, size and
 * definition. Only getPlayURL applies a default; every other getter returns its field as stored,
 * null included.
 */
package com.brivatia.wallet_android.model;

public class PlayInfoBean extends BaseModel {
    /**
     * Field names start with an upper-case letter and each setter parameter has the same name, so
     * the setters must write through this. to reach the field instead of assigning the parameter
     * to itself.
     */
    private String Format;

    private String StreamType;

    private String JobId;

    private String PreprocessStatus;

    private String ModificationTime;

    private String PlayURL;

    /**
     * Height, Width, Fps, Bitrate and Size use wrapper types rather than primitives, so they stay
     * null when unset and callers that unbox them, for example into an int, throw
     * NullPointerException in that case.
     */
    private Integer Height;

    private String CreationTime;

    private String Status;

    /**
     * Duration, like the time fields, is kept as a String and is neither parsed nor checked in
     * this class.
     */
    private String Duration;

    private String Encrypt;

    private Integer Width;

    private Double Fps;

    private String NarrowBandType;

    private Double Bitrate;

    private Long Size;

    private String Definition;

    public String getFormat() {
        return Format;
    }

    public void setFormat(String Format) {
        this.Format = Format;
    }

    public String getStreamType() {
        return StreamType;
    }

    public void setStreamType(String StreamType) {
        this.StreamType = StreamType;
    }

    public String getPreprocessStatus() {
        return PreprocessStatus;
    }

    public void setPreprocessStatus(String PreprocessStatus) {
        this.PreprocessStatus = PreprocessStatus;
    }

    public String getModificationTime() {
        return ModificationTime;
    }

    public void setModificationTime(String ModificationTime) {
        this.ModificationTime = ModificationTime;
    }

    public Integer getHeight() {
        return Height;
    }

    public void setHeight(Integer Height) {
        this.Height = Height;
    }

    /**
     * Returns "" when PlayURL is null so the result can go straight into string operations; an
     * empty string stored through setPlayURL comes back as is, since only null is tested here.
     */
    public String getPlayURL() {
        return PlayURL == null ? "" : PlayURL;
    }

    public void setPlayURL(String PlayURL) {
        this.PlayURL = PlayURL;
    }

    public String getNarrowBandType() {
        return NarrowBandType;
    }

    public void setNarrowBandType(String NarrowBandType) {
        this.NarrowBandType = NarrowBandType;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(String CreationTime) {
        this.CreationTime = CreationTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String JobId) {
        this.JobId = JobId;
    }

    public String getEncrypt() {
        return Encrypt;
    }

    public void setEncrypt(String Encrypt) {
        this.Encrypt = Encrypt;
    }

    public Integer getWidth() {
        return Width;
    }

    public void setWidth(Integer Width) {
        this.Width = Width;
    }

    public Double getFps() {
        return Fps;
    }

    public void setFps(Double Fps) {
        this.Fps = Fps;
    }

    public Double getBitrate() {
        return Bitrate;
    }

    public void setBitrate(Double Bitrate) {
        this.Bitrate = Bitrate;
    }

    public Long getSize() {
        return Size;
    }

    public void setSize(Long Size) {
        this.Size = Size;
    }

    public String getDefinition() {
        return Definition;
    }

    public void setDefinition(String Definition) {
        this.Definition = Definition;
    }
}
