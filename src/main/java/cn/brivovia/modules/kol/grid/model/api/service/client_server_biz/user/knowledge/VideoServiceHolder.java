/*
 * Enum singleton that builds the VideoService implementation once, from the shared retrofit
 * instance, when INSTANCE is first initialised.
 */
package cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.knowledge;

import com.alibaba.mbg.maga.android.core.base.service.NGService;

public enum VideoServiceHolder {
    INSTANCE(0);

    public VideoService videoService;

    VideoServiceHolder(int i) {
        videoService = NGService.INSTANCE.retrofit.create(VideoService.class);
    }
}
