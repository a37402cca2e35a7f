/*
 * Models a video with several cover images and a list of resources at different resolutions, built
 * either from JSON through parse or from a Parcel. Cover selection prefers webp, then gif, then
 * the plain cover. Playback selection groups videoResourceList by the labels normal, high and
 * super and asks NetworkStateManager whether the device is on Wi-Fi. getVideoUrl simply takes the
 * first resource, while getSuitableVideoUrl goes through getSuitableVideoResource.
 */
package cn.brivovia.gamemanager.model.content.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.network.state.NetworkStateManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 视频信息
 *
 */
public class Video implements Parcelable {
    /**
     * 封面地址
     */
    public String cover;
    public String gifCover;
    public String webpCover;
    /**
     * 视频时长
     */
    public double duration;
    /**
     * 不同的清晰路视频资源
     */
    public List<VideoResource> videoResourceList;

    public Video() {

    }

    /**
     * Field order must mirror writeToParcel: cover, gifCover, webpCover, duration, then the
     * resource list.
     */
    protected Video(Parcel in) {
        cover = in.readString();
        gifCover = in.readString();
        webpCover = in.readString();
        duration = in.readDouble();
        videoResourceList = in.createTypedArrayList(VideoResource.CREATOR);
    }

    /**
     * Returns null for null input. Missing string keys become empty strings through optString, and
     * the resource list is never null because parseList returns an empty list for an absent array.
     * duration is not read here and stays 0.
     */
    public static Video parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Video  video = new Video();
        video.cover = json.optString("cover");
        video.gifCover = json.optString("gifCover");
        video.webpCover = json.optString("webpCover");
        video.videoResourceList = VideoResource.parseList(json.optJSONArray("videoResourceList"));
        return video;
    }
    /**
     * 获得封面地址，webp>gif>common（其他比如大图地址等都不会作为封面）
     *
     * @return
     */
    public String getCoverUrl() {
        // Starts as empty rather than null, so the result is "" when all three covers are empty.
        String url = "";
        if (!TextUtils.isEmpty(webpCover)) {
            url = webpCover;
        }else if (!TextUtils.isEmpty(gifCover)) {
            url = gifCover;
        }else if (!TextUtils.isEmpty(cover)) {
            url = cover;
        }

        return url;
    }

    public String getStaticCoverUrl() {
        return  cover;
    }
    /**
     * 获得视频地址，目前是以第一个为准
     * @return
     */
    public String getVideoUrl() {
        // Only the first resource is consulted, whatever its resolution; a null or empty list
        // gives null.
        if (videoResourceList == null || videoResourceList.size() <= 0) {
            return null;
        }
        VideoResource videoResource = videoResourceList.get(0);
        if (videoResource != null) {
            return videoResource.videoUrl;
        }
        return null;
    }

    public VideoResource getSuitableVideoResource(){
        // 如果列表为空则返回null
        if(videoResourceList == null || videoResourceList.isEmpty()){
            return null;
        }else if(videoResourceList.size() == 1){
            // 只有一个视频 如果是视频 那么把这个返回
            if(!TextUtils.isEmpty(videoResourceList.get(0).videoUrl)){
                // A lone resource is returned whatever its resolution label, provided its URL is
                // non-empty; otherwise control falls through to the final return null.
                return videoResourceList.get(0);
            }
        }else{
            VideoResource normalVideo = null;
            VideoResource highVideo = null;
            VideoResource superVideo = null;
            // Entries with empty URLs, or with labels other than normal, high and super, are
            // skipped. A later entry with the same label replaces an earlier one.
            for(VideoResource videoResource : videoResourceList){
                if(TextUtils.isEmpty(videoResource.videoUrl)){
                    continue;
                }

                if("normal".equals(videoResource.resolution)){
                    normalVideo = videoResource;
                }else if("high".equals(videoResource.resolution)){
                    highVideo = videoResource;
                }else if("super".equals(videoResource.resolution)){
                    superVideo = videoResource;
                }
            }

            // 判断是否是wifi
            boolean isWifi = NetworkStateManager.getNetworkState().isWifi();
            // 是wifi 优先返回超清视频
            if(isWifi && superVideo != null){
                // Example: on Wi-Fi with only high and normal present, superVideo is null and the
                // non-Wi-Fi branch is skipped. The super fallback is also null, so highVideo is
                // returned.
                return superVideo;
            }
            // 不是wifi优先返回高清视频
            if(!isWifi && highVideo != null){
                return highVideo;
            }
            // 如果没有不是wifi高清或没有wifi超清 尝试获取其余的
            if(superVideo != null){
                // The fallback order is super, high, normal regardless of network, so off Wi-Fi
                // with only super and normal present, the super resource is returned.
                return superVideo;
            }
            if(highVideo != null){
                return highVideo;
            }
            if(normalVideo != null){
                return normalVideo;
            }
        }
        // 如果到这里还没有返回 返回null
        return null;
    }

    /**
     * 获得一个合适的视频链接
     * if(wifi)
     *     super > high > normal
     * else
     *      high > super > normal
     * @return
     */
    public String getSuitableVideoUrl(){
        // Returns null when no resource qualifies, so callers have to handle null.
        VideoResource videoResource = getSuitableVideoResource();
        return videoResource != null ? videoResource.videoUrl : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(gifCover);
        dest.writeString(webpCover);
        dest.writeDouble(duration);
        // The typed list goes last, and the Parcel constructor reads it last through
        // VideoResource.CREATOR.
        dest.writeTypedList(videoResourceList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
