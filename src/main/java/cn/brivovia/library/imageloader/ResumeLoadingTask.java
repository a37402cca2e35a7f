package cn.brivovia.library.imageloader;

/**
 * Resumes the paused image loads of a list once scrolling has settled.
 */
final class ResumeLoadingTask implements Runnable {
    private final ImageLoaderBase.ScrollLoadListener listener;

    ResumeLoadingTask(ImageLoaderBase.ScrollLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.loader.resumeLoading();
    }
}
