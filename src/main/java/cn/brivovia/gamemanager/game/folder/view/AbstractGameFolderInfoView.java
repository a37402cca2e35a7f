/*
 * Base view for one game-folder section: a title bar with a "more" view, a divider, and a paged
 * grid of items inside a state view that switches between loading, content, empty and error.
 * Subclasses fill in the title and state view during construction, supply page size and page
 * views, bind each item, and fetch data. loadData runs queryItems on a worker thread and applies
 * the result on the UI thread. The data then flows through items, the page helpers and the two
 * adapters into bindItem. Horizontal spacing for icons, title and divider is derived once from the
 * screen width in init.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.folder.GameFolderActivity;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.network.NetworkChecker;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.PageIndicator;
import cn.brivovia.library.uilib.generic.base.NGViewPager;
import cn.brivovia.library.util.DisplayUtil;

import com.alralix.export.NGImageView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public abstract class AbstractGameFolderInfoView<T> extends LinearLayout {
    protected Context context;
    protected View containerRoot;
    protected int itemGap;
    /**
     * LoadTask changes the state view only while this is non-null.
     */
    private StateListener stateListener = new GameFolderStateCallback(this);
    protected ImageLoaderBase.DisplayOptions imageOptions;

    protected NGStateView stateView;
    protected TextView titleView;
    protected TextView moreView;
    protected View titleContainer;
    protected View dividerView;
    protected PageIndicator pageIndicator;
    protected NGViewPager viewPager;
    /**
     * Null until the first successful non-empty load, and replaced as a whole each time;
     * getPageItems and getPageCount read it, so they should only run after that, e.g. from
     * refreshView.
     */
    protected List<T> items;

    public AbstractGameFolderInfoView(Context context) {
        super(context);
        init(context);
    }

    public AbstractGameFolderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractGameFolderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbstractGameFolderInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;

        int iconSize = DisplayUtil.dipToPx(context, 45f);
        int round = DisplayUtil.dipToPx(context, 6f);
        // Splits the width left after four icons into ten gaps. Example: a 1080px screen with
        // 135px icons (45dp at density 3) gives (1080 - 540) / 10 = 54px.
        itemGap = (NetworkChecker.getScreenWidth(context) - iconSize * 4) / 10;
        imageOptions = ImageOptions.getRoundIconColorOptions(iconSize, iconSize, round, ImageOptions.defaultIconRes);

        // Inflated with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.game_folder_game_container, this, true);
        containerRoot = findViewById(R.id.game_container_root);
        titleContainer = findViewById(R.id.game_title_container);
        titleView = (TextView) findViewById(R.id.game_title);
        moreView = (TextView) findViewById(R.id.game_more);
        dividerView = findViewById(R.id.divider);
        viewPager = (NGViewPager) findViewById(R.id.recommend_game_vp);
        pageIndicator = (PageIndicator) findViewById(R.id.recommend_game_indicator);
        stateView = (NGStateView) findViewById(R.id.game_container);

        // The title bar and divider are inset by two gaps on each side, 108px in the example
        // above.
        setHorizontalMargin(titleContainer, itemGap * 2);
        setHorizontalMargin(dividerView, itemGap * 2);

        // These hooks run from the superclass constructor, before any subclass field initializers,
        // so implementations must not rely on the subclass's own fields yet.
        setStateViewResId(stateView);
        setTitleView(titleView, moreView);
    }

    private static void setHorizontalMargin(View view, int margin) {
        // The cast requires the view's parent to give MarginLayoutParams, otherwise a
        // ClassCastException is thrown.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        view.setLayoutParams(lp);
    }

    /**
     * 子类在初始化时调用此方法给stateView设置param
     */
    public abstract void setStateViewResId(NGStateView stateView);

    /**
     * 初始化标题栏
     */
    public abstract void setTitleView(TextView titleView, TextView moreView);

    public abstract void refreshView();

    public abstract int getPageSize();

    public abstract View createPage(ViewGroup container, int position);

    public abstract void bindItem(T item, ItemViewHolder holder);

    /**
     * Called from doInBackground on a pool thread, so implementations must not touch views.
     */
    public abstract LoadResult queryItems();

    /**
     * Pages are contiguous slices of items. Example with page size 8 and 10 items: page 1 gives
     * from 8 and to min(15, 9) = 9, i.e. 2 items; page 2 has from 16 > 9 and gets an empty list. A
     * non-empty result is a subList view backed by items, not a copy.
     */
    protected final List<T> getPageItems(int position) {
        List<T> pageItems;
        int fromIndex = position * getPageSize();
        if (fromIndex > items.size() - 1) {
            pageItems = new ArrayList<T>();
        } else {
            int toIndex = Math.min(fromIndex + getPageSize() - 1, items.size() - 1);
            pageItems = items.subList(fromIndex, toIndex + 1);
        }
        return pageItems;
    }

    protected final int getPageCount() {
        int pageSize = getPageSize();
        // Ceiling division, e.g. 10 items at 8 per page gives 2 pages, and 0 items gives 0;
        // getPageSize must return a positive value or this divides by zero.
        int pageCount = items.size() % pageSize == 0 ? items.size() / pageSize : items.size() / pageSize + 1;
        return pageCount;
    }

    /**
     * Each call starts an independent task on the shared pool, so overlapping loads can finish in
     * any order and the last onPostExecute decides the shown state.
     */
    public final void loadData() {
        new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface StateListener {
    }

    private final class LoadTask extends AsyncTask<Void, Void, LoadResult> {
        @Override
        protected LoadResult doInBackground(Void... params) {
            return queryItems();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the query starts, so the loading state is shown first.
            if (null != stateListener) {
                showLoading();
            }
        }

        @Override
        protected void onPostExecute(LoadResult result) {
            // Results are applied only when the framework's current activity is a
            // GameFolderActivity. Otherwise the result is dropped and the state view keeps
            // whatever it showed.
            if (GenericFramework.getInstance().getEnvironment().getCurrentActivity() instanceof GameFolderActivity && stateListener != null) {
                if (result.success) {
                    // A successful query with null or no items shows the empty state and leaves
                    // items unchanged.
                    if (result.items != null && !result.items.isEmpty()) {
                        items = result.items;

                        // refreshView runs before showContent, so subclasses rebuild pages while
                        // the loading state is still visible.
                        refreshView();

                        showContent();
                    } else {
                        showEmpty();
                    }
                } else {
                    showError();
                }
            }
        }
    }

    /**
     * A non-static inner class, so subclasses create it through an instance of this view; its
     * fields are package-private.
     */
    public final class LoadResult {
        boolean success;
        List<T> items;
    }

    protected final void showLoading() {
        stateView.setState(NGStateView.ViewState.LOADING);
    }

    protected final void showContent() {
        stateView.setState(NGStateView.ViewState.CONTENT);
    }

    protected final void showEmpty() {
        stateView.setState(NGStateView.ViewState.EMPTY);
    }

    protected final void showError() {
        stateView.setState(NGStateView.ViewState.ERROR);
    }

    /**
     * Caches the three child views of one grid cell so recycled cells skip the lookups.
     */
    public final class ItemViewHolder {
        public NGImageView iconView;
        public TextView nameView;
        public NGImageView downloadIconView;
    }

    /**
     * 按页显示多个游戏的ViewPager适配器
     */
    protected final class FolderPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check, so the page object from instantiateItem must be the page view
            // itself.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The adapter never adds the page to the container, so createPage must add the view it
            // returns.
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                // Only View keys are removed, matching what instantiateItem returns.
                container.removeView((View) object);
            }
        }
    }

    /**
     * 游戏列表
     *
     */
    protected final class GameItemAdapter extends BaseAdapter {

        /**
         * Holds one page's slice and hides the outer items field inside this adapter.
         */
        private List<T> items;

        public GameItemAdapter(List<T> pageItems) {
            this.items = pageItems;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // A fresh cell is inflated and its holder is stored in the tag. A recycled cell reuses
            // the holder from its tag, so bindItem must set every field it uses, or old values
            // will show.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.game_folder_page_game_item, parent, false);

                holder.iconView = (NGImageView) convertView.findViewById(R.id.game_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.game_name);
                holder.downloadIconView = (NGImageView) convertView.findViewById(R.id.game_download_icon);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            T item = items.get(position);

            bindItem(item, holder);

            return convertView;
        }
    }

}
