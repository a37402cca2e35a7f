/*
 * Shows recommended games as a horizontally paged carousel inside a dialog fragment, built from
 * the parcelable list, start index and slot id passed in its arguments. The nested pager adapter
 * inflates one card per list entry, tags the card with its position and wires its download button
 * to a RecommendDownloadClickListener. That listener and RecommendAnimatorListener remove entries
 * from gameList and call notifyDataSetChanged. RecommendPageChangeListener keeps atStart in step
 * with the pager's scroll state. Touching the areas above or below the pager reports the page last
 * made primary back as "bundle_index" and closes the dialog.
 */
package cn.brivovia.gamemanager.game.recommend;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class InstallResultRecommendGameDialog extends BaseDialogFragment implements View.OnClickListener {

    private View animationView;

    private View currentView;

    /**
     * 当前滑到那个position
     */
    private int currentPosition;

    /**
     * 页面是否处于静止状态
     */
    boolean atStart = true;

    /**
     * Backing list for the pager. RecommendAnimatorListener removes entries from it in place after
     * a card's removal animation, so every later position shifts down by one each time.
     */
    List<DownLoadItemDataWrapper> gameList = new ArrayList();

    /**
     * Colour for each card's left and right strips. It stays 0 (fully transparent) unless
     * onCreateView finds a ColorDrawable background on the root view's parent.
     */
    private int backgroundColor;

    /**
     * Page shown first. It is read from "bundle_index" and stays 0 when there are no arguments.
     */
    private int initialPosition;

    RecommendPagerAdapter adapter;

    ViewPager viewPager;

    /**
     * Passed as the argument of the "recsys_*" stat events recorded by the listeners.
     */
    String slotId;

    /**
     * True from the start of a card removal animation until it ends or is cancelled; the download
     * button does nothing while it is set.
     */
    boolean animating = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundleArguments is read as the dialog's argument bundle; with none, the list stays empty
        // and initialPosition stays 0.
        Bundle extras = bundleArguments;
        if (extras != null) {
            ArrayList<DownLoadItemDataWrapper> list = extras.getParcelableArrayList("bundle_key");
            if (list != null) {
                // Copied into a fresh list, so removals during the dialog's life change only this
                // copy.
                gameList = new ArrayList<DownLoadItemDataWrapper>(list);
            }
            initialPosition = extras.getInt("bundle_index");
            slotId = extras.getString("slotId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.install_result_recommend_dialog, viewGroup, false);

        viewPager = (ViewPager)view.findViewById(R.id.game_list_view_pager);
        // The pager spans the full screen width, and the side padding narrows each page to 270dp,
        // centred. For example, a 1080px screen at density 3 gives 810px pages and (1080 - 810) /
        // 2 = 135px of padding on each side.
        viewPager.getLayoutParams().width = DensityUtil.getScreenWidth(getContext());
        int width = DensityUtil.dipToPx(getContext(), 270);
        int padding = (DensityUtil.getScreenWidth(getContext()) - width) / 2;
        viewPager.setPadding(padding, 0, padding, 0);

        //透明背景色
        backgroundColor = 0;
        // Only a parent that is a View with a ColorDrawable background supplies the colour, and
        // only on API 11+, where ColorDrawable.getColor exists; in every other case the colour
        // stays 0.
        ViewParent windowBackground = view.getParent();
        if (windowBackground instanceof View) {
            Drawable drawable = ((View)windowBackground).getBackground();
            if (drawable instanceof ColorDrawable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    backgroundColor = ((ColorDrawable)drawable).getColor();
                }
            }
        }

        // Both areas outside the cards share onClick, which reports the current page and closes
        // the dialog.
        view.findViewById(R.id.top_view).setOnClickListener(this);
        view.findViewById(R.id.bottom_view).setOnClickListener(this);

        animationView = view.findViewById(R.id.animation_view);

        // Keeps up to two pages on each side alive, so the download listener's findViewWithTag
        // lookups of index ±1 and ±2 can find neighbouring cards.
        viewPager.setOffscreenPageLimit(2);
        adapter = new RecommendPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new RecommendPageChangeListener(this));

        //设置游戏初始显示的view
        viewPager.setCurrentItem(initialPosition);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the dialog cancelable again each time it resumes.
        setCancelable(true);

    }

    @Override
    public void onClick(View v) {
        // currentPosition comes from the adapter's last setPrimaryItem call, so the receiver
        // learns which card was centred when the dialog was closed.
        Bundle requestBundle = new Bundle();
        requestBundle.putInt("bundle_index", currentPosition);
        dispatchResult(requestBundle);
        dismissAllowingStateLoss();
    }

    final class RecommendPagerAdapter extends PagerAdapter {

        /**
         * Explicit handle to the outer dialog. RecommendDownloadClickListener and
         * RecommendAnimatorListener use it to reach the list, the pager and the flags.
         */
        final InstallResultRecommendGameDialog dialog = InstallResultRecommendGameDialog.this;

        /**
         * Position of the centred page; getItemPosition compares page tags against it to decide
         * which pages to rebuild after a removal.
         */
        private int primaryPosition;

        private DisplayOptions imageOptions;

        public RecommendPagerAdapter() {
            imageOptions = ImageOptions.getRoundedAvatarOptions();
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this as pages settle; it mirrors the position into the dialog so
            // onClick can report it.
            primaryPosition = position;
            currentPosition = primaryPosition;
            if (object instanceof View) {
                currentView = (View)object;
            }
        }

        @Override
        public final int getCount() {
            return gameList.size();
        }

        /**
         * 孩子都会由适配器管理.
         */
        @Override
        public final boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.install_result_recommend_game_item, container, false);
            // The position tag is how getItemPosition and the download listener's findViewWithTag
            // calls find this card again.
            view.setTag(Integer.valueOf(position));
            DownLoadItemDataWrapper downLoadItemData = gameList.get(position);
            NGImageView ivIcon = (NGImageView)view.findViewById(R.id.game_icon_iv);
            ivIcon.setImageURL(downLoadItemData.getAppIconUrl(), imageOptions);
            TextView tvName = (TextView)view.findViewById(R.id.game_name_tv);
            tvName.setText(downLoadItemData.getGameName());
            TextView tvType = (TextView)view.findViewById(R.id.game_type_tv);
            tvType.setText(downLoadItemData.getTvGameTypeText(false));
            TextView tvContent = (TextView)view.findViewById(R.id.game_desc_tv);
            tvContent.setText(downLoadItemData.getRecommendContent());
            view.findViewById(R.id.left_view).setBackgroundColor(backgroundColor);
            view.findViewById(R.id.right_view).setBackgroundColor(backgroundColor);
            TextView tvDownloadBtn = (TextView)view.findViewById(R.id.game_download_btn);
            // The listener captures this position. Pages rebuilt after a removal get new listeners
            // carrying their new position.
            tvDownloadBtn.setOnClickListener(new RecommendDownloadClickListener(this, position, downLoadItemData));

            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View)object);
            }
        }

        @Override
        public final int getItemPosition(Object object) {
            // An empty list marks every page stale, so ViewPager removes them all.
            if (gameList != null && gameList.size() == 0) {
                return POSITION_NONE;
            }
            if (object instanceof View) {
                View view = (View)object;
                if (view.getTag() instanceof Integer) {
                    int tag = (Integer)view.getTag();
                    // Pages at or after the centred one are rebuilt, and those before it are kept.
                    // With the centred page at 2, the cards tagged 2 and 3 return POSITION_NONE
                    // and are re-created for the entries that moved into their slots, while the
                    // card tagged 1 returns POSITION_UNCHANGED.
                    return primaryPosition <= tag ? POSITION_NONE : POSITION_UNCHANGED;
                }
            }
            return POSITION_UNCHANGED;
        }


    }
}
