/*
 * Supplies fixed LoadConfig values: a loader name, no asset name, the .so file name, the lib/arm
 * directory that holds it, and the dex_cache directory name.
 */
package com.norrirel.videoplayer.download;

import com.norrirel.dynamicloader.LoadConfig;

public class UniformVideoPlayerInfo implements LoadConfig {
    @Override
    public String getName() {
        return "uniform_video_player";
    }

    @Override
    public String getAssetName() {
        return null;
    }

    @Override
    public String getSoFileName() {
        return "uniformvideoplayer.so";
    }

    @Override
    public String getSoDir() {
        return "lib/arm";
    }

    @Override
    public String getOptimizedDirName() {
        return "dex_cache";
    }
}
