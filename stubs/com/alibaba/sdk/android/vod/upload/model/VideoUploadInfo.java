// Stand-in for the cloud VOD upload SDK's video description that its request builder
// (com.alibaba.sdk.android.vod.upload.a.VodRequestBuilder) turns into request parameters.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class VideoUploadInfo {
    private String title;
    private String fileName;
    private String fileSize;
    private String description;
    private String coverUrl;
    private Integer cateId;
    private List<String> tags;
    private String userData;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public Integer getCateId() { return cateId; }
    public void setCateId(Integer cateId) { this.cateId = cateId; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    public String getUserData() { return userData; }
    public void setUserData(String userData) { this.userData = userData; }
}
