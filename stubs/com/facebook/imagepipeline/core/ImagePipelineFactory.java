// Stand-in for the Fresco image pipeline's factory (the app loads images through the Phenix
// stand-in, and nothing here sets Fresco up): its pipeline clears the in-process image memory cache.
package com.facebook.imagepipeline.core;

public class ImagePipelineFactory {
    private static final ImagePipelineFactory INSTANCE = new ImagePipelineFactory();
    private final ImagePipeline pipeline = new ImagePipeline();

    public static ImagePipelineFactory getInstance() {
        return INSTANCE;
    }

    public ImagePipeline getImagePipeline() {
        return pipeline;
    }
}
