/*
 * Describes a recommended user: a User, optionally one of their works as Content, an update count,
 * a quote and a jump link. Getters resolve display values with fallbacks. For identity they prefer
 * userDTO and then the content's author, and they pick text and cover image by content type. Only
 * userDTO, updateCount and recommendDesc go into a Parcel, in that order.
 */
package cn.brivovia.gamemanager.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.content.Content;

@Keep
public class RecommendUser implements Parcelable {

    public User userDTO;
    /**
     * 推荐的用户，有一条已发作品
     */
    public Content contentDTO;
    /**
     * 更新数
     */
    public int updateCount;

    /**
     * 粉丝说推荐引语
     */
    public String recommendDesc;

    public boolean hasAnyUpdateCount;

    public String jumpUrl;

    public RecommendUser() {
    }

    public String getContentId() {
        String contentId = "";
        if (contentDTO != null) {
            contentId = contentDTO.contentId;
        }
        return contentId;
    }

    public String getContentTitle() {
        String contentTitle = "";
        if (contentDTO != null) {
            contentTitle = contentDTO.title;
        }
        return contentTitle;
    }

    // type 2 = post, style 1 = short post
    public boolean isPostShort(){
        return contentDTO !=null && contentDTO.type== 2 && contentDTO.post.style== 1;
    }

    /**
     * Type 1 yields an empty description and type 2 the post summary; any other type, or no
     * content, also yields an empty string.
     */
    public String getContentDesc(){
        String desc="";
        if(contentDTO!=null){
            if(contentDTO.type==1){
                desc="";
            }else if(contentDTO.type==2){
                desc=contentDTO.post.summary;
            }
        }
        return desc;
    }

    /**
     * Maps both null and empty jumpUrl to an empty string, so callers never receive null.
     */
    public String getJumpUrl() {
        String str = "";
        if (!TextUtils.isEmpty(jumpUrl)) {
            str = jumpUrl;
        }
        return str;
    }

    // type 1 = video, type 2 = post
    public String getImageBg() {
        String imgUrl = "";
        if (contentDTO != null) {
            if (contentDTO.type == 1) {
                imgUrl = contentDTO.video.cover;
            } else if (contentDTO.type == 2) {
                // For a post the video cover wins when present. For example, a post with an image
                // and no video cover returns the image URL, since TextUtils.isEmpty treats null
                // and empty alike as missing.
                imgUrl = TextUtils.isEmpty(contentDTO.post.getVideoCover()) ? contentDTO.post.getImageUrl() : contentDTO.post.getVideoCover();
            }
        }
        return imgUrl;
    }

    public String getRecId(){
        // With no content the literal "recId" is returned; otherwise whatever the content reports.
        String recId="recId";
        if(contentDTO!=null){
            recId=contentDTO.getRecId();
        }
        return recId;
    }

    /**
     * Identity comes from userDTO first and the content's author second. For example, a null
     * userDTO and a contentDTO.user.ucid of 42 give 42, and with neither present the result is 0.
     * The avatar and name getters below follow the same order.
     */
    public long getUcid() {
        long ucid = 0L;
        if (userDTO != null) {
            ucid = userDTO.ucid;
        } else if (contentDTO != null && contentDTO.user != null) {
            ucid = contentDTO.user.ucid;
        }
        return ucid;
    }

    public String getUserAvatar() {
        String userAvatar = "";
        if (userDTO != null) {
            userAvatar = userDTO.avatarUrl;
        } else if (contentDTO != null && contentDTO.user != null) {
            userAvatar = contentDTO.user.avatarUrl;
        }
        return userAvatar;
    }

    public String getUserName() {
        String userName = "";
        if (userDTO != null) {
            userName = userDTO.nickName;
        } else if (contentDTO != null && contentDTO.user != null) {
            userName = contentDTO.user.nickName;
        }
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userDTO, flags);
        dest.writeInt(this.updateCount);
        dest.writeString(this.recommendDesc);
    }

    /**
     * Reads back exactly the three fields writeToParcel writes, in its order; after unparcelling,
     * contentDTO, hasAnyUpdateCount and jumpUrl hold their Java defaults.
     */
    protected RecommendUser(Parcel in) {
        this.userDTO = in.readParcelable(User.class.getClassLoader());
        this.updateCount = in.readInt();
        this.recommendDesc = in.readString();
    }

    public static final Creator<RecommendUser> CREATOR = new Creator<RecommendUser>() {
        @Override
        public RecommendUser createFromParcel(Parcel source) {
            return new RecommendUser(source);
        }

        @Override
        public RecommendUser[] newArray(int size) {
            return new RecommendUser[size];
        }
    };
}
