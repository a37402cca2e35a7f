/*
 * Wraps one Content with the list context it was shown in, such as tab, channel, category, game
 * and position, and reads display data from it. Content type 1 is treated as video and 2 as
 * picture post. Most getters fall back to an empty string, false or 0 when a nested object is
 * missing. getMediaType picks a view-type constant from the content type and either the video's
 * aspect ratio or a hash of the media URL, and the models use it as the item's view type. Most
 * getters read simpleContent directly, so it must be set before they run.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo;

import android.text.TextUtils;

import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.video.VideoResource;

public class IndexContentLite {

    /**
     * Layout ids returned by getMediaType: three video ratios, three picture ratios and a
     * text-only post layout.
     */
    public static final int TYPE_MEDIA_9R16_VIEW_TYPE = 101;
    public static final int TYPE_MEDIA_3R4_VIEW_TYPE = 102;
    public static final int TYPE_MEDIA_1R1_VIEW_TYPE = 103;
    public static final int TYPE_PIC_3R4_VH_VIEW_TYPE = 104;
    public static final int TYPE_PIC_4R5_VH_VIEW_TYPE = 105;
    public static final int TYPE_PIC_1R1_VH_VIEW_TYPE = 106;
    public static final int TYPE_MEDIA_TEXT_VIEW_TYPE = 108;

    public boolean isEditMode;
    public boolean isEditModeSelected;
    public String mChannelColumnEle;
    public String mChannelColumnName;
    public String mFavoriteId;
    public Content simpleContent;
    public ContentDetail contentDetail;
    public int from;
    public int mGameId;
    public int mTabId;
    public int mTabType;
    public int mChannelId;
    public int mCategoryId;
    public int pageType;
    public int position;
    public int mediaType;

    /**
     * Of the getters, only this one checks simpleContent, failing fast with a RuntimeException
     * when it is missing.
     */
    public int getType() {
        if (simpleContent == null) {
            throw new RuntimeException("must set Content before call this method");
        }
        return simpleContent.type;
    }

    /**
     * 是否是视频
     */
    public boolean isVideo() {
        return getType() == 1;
    }

    /**
     * 是否是图文
     */
    public boolean isPic() {
        return getType() == 2;
    }

    public String getMediaUrl() {
        // For videos the animated covers win: webp first, then gif, then the static cover; a post
        // uses its first image; anything else returns an empty string.
        if (simpleContent.type == 1 && simpleContent.video != null) {
            if (!TextUtils.isEmpty(simpleContent.video.webpCover)) {
                return simpleContent.video.webpCover;
            } else if (!TextUtils.isEmpty(simpleContent.video.gifCover)) {
                return simpleContent.video.gifCover;
            } else if (!TextUtils.isEmpty(simpleContent.video.cover)) {
                return simpleContent.video.cover;
            }
        } else if (simpleContent.type == 2 && simpleContent.post != null && simpleContent.post.imageList != null && simpleContent.post.imageList.size() > 0) {
            Image image = simpleContent.post.imageList.get(0);
            if (image != null) {
                return image.url;
            }
        }
        return "";
    }

    /**
     * Like getMediaUrl but skips animated covers, so a video gives only its plain cover.
     */
    public String getStaticUrl() {
        if (simpleContent.type == 1 && simpleContent.video != null) {
            if (!TextUtils.isEmpty(simpleContent.video.cover)) {
                return simpleContent.video.cover;
            }
        } else if (simpleContent.type == 2 && simpleContent.post != null && simpleContent.post.imageList != null && simpleContent.post.imageList.size() > 0) {
            Image image = simpleContent.post.imageList.get(0);
            if (image != null) {
                return image.url;
            }
        }
        return "";
    }

    public String getRecId() {
        if (simpleContent != null) {
            // Falls back to the literal "recid" when there is no content or its recId is empty.
            return TextUtils.isEmpty(simpleContent.recId) ? "recid" : simpleContent.recId;
        }
        return "recid";
    }

    public int getFid() {
        if (simpleContent.board != null) {
            return simpleContent.board.boardId;
        }
        return 0;
    }

    public String getTitle() {
        return simpleContent.title;
    }

    public String getSummary() {
        if (simpleContent.post != null) {
            return simpleContent.post.summary;
        }
        return "";
    }

    public boolean hasFollow() {
        if (simpleContent.user != null) {
            return simpleContent.user.followed;
        }
        return false;
    }

    public String getBoardName() {
        if (simpleContent.board != null) {
            return simpleContent.board.boardName;
        }
        return "";
    }

    public String getUserName() {
        if (simpleContent.user != null) {
            return simpleContent.user.nickName;
        }
        return "";
    }

    public String getUserAvatar() {
        if (simpleContent.user != null) {
            return simpleContent.user.avatarUrl;
        }
        return "";
    }

    public boolean hasTagList() {
        return simpleContent.tagList != null && !simpleContent.tagList.isEmpty();
    }

    /**
     * Width and height of the first video resource, or {0, 0} when there is none, which
     * getMediaType treats as an unknown size.
     */
    private int[] getVideoHW() {
        if (simpleContent.video != null && simpleContent.video.videoResourceList != null && simpleContent.video.videoResourceList.size() > 0) {
            VideoResource videoResource = simpleContent.video.videoResourceList.get(0);
            return new int[]{videoResource.width, videoResource.height};
        }
        return new int[]{0, 0};
    }

    public int getMediaType() {
        // Hashing the media URL gives a stable pick, so the same URL lands in the same bucket on
        // every call and an item keeps its layout across rebinds.
        int value = Math.abs(getMediaUrl().hashCode());

        if (simpleContent.type == 1 && simpleContent.video != null) {
            int[] videoHW = getVideoHW();
            final int w = videoHW[0];
            final int h = videoHW[1];
            if (h == 0 || w == 0) {
                // 如果无视频解析度信息
                switch (value % 3) {
                    case 0:
                        return TYPE_MEDIA_9R16_VIEW_TYPE;
                    case 1:
                        return TYPE_MEDIA_3R4_VIEW_TYPE;
                    case 2:
                        return TYPE_MEDIA_1R1_VIEW_TYPE;
                    default:
                        break;
                }
            } else {
                // 如园有视频解析度信息, 则返回合适的类型(3种中最接近的)
                float ratio = w * 1.0f / h;
                float r169 = 9 / 16.f;
                float r34 = 3 / 4.f;
                float r11 = 1;
                float offset169 = Math.abs(ratio - r169);
                float offset34 = Math.abs(ratio - r34);
                float offset11 = Math.abs(ratio - r11);
                float min = Math.min(Math.min(offset169, offset34), offset11);
                // 恰好和三个比例中某个最接近
                if (min == offset169) {
                    return TYPE_MEDIA_9R16_VIEW_TYPE;
                } else if (min == offset34) {
                    return TYPE_MEDIA_3R4_VIEW_TYPE;
                }
                return TYPE_MEDIA_1R1_VIEW_TYPE;
            }
        } else if (simpleContent.type == 2) {

            // A post with no first image URL uses the text layout, before any hashing.
            if (TextUtils.isEmpty(getMediaUrl())) {
                return TYPE_MEDIA_TEXT_VIEW_TYPE;
            }

            switch (value % 3) {
                case 0:
                    return TYPE_PIC_3R4_VH_VIEW_TYPE;
                case 1:
                    return TYPE_PIC_4R5_VH_VIEW_TYPE;
                case 2:
                    return TYPE_PIC_1R1_VH_VIEW_TYPE;
                default:
                    break;
            }
        }
        // Reached when the type is neither 1 nor 2, or when a type 1 content has no video object.
        return -1;
    }
}
