/*
 * A full-screen pager that previews images given as URI strings, with a check box, a confirm
 * button and a title that shows the page index. updateData2 builds a PreviewPagerAdapter, which
 * starts with every page checked and sets up the check box and confirm label from maxSize. The
 * adapter inflates one zoomable page per position and tags it with that position, so
 * onPageSelected and the zoom callbacks can find the current page with findViewWithTag. The scale
 * callback turns swiping off while the reported scale is above the image's d() and back on
 * otherwise.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imagezoom.ImageViewTouchBase;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 支持放大预览的的图片滑动浏览控件
 */
public class PreviewPageScalableGalleryView extends RelativeLayout implements
		              ViewPager.OnPageChangeListener {

	ControllableViewPager viewPager;
    Button confirmButton;
	RelativeLayout bottomLayout;
	/**
	 * Read only when an adapter is built, so set it before setImageUrls. A value above 1 shows the
	 * check box and a confirm label formatted with the count and the maximum.
	 */
	int maxSize;
	private TextView titleText;
	private RelativeLayout titleLayout;
	private CheckBox selectCheckBox;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Replaced on each updateData2 call; its checkedStates drive the check box in onPageSelected.
	 */
	PreviewPagerAdapter adapter;
	private ItemLongClickListener itemClickListener;
	private ImageLoaderBase.DisplayOptions displayOptions;
	boolean swipeEnabled = true;
	OnBackCallback backCallback;

	public PreviewPageScalableGalleryView(Context context) {
		super(context);
		init();
	}

	public PreviewPageScalableGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PreviewPageScalableGalleryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The back/title text hands the checked pictures back (unchecked ones dropped), the confirm
	 * button confirms them.
	 */
	private void init() {
		inflate(getContext(), R.layout.preview_page_scale_gallery_view, this);
		viewPager = (ControllableViewPager) findViewById(R.id.view_pager);
		viewPager.setEnabledSwipe(true);
		viewPager.setOnPageChangeListener(this);
		
		selectCheckBox = (CheckBox) findViewById(R.id.cb_check);
		confirmButton = (Button) findViewById(R.id.btn_config);
		titleText = (TextView) findViewById(R.id.btn_comm_back);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_preview_title);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_preview_bottom);
		displayOptions = ImageOptions.getFadeInOnlyOptions();

		selectCheckBox.setOnCheckedChangeListener(new SelectionCheckedListener(this));
		titleText.setOnClickListener(new DeleteSelectionClickListener(this));
		confirmButton.setOnClickListener(new ConfirmSelectionClickListener(this));
		// Screen size is used to size pages whose image layout has no positive width.
		screenWidth = DensityUtil.getScreenWidth(getContext());
		screenHeight = DensityUtil.getScreenHeight(getContext());
	}

	public void setOnBackCallback(OnBackCallback callback) {
		this.backCallback = callback;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void setTitleLayoutVisibility(boolean visible) {
       titleLayout.setVisibility(visible ? VISIBLE : GONE);
	}
	public void setBottomLayoutVisibility(boolean visible) {
		bottomLayout.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * viewPager的页面选中回调，更新当前view的缩放和索引
	 */
	@Override
	public final void onPageSelected(int index) {
		// Pages are tagged with their position in instantiateItem. If the pager has not created
		// the selected page, nothing is updated here, including the index label and the check box.
		View lastScaledView = viewPager.findViewWithTag(index);
		if (lastScaledView != null) {
			View imageView = lastScaledView.findViewById(R.id.img_view);
			if (imageView != null && imageView instanceof ImageViewTouch) {
				ImageViewTouch touchImageView = (ImageViewTouch) imageView;
				float scaledValue = 100;
				touchImageView.b(touchImageView.d(), scaledValue);
			}
			updateIndexLabel(index);
			// The check box mirrors the stored checked state of the current item.
			selectCheckBox.setChecked(adapter.checkedStates.get(viewPager.getCurrentItem()));
		}
	}



	// ---------------- simple interface ----------------- //
	/**
	 * 设置当前的页码
	 * @param index
	 */
	public void setCurrentPage(int index) {
		// A negative or too-large index, or a missing adapter, is logged and ignored rather than
		// passed to the pager.
		if (index >= 0 && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
			viewPager.setCurrentItem(index);
		} else {
			Log.w("PageScalableGalleryView", "Invalid position=" + index
					+ " on setCurrentPage()");
		}
	}

	public void setImageUrls(List<String> urls) {
		updateData2(urls);
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Each call makes a fresh adapter, which resets every page to checked and the title to the
	 * first index. A null list is logged and keeps the current adapter.
	 */
	public final void updateData2(List<String> uriList) {
		if (uriList != null) {
			adapter = new PreviewPagerAdapter(uriList);
			viewPager.setAdapter(adapter);
			updateIndexLabel(0);
		} else {
			Log.w("PageScalableGalleryView",
					"Argument 'uriList' is null at updateData()");
		}
	}

	/**
	 * The label is written only for a valid index when there are at least two pages; with one
	 * page, the title keeps its previous text. Example: index 2 of 5 pages formats
	 * label_gallery_index with 3 and 5.
	 */
	private void updateIndexLabel(int index) {
		if (index >= 0 && viewPager.getAdapter() != null
				&& viewPager.getAdapter().getCount() > 1
				&& index < viewPager.getAdapter().getCount()) {
			String indexLabel = getContext().getString(
					R.string.label_gallery_index, index + 1,
					viewPager.getAdapter().getCount());
			titleText.setText(indexLabel);
		}
	}

	public void setItemClickListener(ItemLongClickListener listener) {
		this.itemClickListener = listener;
	}

	// ---------------- simple viewpager adapter ----------------- //
	final class PreviewPagerAdapter extends PagerAdapter implements OnLongClickListener,
			ImageViewTouch.b,
			ImageViewTouch.d,
			ImageViewTouchBase.c {

		final PreviewPageScalableGalleryView owner = PreviewPageScalableGalleryView.this;
		List<String> uris;
		/**
		 * One entry per URI, in the same order, all true at first.
		 */
		List<Boolean> checkedStates;

		public PreviewPagerAdapter(List<String> uris) {
			this.uris = uris;
			checkedStates = new ArrayList<Boolean>();

			for (int i = 0; i < uris.size(); i++) {
				checkedStates.add(true);
			}
			// Example: with maxSize 9, 4 URIs format the confirm text with 4 and 9, and 12 URIs
			// format it with 9 and 9.
			if (maxSize > 1) {
				selectCheckBox.setVisibility(VISIBLE);
				confirmButton.setText(confirmButton.getContext().getString(R.string.forum_sure2, uris.size() < maxSize ? uris.size() : maxSize, maxSize));
			} else {
				selectCheckBox.setVisibility(GONE);
				confirmButton.setText(confirmButton.getContext().getString(R.string.sure));
			}
		}

		@Override
		public final int getCount() {
			return uris == null ? 0 : uris.size();
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			// Each page view is its own key, since instantiateItem returns the inflated view
			// itself.
			return arg0 == arg1;
		}

		@Override
		public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
			// Detaches the tap and scale listeners from the page's image before removing the page
			// from the pager.
			View itemView = (View) object;
			ImageViewTouch imageView = (ImageViewTouch) itemView
					.findViewById(R.id.img_view);
			imageView.setSingleTapListener(null);
			imageView.setImageScaleListener(null);
			viewGroup.removeView(itemView);
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			View loaderView = View.inflate(getContext(),
					R.layout.page_scale_gallery_item_view, null);
			container.addView(loaderView);
			ImageViewTouch imageView = (ImageViewTouch) loaderView
					.findViewById(R.id.img_view);
			imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.setOnDrawableScrollListener(this);
			imageView.setOnLongClickListener(this);
			imageView.setSingleTapListener(new ToggleBarsTapListener(this));
			// The tag is the position boxed as an Integer, so findViewWithTag with the same int
			// matches it by equality.
			imageView.setTag(position);
			
			// Before the first layout the width is 0. Layout params with a width of zero or less,
			// including the negative MATCH_PARENT and WRAP_CONTENT, are set to the full screen
			// size.
			if(imageView.getWidth() <= 0){
				ViewGroup.LayoutParams imgLayoutParam = imageView.getLayoutParams();
				if(imgLayoutParam != null && imgLayoutParam.width <= 0){
					imgLayoutParam.width = screenWidth;
					imgLayoutParam.height = screenHeight;
				}
			}
			
			RoundProgressBar loader = (RoundProgressBar) loaderView.findViewById(R.id.progress_bar);
			try {
				// The URI string is percent-decoded, then passed to the loader's toFileUri; both
				// load listeners get this page's progress bar.
				imageView.setImageURL(ImageLoaderManager.toFileUri(Uri.decode(uris.get(position))),
						displayOptions,
						new SimpleImageLoadListener(this, loader),
						new ImageLoadProgressListener(this, loader));
			} catch (Exception e) {
			}

			return loaderView;
		}

		/**
		 * Returns null for a missing list or an out-of-range position instead of throwing.
		 */
		private String getUri(int position) {
			String uri = null;
			if (uris != null && position >= 0 && position < uris.size()) {
				try {
					uri = uris.get(position);
				} catch (Exception e) {
					StatLogger.error(e);
				}
			}
			return uri;
		}

		@Override
		public final boolean onLongClick(View v) {
			// Returns the listener's answer, or false when no listener is set, which leaves the
			// long press unconsumed.
			boolean consumed = false;
			if (itemClickListener != null) {
				int currentInex = viewPager.getCurrentItem();
				View clickedView = viewPager.findViewWithTag(currentInex);
				String clickedUri = ((PreviewPagerAdapter) viewPager.getAdapter()).getUri(currentInex);
				consumed = itemClickListener.onItemLongClick();
			}
			return consumed;
		}

		@Override
		public final void a() {
			if (itemClickListener != null) {
				int currentInex = viewPager.getCurrentItem();
				View clickedView = viewPager.findViewWithTag(currentInex);
				String clickedUri = ((PreviewPagerAdapter) viewPager.getAdapter()).getUri(currentInex);
				ItemLongClickListener listener = itemClickListener;
			}
		}

		/**
		 * A scale above the image's d() disables paging, and a scale at or below it enables paging
		 * again. The current page must already exist, since pageView is dereferenced without a
		 * check.
		 */
		@Override
		public final void a(float scale) {
			int currentInex = viewPager.getCurrentItem();
			View pageView = viewPager.findViewWithTag(currentInex);
			View imageView = pageView.findViewById(R.id.img_view);
			float originScale = ((ImageViewTouch) imageView).d();
			if (scale > originScale) {
				viewPager.setEnabledSwipe(false);
			} else {
				viewPager.setEnabledSwipe(true);
			}
		}


		@Override
		public final void a(float deltaX, float deltaY, float distanceX,
				float distanceY) {
			// Only a scroll report of all zeros re-enables paging; any other scroll leaves the
			// current setting as it is.
			if (deltaX == 0 && deltaY == 0 && distanceX == 0
					&& distanceY == 0) {
				viewPager.setEnabledSwipe(true);
			}

		}
	}

	// ---------------- interfaces ----------------- //
	public interface ItemLongClickListener {
		/**
		 * Return true to consume the long press.
		 */
		boolean onItemLongClick();
	}

	/**
	 * Told the checked pictures when the page is left: by the back button (onBack) or by the
	 * confirm button (onConfirm).
	 */
	public interface OnBackCallback {
		void onConfirm(ArrayList<String> uris);
		void onBack(ArrayList<String> uris);
	}

}
