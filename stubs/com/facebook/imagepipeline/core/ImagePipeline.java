// Stand-in for the Fresco image pipeline: clearing memory caches clears the image memory cache of
// the Phenix stand-in (com.taobao.phenix.f.d), which holds the decoded images here.
package com.facebook.imagepipeline.core;

public class ImagePipeline {
    /** Drops the cached images no one holds; the stand-in cache keeps no holders, so all go. */
    public void clearMemoryExclusiveCache() {
        com.taobao.phenix.f.d.h().clearMemory();
    }

    public void clearMemoryCaches() {
        com.taobao.phenix.f.d.h().clearMemory();
    }
}
