package com.valbelor.f.bean;

import java.io.Serializable;

/**
 * One tip page: a title and text with either an image resource or a video address.
 */
public class TipsBean implements Serializable {
    private int image;
    private String videoUrl;
    private String title;
    private String content;
    private boolean isVideo;

    public TipsBean(int image, String title, String content) {
        this.image = image;
        this.title = title;
        this.content = content;
    }

    public TipsBean(String videoUrl, String title, String content, boolean isVideo) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.content = content;
        this.isVideo = isVideo;
    }

    public int getImage() {
        return image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
