/*
 * On a click, closes the PhotoViewFragment reached through the given pager adapter's fragment
 * field.
 */
package cn.brivovia.sns.user.homepage.pages;

final class PhotoTapListener implements android.view.View.OnClickListener {
    final PhotoViewFragment.PhotoPagerAdapter holder;

    PhotoTapListener(PhotoViewFragment.PhotoPagerAdapter adapter) {
        holder = adapter;
    }

    @Override
    public final void onClick(android.view.View v) {
        holder.fragment.close();
    }
}
