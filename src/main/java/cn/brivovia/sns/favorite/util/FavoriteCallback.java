/*
 * Callbacks a favorites list item uses to report taps on its author, images, link, share button or
 * video.
 */
package cn.brivovia.sns.favorite.util;

import java.util.List;

public interface FavoriteCallback<T> {
    void onAuthorClick(T t);

    void onImageClick(List<String> list, int i);

    void onItemClick(T t);

    void onLinkClick(T t);

    void onMessage(String videoUrl, String videoRemoteUrl);

    void onShareClick(T t);
}
