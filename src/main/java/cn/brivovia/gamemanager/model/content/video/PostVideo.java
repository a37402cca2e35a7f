/*
 * Describes a video attached to a post (cover, URL, title, format, size and request headers) and
 * parcels it as one unit. Headers are kept as a list of VideoHeader pairs, and getPostVideoHeaders
 * turns that list into a map.
 */
package cn.brivovia.gamemanager.model.content.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostVideo implements Parcelable {
    public List<VideoHeader> headers;

    public String cover;

    public String videoUrl;

    public String title;

    public String format;

    public int height;

    public int width;

    public PostVideo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(headers);
        dest.writeString(cover);
        dest.writeString(videoUrl);
        dest.writeString(title);
        dest.writeString(format);
        dest.writeInt(height);
        dest.writeInt(width);
    }

    /**
     * Returns null when headers is null and an empty map when the list is empty. If two headers
     * share a key, the later one wins, e.g. [a=1, a=2] gives {a=2}.
     */
    public Map<String, String> getPostVideoHeaders(){
        Map<String, String> postVideoHeaders = null;
        if(headers != null){
            postVideoHeaders = new HashMap<>();
            for (VideoHeader videoHeader : headers) {
                postVideoHeaders.put(videoHeader.key,videoHeader.value);
            }
        }
        return postVideoHeaders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PostVideo(Parcel in) {
        // Reads in the same order as writeToParcel, so headers comes first, and a list that was
        // written as null stays null.
        headers = in.createTypedArrayList(VideoHeader.CREATOR);
        cover = in.readString();
        videoUrl = in.readString();
        title = in.readString();
        format = in.readString();
        height = in.readInt();
        width = in.readInt();
    }

    public static final Creator<PostVideo> CREATOR = new Creator<PostVideo>() {
        @Override
        public PostVideo createFromParcel(Parcel in) {
            return new PostVideo(in);
        }

        @Override
        public PostVideo[] newArray(int size) {
            return new PostVideo[size];
        }
    };
}
