/*
 * Full-screen photo viewer over a list of UserPhoto. onCreateView reads the arguments once and
 * builds the views in code: a ViewPager, an index label and, in edit mode only, two action
 * buttons. The pager adapter reads the list in homePageInfo directly. Button clicks go through
 * submitPhotos, which sends the new list and waits for PhotoSubmitResultListener. That listener
 * applies the change locally, rebuilds the pages, updates the label and marks the list changed,
 * which decides whether close hands a result back.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.KeyboardUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserPhoto;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 照片查看页: the photos of a home page ("param_photo_info") in a pager, opened at
 * "param_photo_index". In edit mode ("param_is_edit_mode") a photo can be made the avatar (first)
 * or deleted; each change is sent with the whole list ("update_user_photo_request") and, once the
 * server has it, shown here. Closing hands the list back under "param_photo_info".
 */
public class PhotoViewFragment extends BrivoviaBizFragment implements View.OnClickListener {

    /**
     * Action codes passed to submitPhotos and carried by PhotoSubmitResultListener to tell a
     * delete from a set-first.
     */
    final int clickTypeDelete = 1;
    final int clickTypeSetFirst = 2;

    /**
     * Holds the photo list shown and edited; onCreateView makes sure neither it nor its
     * userPhotoList is null.
     */
    UserPhotoInfo homePageInfo;
    ViewPager viewPager;
    PhotoPagerAdapter photoAdapter;
    View contentView;
    TextView indexText;
    TextView setFirstButton;
    TextView deleteButton;
    /**
     * Read from the arguments before createContentView runs, which builds the action buttons only
     * when this is true.
     */
    boolean editMode;
    /**
     * Set once a server-confirmed change has been applied; only then does close return the list.
     */
    boolean changed;
    DisplayOptions imageOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so the arguments are read and the views built only
        // the first time.
        if (rootView == null) {
            Bundle args = getBundleArguments();
            // Missing arguments open an empty list at position 0, outside edit mode.
            int index = 0;
            if (args != null) {
                // Needed for getParcelable to rebuild UserPhotoInfo from the arguments.
                args.setClassLoader(UserPhotoInfo.class.getClassLoader());
                homePageInfo = args.getParcelable("param_photo_info");
                editMode = args.getBoolean("param_is_edit_mode");
                index = args.getInt("param_photo_index");
            }
            // These checks leave a usable empty list, so getCount, showIndex and onClick can read
            // it directly.
            if (homePageInfo == null) {
                homePageInfo = new UserPhotoInfo();
            }
            if (homePageInfo.userPhotoList == null) {
                homePageInfo.userPhotoList = new ArrayList<UserPhoto>();
            }
            imageOptions = ImageOptions.getFadeInOptions();
            // contentView keeps the same root, so the result listener can hide the keyboard from
            // it.
            rootView = contentView = createContentView();
            viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
            photoAdapter = new PhotoPagerAdapter(this);
            viewPager.setAdapter(photoAdapter);
            // The pager starts at 0, so only an index from 1 up to the last photo moves it: index
            // 2 of 5 opens the third photo, while -1 or 7 stays on the first.
            if (index > 0 && index < homePageInfo.userPhotoList.size()) {
                viewPager.setCurrentItem(index, false);
            }
            // The label and the buttons get their first state from whichever page the pager ended
            // up on.
            showIndex(viewPager.getCurrentItem());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(getActivity());
        // The pager is built in code, so it gets a generated id instead of one from a layout.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 12dp padding shared by the label and both action buttons.
        int padding = ToastUtil.dpToPx(getActivity(), 12);
        indexText = new TextView(getActivity());
        indexText.setTextColor(Color.WHITE);
        indexText.setPadding(padding, padding, padding, padding);
        root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        // setFirstButton stays null outside edit mode; showIndex checks it to learn whether the
        // buttons exist.
        if (editMode) {
            LinearLayout actions = new LinearLayout(getActivity());
            actions.setOrientation(LinearLayout.HORIZONTAL);
            setFirstButton = createAction(getString(elritia.wk.R.string.txt_avatar), padding);
            deleteButton = createAction(getString(elritia.wk.R.string.delete), padding);
            actions.addView(setFirstButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            actions.addView(deleteButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(actions, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
        }
        return root;
    }

    private TextView createAction(String text, int padding) {
        TextView action = new TextView(getActivity());
        action.setText(text);
        action.setTextColor(Color.WHITE);
        action.setGravity(Gravity.CENTER);
        action.setPadding(padding, padding, padding, padding);
        // Both buttons send clicks to onClick, which tells them apart by reference.
        action.setOnClickListener(this);
        return action;
    }

    /**
     * Shows "n/m" for the photo at position; the first photo is the avatar and can't be set first.
     */
    final void showIndex(int position) {
        // Position 0 of 3 photos shows "1/3" and hides set-first; with no photos the label is
        // empty and delete is hidden.
        int count = homePageInfo.userPhotoList.size();
        indexText.setText(count == 0 ? "" : (position + 1) + "/" + count);
        if (setFirstButton != null) {
            setFirstButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            // Only setFirstButton is null-checked, since deleteButton is always created together
            // with it.
            deleteButton.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    final void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public void onClick(View v) {
        // With no photos there is nothing at the current position, so neither action runs; this
        // keeps the index in submitPhotos valid.
        if (homePageInfo.userPhotoList.isEmpty()) {
            return;
        }
        if (v == setFirstButton) {
            // Set-first goes to the server at once; delete asks for confirmation first.
            submitPhotos(homePageInfo.userPhotoList, clickTypeSetFirst);
        } else if (v == deleteButton) {
            MessageBoxDialog dialog = new MessageBoxDialog(getActivity());
            dialog.setTitle(getString(elritia.wk.R.string.confirm_delete));
            dialog.setButton1Text(getString(elritia.wk.R.string.cancel));
            dialog.setButton2Text(getString(elritia.wk.R.string.confirm));
            dialog.listener = new PhotoListChangeListener(this);
            dialog.show();
        }
    }

    /**
     * Sends the list as it is to be after the change: without the current photo for a delete (it
     * leaves the list here once the server confirms), with the current photo first for set-first.
     */
    final void submitPhotos(ArrayList<UserPhoto> list, int clickType) {
        // The current pager position picks the photo acted on; the result listener reads the same
        // position again.
        int current = viewPager.getCurrentItem();
        ArrayList<UserPhoto> sent = list;
        if (clickType == clickTypeDelete) {
            // Delete edits a copy and leaves the shown list intact until the reply: A, B, C at
            // position 1 sends A, C.
            sent = new ArrayList<UserPhoto>(list);
            sent.remove(current);
        } else if (clickType == clickTypeSetFirst) {
            // Set-first reorders the shown list itself before any reply: A, B, C at position 2
            // becomes C, A, B, and that list is sent.
            list.add(0, list.remove(current));
        }
        // Each photo becomes an object with id, photoUrl and thumbnailsUrl, and the array goes out
        // as one string under "photo_list".
        JSONArray photoArray = new JSONArray();
        try {
            for (UserPhoto photo : sent) {
                JSONObject item = new JSONObject();
                item.put("id", photo.id);
                item.put("photoUrl", photo.photoUrl);
                item.put("thumbnailsUrl", photo.thumbnailsUrl);
                photoArray.put(item);
            }
        } catch (Exception e) {
            // A JSON error is logged, and the array built so far is still sent.
            StatLogger.error(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString("photo_list", photoArray.toString());
        // The reply reaches PhotoSubmitResultListener together with the same clickType.
        sendMessageForResult("update_user_photo_request", bundle, new PhotoSubmitResultListener(this, clickType));
    }

    /**
     * Hands the list back when something changed, and closes the page.
     */
    final void close() {
        // Without a confirmed change no result bundle is set, so the caller gets nothing back.
        if (changed) {
            Bundle result = new Bundle();
            result.putParcelable("param_photo_info", homePageInfo);
            setResultBundle(result);
        }
        popCurrentFragment();
    }

    @Override
    public boolean goBack() {
        // Back goes through close, so a changed list is handed back before the page is popped.
        close();
        return true;
    }

    /**
     * Pager adapter over the fragment's live list; each page is a plain NGImageView filling the
     * pager.
     */
    static final class PhotoPagerAdapter extends PagerAdapter {
        final PhotoViewFragment fragment;

        PhotoPagerAdapter(PhotoViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.homePageInfo.userPhotoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a deleted or moved
            // photo doesn't leave a page showing the wrong picture.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NGImageView photoView = new NGImageView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads the full photoUrl rather than the thumbnail, with the fragment's fade-in
            // options.
            photoView.setImageURL(ImageUrlUtil.formatUrl(fragment.homePageInfo.userPhotoList.get(position).photoUrl), fragment.imageOptions);
            photoView.setOnClickListener(new PhotoTapListener(this));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Handles the result of a photo list update started from PhotoViewFragment for a delete or
     * set-first action.
     */
    private static class PhotoSubmitResultListener extends IResultListener {
        final PhotoViewFragment fragment;

        final int clickType;

        PhotoSubmitResultListener(PhotoViewFragment photoViewFragment, int currentType) {
            fragment = photoViewFragment;
            clickType = currentType;
        }

        @Override
        public void onResult(Bundle resultData) {
            // The result may arrive after the fragment has been detached; in that case its views are
            // not touched.
            if (fragment.isAdded() && fragment.getActivity() != null) {
                // The class loader must be set before getParcelable can unmarshal UserPhotoInfo.
                resultData.setClassLoader(UserHomePageInfo.class.getClassLoader());
                // The returned photos only signal success; the local list is changed as shown
                // below, not replaced by them.
                UserPhotoInfo r = resultData.getParcelable("photos");
                if (r != null) {
                    if (clickType == fragment.clickTypeDelete) {
                        // Removes the photo at the current pager position; the delete is only applied
                        // locally after the server confirms it.
                        fragment.homePageInfo.userPhotoList.remove(fragment.viewPager.getCurrentItem());
                    } else if (clickType == fragment.clickTypeSetFirst) {
                        // After set-first the photo is at index 0, so the pager jumps there without
                        // animation.
                        fragment.viewPager.setCurrentItem(0, false
                        );
                    }
                    // Runs for both actions, so the pages, the "n/m" label and the buttons follow
                    // the new list.
                    fragment.photoAdapter.notifyDataSetChanged();
                    fragment.showIndex(fragment.viewPager.getCurrentItem());
                    // Marks the list as changed, so close hands it back.
                    fragment.setChanged(true);
                }
                // The keyboard is hidden whenever the fragment is still attached, whether or not
                // the reply held photos.
                KeyboardUtils.hideSoftInput(fragment.contentView);
            }
        }
    }
}
