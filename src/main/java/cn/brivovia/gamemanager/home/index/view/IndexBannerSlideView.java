/*
 * Shows a home-page banner carousel in a ViewPager, with one dot indicator per item and automatic
 * page advancing. setDataList rebinds or creates one BannerItemView per BannerData and resizes the
 * dot row to match. It then notifies the adapter, jumps to the requested item and restarts
 * auto-switching. The adapter reports two pages more than there are items: page 0 shows the last
 * item and page n+1 shows the first, so real item i sits at page i+1. An AutoSwitchHandler reposts
 * itself every 3000 ms and advances the pager by one page. Touch down stops the handler, and touch
 * up starts a new one.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.listener.ScrollListenerContract;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 首页的图片滚动条
 */
public class IndexBannerSlideView extends RelativeLayout {

    /**
     * Color of unselected dots: white with alpha 0x7f, so about half transparent.
     * SELECTED_DOT_COLOR is opaque white.
     */
    static int DEFAULT_DOT_COLOR = Color.parseColor("#7fffffff");
    static int SELECTED_DOT_COLOR = Color.WHITE;

    public static final class BannerData {
        public String imageUrl;
        public String title;
        public String subtitle;
    }

    public interface OnItemClickListener {
    }

    /**
     * Replaced by the list passed to setDataList, not copied. The adapter and setCurrentPosition
     * read its size.
     */
    List<BannerData> bannerList = new ArrayList<>();
    /**
     * Item views are reused by index across setDataList calls and are never removed, so this list
     * can hold more views than bannerList has items.
     */
    private List<BannerItemView> itemViews = new ArrayList<>();
    private AutoSwitchHandler autoSwitchHandler;
    ViewPager viewPager;
    LinearLayout dotContainer;
    OnItemClickListener itemClickListener;
    private BannerPagerAdapter pagerAdapter;
    ScrollListenerContract statHelper;

    public IndexBannerSlideView(Context context) {
        super(context);
        initView();
    }

    public IndexBannerSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.index_banner_slideview, this, true);

        viewPager = (ViewPager) findViewById(R.id.index_banner_viewpager);
        dotContainer = (LinearLayout) findViewById(R.id.index_banner_dot);
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new IndexBannerPageChangeListener(this));
    }

    /**
     * 停止自动滚动
     */
    private void stopAutoSwitch() {
        if (autoSwitchHandler != null) {
            autoSwitchHandler.removeMessages(AutoSwitchHandler.AUTO_SWITCH_MESSAGE_ID);
        }

        // Nulling the field is what ends the repost loop: handleMessage only reposts while
        // autoSwitchHandler is non-null.
        autoSwitchHandler = null;
    }

    public final void startAutoSwitch() {
        stopAutoSwitch();
        // A new Handler is created on each start, bound to the looper of the calling thread, and
        // the first advance is scheduled 3000 ms later.
        autoSwitchHandler = new AutoSwitchHandler();
        autoSwitchHandler.sendEmptyMessageDelayed(AutoSwitchHandler.AUTO_SWITCH_MESSAGE_ID, AutoSwitchHandler.AUTO_SWITCH_INTERVAL);
    }

    public void setDataList(List<BannerData> bannerDataList) {
        setDataList(bannerDataList, null);
    }


    public void setDataList(List<BannerData> bannerDataList, ScrollListenerContract helper) {
        setDataList(bannerDataList, helper, 0);

    }

    public void setDataList(List<BannerData> bannerDataList, ScrollListenerContract helper, int position) {
        stopAutoSwitch();
        this.statHelper = helper;
        this.bannerList = bannerDataList;
        // Views at indices below oldsize are rebound in place; only the extra indices get a new
        // BannerItemView.
        int oldsize = itemViews.size();
        int newsize = bannerDataList.size();
        for (int i = 0; i < newsize; i++) {
            BannerData data = bannerDataList.get(i);
            if (i < oldsize) {
                itemViews.get(i).bind(data.imageUrl, data.title, data.subtitle, helper);
            } else {
                BannerItemView itemView = new BannerItemView(getContext());
                itemView.bind(data.imageUrl, data.title, data.subtitle, helper);
                // New views get a click listener only if one is already registered;
                // setOnItemClickListener covers views created before registration.
                if (itemClickListener != null) {
                    itemView.setOnClickListener(new IndexBannerItemClickListener(this, i));
                }
                itemViews.add(itemView);
            }
        }

        int size = bannerDataList.size();
        // Grows or shrinks the dot row to exactly one DotView per item. Each added dot has a 5dp
        // right margin. Dots are removed from the end, for example going from 5 dots to 3 removes
        // the last two.
        if (size > dotContainer.getChildCount()) {
            int add = size - dotContainer.getChildCount();
            for (int i = 0; i < add; i++) {
                DotView dotView = new DotView(dotContainer.getContext());
                LinearLayout.LayoutParams dotparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dotparam.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 5), 0);
                dotView.setLayoutParams(dotparam);
                dotContainer.addView(dotView);
            }
        } else {
            int remove = dotContainer.getChildCount() - size;
            for (int i = 0; i < remove; i++) {
                dotContainer.removeViewAt(dotContainer.getChildCount() - 1);
            }

        }
        // The adapter must be notified of the new count before jumping, or setCurrentItem works
        // against the old page count.
        pagerAdapter.notifyDataSetChanged();
        setCurrentPosition(position);
        startAutoSwitch();
    }

    public void setCurrentPosition(int position) {
        // Positions outside 0..size-1 are ignored. Valid ones are shifted by 1 because page 0 is
        // the leading copy of the last item.
        if (position >= 0 && position <= bannerList.size() - 1) {
            synchronized (viewPager) {
                viewPager.setCurrentItem(position + 1);
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Auto-switching pauses while a finger is down and restarts on release. The event is still
        // passed to super, so this layout does not intercept the gesture itself.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoSwitch();
                break;
            case MotionEvent.ACTION_UP:
                startAutoSwitch();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Forces a 720:300 aspect ratio whatever the parent offers; for example, a width of 1080
        // px gives an exact height of 450 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (300.0 * width / 720), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        // Rebinds every existing item view with a listener that carries its index.
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setOnClickListener(new IndexBannerItemClickListener(this, i));
        }
    }

    final class DotView extends View {

        private int dotColor;
        int radius;

        public DotView(Context context) {
            super(context);
            dotColor = DEFAULT_DOT_COLOR;
            radius = DensityUtil.dpToPx(getContext(), 5);
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The dot is measured as a square of side 2*radius, which is 10dp, and onDraw fills a
            // circle centered in it.
            setMeasuredDimension(radius * 2, radius * 2);
        }

        public final void setDotColor(int color) {
            this.dotColor = color;
            invalidate();
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            Paint paint = new Paint();
            paint.setColor(dotColor);
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    private final class BannerPagerAdapter extends PagerAdapter {
        public final int getCount() {
            // Two more pages than items, for the wraparound copies at each end; with no list it
            // still reports 2.
            return bannerList == null ? 2 : bannerList.size() + 2;
        }

        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
        }

        public final Object instantiateItem(ViewGroup container, int position) {
            // Maps pager page to item index. With 3 items, pages 0,1,2,3,4 map to items 2,0,1,2,0.
            int actualPosition;
            if (position == bannerList.size() + 1) {
                actualPosition = 0;
            } else if (position == 0) {
                actualPosition = bannerList.size() - 1;
            } else {
                actualPosition = position - 1;
            }

            // One item view can back two pages (for example, item 0 at pages 1 and n+1). A View
            // can have only one parent, so it is detached before being added again.
            if (itemViews.get(actualPosition).getParent() != null) {
                container.removeView(itemViews.get(actualPosition));
            }
            // The item view itself is returned as the page key, which is why isViewFromObject
            // compares by identity.
            container.addView(itemViews.get(actualPosition), 0);
            return itemViews.get(actualPosition);
        }
    }

    static final class BannerItemView extends RelativeLayout {
        NGImageView imageView;
        private TextView titleView;
        private TextView subtitleView;
        ScrollListenerContract statHelper;

        public BannerItemView(Context context) {
            super(context);


            titleView = new TextView(getContext());
            subtitleView = new TextView(getContext());
            imageView = new NGImageView(getContext());
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Title and subtitle are both bottom-left aligned; the title's 30dp bottom margin
            // against the subtitle's 15dp stacks the title above the subtitle.
            titleParams.setMargins(DensityUtil.dpToPx(context, 15), 0, 0, DensityUtil.dpToPx(context, 15 + 15));
            titleView.setLayoutParams(titleParams);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(DensityUtil.scaleTextSize(context, 20));

            subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            subtitleParams.setMargins(DensityUtil.dpToPx(context, 15), 0, 0, DensityUtil.dpToPx(context, 15));
            subtitleView.setLayoutParams(subtitleParams);
            subtitleView.setTextColor(Color.parseColor("#ccffffff"));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(context, 15));

            imageView.setLayoutParams(imageParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            UiUtils.setBackground(imageView, getResources().getDrawable(R.drawable.default_pic_9patch));

            addView(imageView);
            addView(titleView);
            addView(subtitleView);
        }

        public final void bind(String imageUrl, String title, String subtitle, ScrollListenerContract helper) {
            statHelper = helper;
            // The image request is sized from the image view's current width and height, which are
            // whatever the last layout produced at bind time.
            imageView.setImageURL(imageUrl,
                    ImageOptions.getSizedOptions(imageView.getWidth(), imageView.getHeight()),
                    new IndexBannerImageLoadListener(this));
            titleView.setText(title);
            subtitleView.setText(subtitle);
        }
    }

    /**
     * Non-static inner handler that reads the outer viewPager and autoSwitchHandler fields.
     */
    private final class AutoSwitchHandler extends Handler {
        static final int AUTO_SWITCH_MESSAGE_ID = 1350;
        static final int AUTO_SWITCH_INTERVAL = 3000;

        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_SWITCH_MESSAGE_ID:
                    // A message still handled after stopAutoSwitch sees a null field and neither
                    // advances nor reposts.
                    if (autoSwitchHandler != null) {
                        if (viewPager.getCurrentItem() != Integer.MAX_VALUE) {
                            synchronized (viewPager) {
                                // Steps one page forward; for example, from page 2 of 5 to page 3.
                                viewPager.setCurrentItem(Math.abs(viewPager.getCurrentItem() + 1));
                            }
                        }
                        // Reposts on the current handler, keeping the 3000 ms cycle going until
                        // stopAutoSwitch is called.
                        autoSwitchHandler.sendEmptyMessageDelayed(AUTO_SWITCH_MESSAGE_ID,
                                AutoSwitchHandler.AUTO_SWITCH_INTERVAL);
                    }
                    break;
            }
        }
    }
}
