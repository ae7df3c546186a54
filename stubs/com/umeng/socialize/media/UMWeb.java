/*
 * Stand-in for the Umeng shared web page (com.umeng.socialize.media.UMWeb), which is not served:
 * holds the page it is given.
 */
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private final String title;
    private final String description;
    private final UMImage thumb;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }
}
