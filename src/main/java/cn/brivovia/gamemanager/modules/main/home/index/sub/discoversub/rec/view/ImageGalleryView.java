/*
 * Shows 24 image cells as three horizontal rows of eight that drift sideways on their own. setData
 * spreads the URL list over the rows, repeating it when it is short. Each row's adapter reports an
 * effectively endless count and wraps positions with modulo. A Handler advances every row by 2 px
 * every 60 ms; the chain starts only once data is bound and the view is attached, and detaching
 * stops it.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryView extends LinearLayout {

    /**
     * The three rows come from the inflated layout and are filled by bindRow with eight URLs each.
     */
    private HorizontalRecyclerView firstRow;
    private HorizontalRecyclerView secondRow;
    private HorizontalRecyclerView thirdRow;

    public ImageGalleryView(Context context) {
        super(context);
        initViews();
    }

    public ImageGalleryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageGalleryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = 21)
    public ImageGalleryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the layout into this view itself, so the three rows are children of this
     * LinearLayout, then gives each row the same horizontal setup.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.layout_view_image_list, this, true);
        firstRow = (HorizontalRecyclerView) findViewById(MainResources.IdRes.rv_1);
        secondRow = (HorizontalRecyclerView) findViewById(MainResources.IdRes.rv_2);
        thirdRow = (HorizontalRecyclerView) findViewById(MainResources.IdRes.rv_3);

        setupRecyclerView(firstRow);
        setupRecyclerView(secondRow);
        setupRecyclerView(thirdRow);

    }

    /**
     * Configures one row, whatever the parameter name says. Nested scrolling is off, items run
     * horizontally with a 12 dp decoration, and the two flags switch off the row's own touch
     * handling.
     */
    private void setupRecyclerView(HorizontalRecyclerView firstRow) {
        firstRow.setNestedScrollingEnabled(false);
        firstRow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        firstRow.addItemDecoration(new DividerItemDecoration(KeyboardUtil.dpToPx(getContext(), 12)));
        firstRow.setAllowTouch(false);
        firstRow.setDispatchTouchEvent(false);

    }

    /**
     * Builds a fresh adapter for every call, so each setData replaces the rows' previous adapters.
     * Every item uses the single image holder type registered as 0.
     */
    private void bindRow(List<String> list, HorizontalRecyclerView rv) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.registerWithData(0, ImageViewHolder.LAYOUT_ID, ImageViewHolder.class, null);
        HeaderFooterAdapter<String> headerFooterAdapter = new HeaderFooterAdapter<String>(getContext(), new ArrayList<String>(), adapter) {

            // 两张及以上时无限循环
            @Override
            public int getItemCount() {
                // An empty list gives 0 items and a single URL gives 1 item with no looping. Two
                // or more URLs report Integer.MAX_VALUE, so the row never reaches an end while it
                // auto-scrolls.
                return getDataList().size() < 2 ? getDataList().size() : Integer.MAX_VALUE;
            }

            @Override
            public void bindHolder(BaseViewHolder holder, int position) {
                // Maps the huge virtual position back onto the real list; for example, position 19
                // in a row of 8 binds URL 3. A count of 0 means this is never reached with an
                // empty list.
                super.bindHolder(holder, position % getDataList().size());
            }
        };
        headerFooterAdapter.setData(list);
        rv.setAdapter(headerFooterAdapter);

    }

    /**
     * Does nothing before data is bound or while detached. Otherwise the Handler would scroll rows
     * with no adapter, or run while the view is off screen.
     */
    private void startAutoScroll() {
        if (!dataReady || !ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        // Clearing pending ticks first keeps a single self-repeating chain. Without it, a repeated
        // setData or attach would add a second chain and double the speed.
        scrollHandler.removeMessages(1021);
        scrollHandler.sendEmptyMessage(1021);
    }

    private void stopAutoScroll() {
        scrollHandler.removeMessages(1021);
    }

    /**
     * 2 px every 60 ms is roughly 33 px per second on each row.
     */
    private static final int SCROLL_STEP_PX = 2;
    private static final int DELAY_MS = 60;

    /**
     * Set by the first non-empty setData and never cleared. Attaching resumes scrolling only after
     * that.
     */
    private boolean dataReady = false;

    /**
     * A null or empty list is ignored and leaves whatever rows were bound before.
     */
    public void setData(List<String> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // 3行 每行8个
        List<String> firstList = new ArrayList<>();
        List<String> secondList = new ArrayList<>();
        List<String> thirdList = new ArrayList<>();

        final int MAX_COLUMNS = 8;

        // Always fills exactly 24 slots (3 rows × 8). Slots past the list wrap with modulo. For
        // example, 5 URLs give row one u0 u1 u2 u3 u4 u0 u1 u2 and row two u3 u4 u0 u1 u2 u3 u4
        // u0.
        for (int i = 0; i < MAX_COLUMNS * 3; i++) {

            String item;
            if (i < dataList.size()) {
                item = dataList.get(i);
            } else {
                item = dataList.get(i % dataList.size());
            }

            // Slots 0–7 go to the first row, 8–15 to the second and 16–23 to the third.
            if (i < MAX_COLUMNS) {
                firstList.add(item);
            } else if (i < 2 * MAX_COLUMNS) {
                secondList.add(item);
            } else {
                thirdList.add(item);
            }
        }

        bindRow(firstList, firstRow);
        bindRow(secondList, secondRow);
        bindRow(thirdList, thirdRow);

        // 第一行和第三行错开起始位置
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the new adapters' layout pass. It shifts rows one and
                // three by 26 dp so their images sit staggered against row two.
                firstRow.scrollBy(KeyboardUtil.dpToPx(getContext(), 26), 0);
                thirdRow.scrollBy(KeyboardUtil.dpToPx(getContext(), 26), 0);
            }
        });

        // Must be set before startAutoScroll, which returns early while this flag is false.
        dataReady = true;
        startAutoScroll();
    }

    /**
     * Resumes scrolling when the view returns to a window, provided data was already bound.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    /**
     * Drops pending ticks so rows stop moving and no messages remain queued against a detached
     * view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1021 is the only message id used. Each tick moves all three rows by the same step.
            if (msg.what == 1021) {
                firstRow.scrollBy(SCROLL_STEP_PX, 0);
                secondRow.scrollBy(SCROLL_STEP_PX, 0);
                thirdRow.scrollBy(SCROLL_STEP_PX, 0);

                // Re-posts itself, so scrolling continues until stopAutoScroll or startAutoScroll
                // removes message 1021.
                scrollHandler.sendEmptyMessageDelayed(1021, DELAY_MS);
            }
        }
    };


    /**
     * Holder for one gallery cell. The adapter hands it the URL as an Object, and bindImage stores
     * the URL and starts the image load.
     */
    public static class ImageViewHolder extends BaseViewHolder {

        public static int LAYOUT_ID = MainResources.LayoutRes.layout_view_image;
        ImageLoadView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageLoadView) findView(MainResources.IdRes.image);
        }

        @Override
        public void setData2(Object data) {
            // The data must be a String URL, since it is cast without a check.
            bindImage((String) data);
        }

        public void bindImage(String url) {
            super.setData2(url);
            ImageLoader.display(imageView, url);
        }
    }

    private static final int ITEMS_PER_ROW = 8;
    private static final int ITEM_HEIGHT_DP = 52;

}
