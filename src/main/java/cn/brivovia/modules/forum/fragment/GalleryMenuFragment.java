/*
 * Keeps a horizontal strip of selected image Uris whose last child is a chooser tile. Tapping the
 * tile opens a two-item dialog for camera or album; the picker result comes back through
 * onActivityResult and addImage, which inserts an item view before the tile and appends the Uri.
 * Item views and imageUris share indexes, so child i shows imageUris[i], and every add or remove
 * updates both, the status text and the listener with the new count. setup or onCreateView must
 * build the views before images are added or removed. Camera Uris are also tracked in addedUris
 * until their item is closed.
 */
package cn.brivovia.modules.forum.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.picker.ImagePicker;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.base.OnDialogItemClickListener;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.forum.adapter.ListDialogAdapter;
import cn.brivovia.modules.forum.model.pojo.NGListDialogAdapterItem;

import java.util.ArrayList;
import java.util.List;

public class GalleryMenuFragment
        extends BaseFragmentWrapper implements View.OnClickListener
{

    public static final int MAX_IMAGE_COUNT = 6;

    /**
     * Upper bound on images; at this count the chooser tile is hidden and camera and album
     * requests show a warning toast instead.
     */
    private int maxCount = MAX_IMAGE_COUNT;  // 最大允许添加的图片文件数

    private OnImageChangeListener listener;
    private LimitChecker limitChecker;

    HorizontalScrollView scrollView;
    private LinearLayout galleryLayout;
    private ImageView chooserView;
    private TextView statusText;
    private TextView sizeText;

    private List<Uri> imageUris = new ArrayList<>(MAX_IMAGE_COUNT);
    /**
     * Uris that came from the camera request, kept apart from imageUris and removed again when
     * their item's close button is tapped.
     */
    private List<Uri> addedUris = new ArrayList<>(MAX_IMAGE_COUNT);
    private LayoutInflater inflater;
    private Activity activity;
    private ImagePicker picker;
    private int screenWidth;
    private Fragment fragment;

    /**
     * Builds the views only when no root exists yet and activity is non-null; otherwise only
     * screenWidth and fragment are updated, and those values are read later by onCreateView and
     * createItemView.
     */
    public void setup(Activity activity, Fragment fragment, int screenWidth) {

        this.screenWidth = screenWidth;
        this.fragment = fragment;

        if (mRootView == null && activity != null) {
            this.activity = activity;
            mRootView = LayoutInflater.from(this.activity).inflate(AppResources.layout.page_post_gallery, null);
            LinearLayout galleryLayout = (LinearLayout) findViewById(AppResources.id.layout_gallery);
            ImageView lastView = (ImageView) findViewById(AppResources.id.iv_image_chooser);
            this.screenWidth = screenWidth;
            // The tile is half the screen width tall and 76/100 of that as wide, since both dp
            // conversions share one density; for screenWidth 1080 that is 540 tall and 540 * 0.76
            // = 410 wide.
            lastView.getLayoutParams().height = this.screenWidth / 2;
            lastView.getLayoutParams().width = (int) ((this.screenWidth / 2.0F) / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                                                                                                         this.activity.getResources().getDisplayMetrics())
                                                      * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76,
                                                                                  this.activity.getResources().getDisplayMetrics()));
            galleryLayout.updateViewLayout(lastView, lastView.getLayoutParams());

            mApp = GlobalContext.getInstance().getApplication();
            picker = new ImagePicker(fragment, this.activity);
            inflater = LayoutInflater.from(this.activity);
            initViews();
            updateStatus(0);
        }

    }

    /**
     * Repeats setup's build when the root is still missing, using getActivity and the screenWidth
     * and fragment stored by setup; if setup already built the root, nothing is rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            activity = getActivity();
            mRootView = activity.getLayoutInflater().inflate(AppResources.layout.page_post_gallery, null);
            LinearLayout galleryLayout = (LinearLayout) findViewById(AppResources.id.layout_gallery);
            ImageView lastView = (ImageView) findViewById(AppResources.id.iv_image_chooser);
            lastView.getLayoutParams().height = screenWidth / 2;
            lastView.getLayoutParams().width = (int) ((screenWidth / 2.0F) / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                                                      activity.getResources().getDisplayMetrics())
                                                      * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76,
                                                                                  activity.getResources().getDisplayMetrics()));
            galleryLayout.updateViewLayout(lastView, lastView.getLayoutParams());

            mApp = GlobalContext.getInstance().getApplication();
            picker = new ImagePicker(fragment, activity);
            this.inflater = LayoutInflater.from(activity);
            initViews();
            updateStatus(0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void initViews() {
        scrollView = (HorizontalScrollView) findViewById(AppResources.id.layout_scroll_view);
        galleryLayout = (LinearLayout) findViewById(AppResources.id.layout_gallery);
        chooserView = (ImageView) findViewById(AppResources.id.iv_image_chooser);
        statusText = (TextView) findViewById(AppResources.id.tv_status_info);
        sizeText = (TextView) findViewById(AppResources.id.tv_size_info);
        chooserView.setOnClickListener(this);
    }

    public GalleryMenuFragment setMaxCount(int maxCount) {
        // 0 selects the default of 6; any other value, including a negative one, is stored as
        // given, and the tile visibility and status text are not refreshed here.
        this.maxCount = maxCount == 0 ? 6 : maxCount;
        return this;
    }

    public void setOnImageChangeListener(OnImageChangeListener listener) {
        this.listener = listener;
    }

    public void setLimitChecker(LimitChecker limitChecker) {
        this.limitChecker = limitChecker;
    }

    /**
     * Empties the list together with its image views, and resets the chooser tile and status text.
     */
    public void clearImages() {
        if (galleryLayout != null) {
            // The first imageUris.size() children are the image items, so this removes exactly
            // those and keeps the chooser tile; unlike removeAllImages it sends no listener
            // callbacks and leaves addedUris untouched.
            galleryLayout.removeViews(0, imageUris.size());
            chooserView.setVisibility(View.VISIBLE);
            updateStatus(0);
        }
        imageUris.clear();
    }

    /**
     * Returns the live list, so a caller that changes it breaks the index match with the strip's
     * child views.
     */
    public List<Uri> getImageUris() {
        return imageUris;
    }

    /**
     * Both intercept checks return false for every gesture.
     */
    public boolean shouldInterceptFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean shouldInterceptScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.iv_image_chooser) {
            showChooseDialog();
        } else if (id == AppResources.id.iv_close) {
            // The close button's tag is the Uri set in createItemView, identifying which item to
            // drop.
            Uri uri = (Uri) v.getTag();
            removeImage(uri);
            untrackAddedUri(uri);
        }
    }

    private void showChooseDialog() {
        ArrayList<NGListDialogAdapterItem> dataList = new ArrayList<NGListDialogAdapterItem>();

        NGListDialogAdapterItem takePhotoItem = new NGListDialogAdapterItem(getString(AppResources.string.label_gallery_menu_dialog_photo),
                                                                            0, true);
        NGListDialogAdapterItem chooseFromAlbumItem = new NGListDialogAdapterItem(getString(
                AppResources.string.label_gallery_menu_dialog_albums),
                                                                                  0, true);

        dataList.add(takePhotoItem);
        dataList.add(chooseFromAlbumItem);

        OnDialogItemClickListener dialogListener = new OnDialogItemClickListener() {
            @Override
            public void onItemClick(final NGDialog openDialog, Object data, View view, final int position) {

                // The chosen action starts only after the dialog has finished dismissing; position
                // 0 is the camera item and 1 the album item, in the order added to dataList.
                openDialog.dismiss(new NGDialog.OnDismissedListener() {
                    @Override
                    public void onDismissed() {
                        switch (position) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                pickFromAlbum();
                                break;
                        }
                    }
                });
            }
        };

        ListDialogAdapter listDialogAdapter = new ListDialogAdapter(getActivity(), dataList);
        NetErrorViewUtil.showNGDialog(getActivity(), listDialogAdapter, dialogListener);
    }

    public void takePhoto() {
        if (imageUris.size() < maxCount) {
            // A true return from canTakePhoto blocks the capture; with no checker set, capture
            // proceeds whenever there is room.
            boolean forbid = limitChecker != null && limitChecker.canTakePhoto();
            if (!forbid) {
                getPicker().captureImage();
            }
        } else {
            ToastUtil.showToast(activity.getString(AppResources.string.label_selected_image_warning_toast, maxCount));
        }
    }

    public void pickFromAlbum() {
        if (imageUris.size() < maxCount) {
            // A true return from canPickAlbum blocks the album pick, the same rule as takePhoto.
            boolean forbid = limitChecker != null && limitChecker.canPickAlbum();
            if (!forbid) {
                getPicker().pickImage();
            }
        } else {
            ToastUtil.showToast(activity.getString(AppResources.string.label_selected_image_warning_toast, maxCount));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Uri from the picker means no image was produced, and nothing is tracked or added.
        Uri uri = getPicker().onActivityResult(requestCode, resultCode, data);
        if (uri != null) {
            // request code of a photo taken with the camera
            if (requestCode == 9556) {
                // Only camera results enter addedUris; album results go straight to the strip.
                addedUris.add(uri);
                NgLog.error("add: " + uri.toString());
            }
            addImage(uri);
        }
    }

    /**
     * Converts a picker result without adding it to the strip or to addedUris, leaving that to the
     * caller.
     */
    public Uri resolvePickResult(int requestCode, int resultCode, Intent data) {
        return getPicker().onActivityResult(requestCode, resultCode, data);
    }

    public GalleryMenuFragment setImages(List<Uri> uris) {
        // Old images are removed one by one, so the listener sees a removal for each before the
        // additions; addImage does not check maxCount, so a longer list is shown in full.
        removeAllImages();
        if (uris == null || uris.isEmpty()) {
            return this;
        }
        for (Uri uri : uris) {
            addImage(uri);
        }
        return this;
    }

    public void removeAllImages() {
        // Always removes index 0, and each call shrinks the list by one, so the loop ends once the
        // list is empty.
        while (imageUris.size() > 0) {
            removeImage(imageUris.get(0));
        }
    }

    private void removeImage(Uri uri) {
        // The same index addresses both the child view and the list entry, relying on item views
        // preceding the chooser tile in list order; for example removing the second of six images
        // gives count 5, shows the tile again and reports 5.
        int index = imageUris.indexOf(uri);
        if (index < galleryLayout.getChildCount()) {
            galleryLayout.removeViewAt(index);
        }
        if (index < imageUris.size()) {
            imageUris.remove(index);
        }
        int count = imageUris.size();
        if (count < maxCount) {
            chooserView.setVisibility(View.VISIBLE);
        }
        updateStatus(count);
        if (listener != null) {
            listener.onImageRemoved(uri, count);
        }
    }

    /**
     * Only a Uri actually present in addedUris is logged.
     */
    private void untrackAddedUri(Uri uri) {
        boolean removed = addedUris.remove(uri);
        if (removed) {
            NgLog.error("remove: " + uri.toString());
        }
    }

    public void addImage(Uri uri) {
        View view = createItemView(uri);
        if (view == null) {
            return;
        }
        // Appending at index imageUris.size() places the new item directly before the chooser
        // tile.
        int index = imageUris.size();
        galleryLayout.addView(view, index);
        // The scroll to the right end is deferred by 200 ms so it runs after the new child has
        // been laid out.
        galleryLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 200);
        imageUris.add(uri);
        int count = imageUris.size();
        // Reaching maxCount hides the tile, so no further choose dialog can be opened from it.
        if (count >= maxCount) {
            chooserView.setVisibility(View.GONE);
        }
        updateStatus(count);
        if (listener != null) {
            listener.onImageAdded(uri, count);
        }
    }

    /**
     * Each item's close button carries its Uri as a tag and uses the fragment as click listener;
     * the image is sized the same way as the chooser tile.
     */
    private View createItemView(Uri uri) {
        FrameLayout item = (FrameLayout) inflater.inflate(AppResources.layout.page_post_gallery_item, null);
        View closeButton = item.findViewById(AppResources.id.iv_close);
        closeButton.setTag(uri);
        closeButton.setOnClickListener(this);

        NGImageView imageView = (NGImageView) item.findViewById(AppResources.id.iv_image);
        imageView.getLayoutParams().height = screenWidth / 2;
        imageView.getLayoutParams().width = (int) ((screenWidth / 2.0F) / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                                                                            activity.getResources().getDisplayMetrics())
                                                   * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76,
                                                                               activity.getResources().getDisplayMetrics()));

        item.updateViewLayout(imageView, imageView.getLayoutParams());

        // Uri strings starting with http are loaded as remote URLs; any other Uri is loaded by its
        // path through ImageLoader.toRequestUri.
        if (uri.toString().startsWith("http")) {
            imageView.setImageURL(uri.toString());
        } else {
            imageView.setImageURL(ImageLoader.toRequestUri(uri.getPath()));
        }
        return item;
    }

    /**
     * The string gets the current count and the remaining room; with 2 of 6 images it receives 2
     * and 4.
     */
    private void updateStatus(int count) {
        String s = activity.getString(AppResources.string.label_status_info, count, maxCount - count);
        statusText.setText(s);
    }

    public void setTotalSize(long size) {
        // A zero size hides the text with INVISIBLE, which keeps its layout space; other sizes are
        // formatted by FileUtils2.formatSize.
        if (size == 0) {
            sizeText.setVisibility(View.INVISIBLE);
        } else {
            String total = FileUtils2.formatSize(size);
            String s = activity.getString(AppResources.string.label_selected_image_size_info, total);
            sizeText.setText(s);
            sizeText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates the picker lazily when neither setup nor onCreateView built one, using the stored
     * fragment and activity.
     */
    private ImagePicker getPicker() {
        if (picker == null) {
            picker = new ImagePicker(fragment, activity);
        }
        return picker;
    }

    /**
     * The int passed to both callbacks is the image count after the change, not a position.
     */
    public interface OnImageChangeListener {
        void onImageAdded(Uri uri, int index);

        void onImageRemoved(Uri uri, int index);
    }

    /**
     * A true return from either method stops the matching request.
     */
    public interface LimitChecker {
        boolean canTakePhoto();

        boolean canPickAlbum();
    }

}
