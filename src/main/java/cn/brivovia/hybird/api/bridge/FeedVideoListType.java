/*
 * Keeps the generic type ArrayList<FeedVideo> available at runtime for fastjson.
 */
package cn.brivovia.hybird.api.bridge;

import com.alibaba.fastjson.TypeReference;
import com.norrirel.cs.spi.dto.user.feed.FeedVideo;

import java.util.ArrayList;

final class FeedVideoListType extends TypeReference<ArrayList<FeedVideo>> {

    FeedVideoListType() {
    }
}
