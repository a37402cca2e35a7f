package cn.brivovia.sns.user.homepage.pages;

/**
 * A tap on a photo closes the viewer.
 */
final class PhotoTapListener implements cn.brivovia.sns.user.homepage.widget.photoview.d.d_2 {
    final PhotoViewFragment.PhotoPagerAdapter holder;

    PhotoTapListener(PhotoViewFragment.PhotoPagerAdapter adapter) {
        holder = adapter;
    }

    @Override
    public final void a() {
        holder.this$0.close();
    }
}
