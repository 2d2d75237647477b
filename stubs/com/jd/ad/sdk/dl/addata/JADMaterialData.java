// Stand-in for the JD ad SDK's material of a self-rendered ad; the ad table's filler sets its fields.
package com.jd.ad.sdk.dl.addata;

import java.util.List;

public class JADMaterialData {
    public String title;
    public String description;
    public String resource;
    public List<String> imageUrls;
    public int imageWidth;
    public int imageHeight;
    public String videoUrl;
    public int videoDuration;
    public int videoResolutionWidth;
    public int videoResolutionHeight;

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getResource() { return resource; }

    public List<String> getImageUrls() { return imageUrls; }

    public int getImageWidth() { return imageWidth; }

    public int getImageHeight() { return imageHeight; }

    public String getVideoUrl() { return videoUrl; }

    public int getVideoDuration() { return videoDuration; }

    public int getVideoResolutionWidth() { return videoResolutionWidth; }

    public int getVideoResolutionHeight() { return videoResolutionHeight; }
}
