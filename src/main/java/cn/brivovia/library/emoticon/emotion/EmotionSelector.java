/*
 * A view that shows the "meme" emoticon pack as swipeable pages of grids, writes chosen emoticons
 * into a bound EditText and drives animated emoticons. The constructor inflates the layout, reads
 * the page height and page type from XML attributes, and builds one EmoticonPagerAdapter whose
 * pages are GridViews backed by EmoticonGridAdapter. A tap on a grid cell reaches onItemClick,
 * which first offers the emoticon to the select listener and then inserts its text or sends a
 * delete key. Edits in the bound field are recorded by onTextChanged and parsed in
 * afterTextChanged. A background loop steps the shared animations vector and redraws the field
 * until release is called.
 */
package cn.brivovia.library.emoticon.emotion;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.uilib.generic.PageIndicator;
import cn.brivovia.library.util.DensityUtils;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 表情选择器
 */
public class EmotionSelector extends FrameLayout implements ViewPager.OnPageChangeListener, TextWatcher, AdapterView.OnItemClickListener {
    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    /**
     * Either defaultPageType or smallPageType; createPagerAdapter uses it to choose the column
     * count and the grid dimensions.
     */
    private final int pageType;
	/**
	 * Range of the last edit, written by onTextChanged and read by afterTextChanged.
	 */
	int textStart, textEnd;

	public EmotionSelector(Context context) {
		this(context, null);
	}

	public EmotionSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    /**
     * Only sets the pager's layout height; createGridView reads this value for its first
     * row-spacing estimate, so it affects pages built afterwards.
     */
    public void setEmotionSelectorHeight(int height){
		viewPager.getLayoutParams().height = height;
	}

    public EmotionSelector(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // inflate attaches the layout to this view and returns it, so the lookups below search the
        // inflated children.
        View view = inflate(getContext(), R.layout.view_emotion_selector, this);
        viewPager = (ViewPager) view.findViewById(R.id.vp_emotion);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);

        pageIndicator = (PageIndicator) view.findViewById(R.id.page_indicator);

		final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.EmoticonSelector);
		// The pager height is overridden only when page_height is set in XML; otherwise the
		// layout's own height stays.
		if(attributes.hasValue(R.styleable.EmoticonSelector_page_height)){
			int height = attributes.getDimensionPixelSize(R.styleable.EmoticonSelector_page_height, DensityUtils.dipToPx(context, 140.0F));
			viewPager.getLayoutParams().height = height;
		}
		pageType = attributes.getInt(R.styleable.EmoticonSelector_page_type, defaultPageType);
		attributes.recycle();

        // Keeps the page indicator in step with the pager through onPageSelected.
        viewPager.setOnPageChangeListener(this);

		// These must exist before the animation thread starts, because its loop stops once
		// animations is null.
		animations = new Vector<>();
		animationCache = new Hashtable<>();

        // Runs last because it needs viewPager, pageIndicator and pageType to be set.
        initPages();
    }

	private OnEmotionSelectListener selectListener;
	private EmoticonPagerAdapter adapter;
	private EmoticonPagerAdapter pagerAdapter;
	private EditText editText;
	/**
	 * With the default type a page is 8 columns by 5 rows, so 40 cells, one of which goes to the
	 * delete key.
	 */
	public final int defaultColumns = 8;

	public final int smallPageRows = 5;
	public final int defaultPageRows = 5;

	/**
	 * Text of the delete cell; onItemClick compares against it to send a backspace instead of
	 * inserting text.
	 */
	public final String deleteTag = "[delete]";

	public final int defaultPageType = 1;

	public final int smallPageType = 2;

	private String [] emoticonNames =		new String[] 	{":)", ":(", ":D", ":'(", ":@", ":o", ":P", ":$", ";P", ":L", ":Q",
		":lol", ":loveliness:", ":funk:", ":curse:", ":dizzy:", ":shutup:", ":sleepy:", ":hug:", ":victory:", ":time:", ":kiss:", ":handshake:", ":call:"
	};
	/**
	 * Drawables stepped by the animation loop, which locks this vector itself while iterating it.
	 */
	public Vector<AnimationDrawable> animations;
	public Hashtable<String, AnimationDrawable> animationCache;

	/**
	 * Cleared by release to end the animation loop on its next check.
	 */
	boolean running = true;
	/**
	 * Created together with the view; startAnimation returns early while this thread is alive.
	 */
	private Thread thread = new Thread(new AnimationLoopRunnable());
	public void startAnimation() {
		if (thread.isAlive()) {
			return;
		}
		thread.start();
	}

	class AnimationLoopRunnable implements Runnable {

		@Override
		public void run() {
			/**
			 * 不停地运行 AnimationDrawable.run() 并刷新视图来达到播放的效果
			 */
			while (running) {
				// Read into a local once per pass so that release nulling the field cannot swap
				// the list in the middle of a pass.
				Vector<AnimationDrawable> list = animations;
				if (list == null) {
					break;
				}
				synchronized (list) {
					for (int i = 0; i < list.size(); i++) {
						// Advances each drawable by one frame.
						list.get(i).run();
					}
				}
				// postInvalidate queues a redraw of the bound field from this background thread,
				// so bindEditText must have been called before startAnimation.
				editText.postInvalidate();

				try {
					// About 20 passes per second.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Ends the loop on its next check; the loop also stops when it finds animations set to null
	 * here.
	 */
	public void release() {
		running = false;
		this.animations.clear();
		this.animations = null;
		this.animationCache.clear();
		this.animationCache = null;
	}

	/**
	 * Builds the adapter only once; if the "meme" pack is not available the pager gets no adapter
	 * and the indicator is left unchanged.
	 */
	private void initPages() {
        if (this.pagerAdapter == null) {
			Context context = getContext();
			EmoticonManager2.EmoticonPack emoticonPack = EmoticonManager2.getInstance().getPack(context, "meme");
            if (emoticonPack != null) {
                this.pagerAdapter = createPagerAdapter(context, emoticonPack);
            }
        }
        if (this.pagerAdapter != null) {
            viewPager.setAdapter(this.pagerAdapter);
            pageIndicator.setItemCount(this.pagerAdapter.getCount());
        }
	}
    /**
     * The small type uses defaultPageRows (5) as its column count with the small dimensions, the
     * default type uses 8 columns; page size is columns times 5, for example 8 x 5 = 40 or 5 x 5 =
     * 25.
     */
    private EmoticonPagerAdapter createPagerAdapter(Context context, EmoticonManager2.EmoticonPack emoticonPack) {
        int itemSize, iconSize, spacing, columns;
        if (pageType == smallPageType) {
			columns = defaultPageRows;
			itemSize = context.getResources().getDimensionPixelSize(R.dimen.emotion_grid_item_small_size);
			iconSize = context.getResources().getDimensionPixelSize(R.dimen.emotion_img_small_size);
			spacing = context.getResources().getDimensionPixelOffset(R.dimen.emotion_grid_small_spacing);
        } else {
			columns = defaultColumns;
			itemSize = context.getResources().getDimensionPixelSize(R.dimen.emotion_grid_item_size);
            iconSize = getContext().getResources().getDimensionPixelOffset(R.dimen.size_30);
			spacing = context.getResources().getDimensionPixelOffset(R.dimen.emotion_grid_spacing);
        }
		// Emoticons are listed in the iteration order of the pack's key set.
		List<Emoticon> emoticons = new ArrayList<>();
		for (String name : emoticonPack.emoticons.keySet()) {
			emoticons.add(emoticonPack.emoticons.get(name));
		}
		EmoticonPagerAdapter adapter = new EmoticonPagerAdapter(context, emoticons, itemSize, iconSize, spacing);
		adapter.setColumns(columns);
		// Reserves the last cell of every page for the delete key.
		adapter.enableDeleteKey();
		adapter.setPageSize(columns * defaultPageRows);
		adapter.setOnItemClickListener(this);
        return adapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag is the emoticon set by EmoticonGridAdapter.getView; cells whose emoticon has no
		// text are ignored.
		Emoticon emoticon = (Emoticon) view.getTag();
		if (emoticon == null || emoticon.text == null) {
			return;
		}
        if (selectListener != null) {
			// A listener returning true consumes the selection and the bound field is left
			// unchanged.
			if (selectListener.onEmotionSelected(emoticon.kind, emoticon.text)) {
                return;
            }
        }
        if (editText != null) {
			String text = emoticon.text;
			Editable editable = editText.getText();
			if (deleteTag.equals(text)) {
				if (editable != null && editable.length() > 0) {
					// Only a key-down is dispatched, and only when the field has text, so tapping
					// delete on an empty field does nothing.
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
					editText.dispatchKeyEvent(event);
				}
			} else {
				if (editable != null) {
					// Inserts at the selection start without replacing any selected text.
					editable.insert(editText.getSelectionStart(), emoticon.text);
				} else {
					editText.setText(emoticon.text);
				}
			}
        }
    }

    /**
     * The field also receives the animation loop's redraws, besides having its edits parsed.
     */
    public void bindEditText(EditText editText) {
		this.editText = editText;
		this.editText.addTextChangedListener(this);
    }

    /**
     * Stops the parsing of edits but keeps the reference, so the animation loop still redraws this
     * field.
     */
    public void unbindEditText() {
        if (editText != null) {
			editText.removeTextChangedListener(this);
        }
    }

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.textStart = start;
		// New end of the edited range, for example start 3 and count 2 gives end 5.
		this.textEnd = this.textStart + count;
    }

	@Override
    public void afterTextChanged(Editable s) {
		// Hands EmoticonParser the field, its text and the range recorded in onTextChanged.
		EmoticonParser.parse(getContext(), editText, s, null, this.textStart, this.textEnd);
    }

	@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
		this.pageIndicator.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }



	/**
	 * Returning true from onEmotionSelected stops the selector from editing the bound field
	 * itself.
	 */
	public interface OnEmotionSelectListener {
		public static final int	KIND_TEXT = 0;
		public static final int	KIND_IMAGE = 1;

        boolean onEmotionSelected(int kind, String utf16);
	}

	public void setOnEmotionSelectListener(OnEmotionSelectListener listener) {
		this.selectListener = listener;
	}

    /**
     * Pages are built lazily and kept in cachedViews once destroyed, so each page's grid is built
     * once per adapter.
     */
    class EmoticonPagerAdapter extends PagerAdapter {
		private Context context;
        private List<Emoticon> emoticons;
        int itemSize, iconSize, spacing;
		/**
		 * These defaults are replaced by createPagerAdapter through setPageSize and setColumns.
		 */
		private int pageSize = 18;
		private int columns = 3;
		private AdapterView.OnItemClickListener itemClickListener;
        private SparseArray<View> cachedViews = new SparseArray<>();
		private boolean showDeleteKey = false;

		EmoticonPagerAdapter(Context context, List<Emoticon> emoticons, int itemSize, int iconSize, int spacing) {
			this.context = context;
			this.emoticons = emoticons;
			this.itemSize = itemSize;
			this.iconSize = iconSize;
			this.spacing = spacing;
		}


		public void enableDeleteKey() {
			this.showDeleteKey = true;
		}

		public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
			this.itemClickListener = listener;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getPageSize() {
			return this.pageSize;
		}

		public void setColumns(int columns) {
			this.columns = columns;
		}

        @Override
		public int getCount() {
			if (emoticons == null) {
				return 0;
			}
			int size = this.emoticons.size();
			int pageSize = this.pageSize;
			if (this.showDeleteKey) {
				pageSize = pageSize - 1;
			}
			int pages = size / pageSize;
			if (size % pageSize != 0) {
				pages ++;
			}
			return pages;
        }

        @Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
        }

        @Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page destroyed earlier is re-added as the same view instead of being rebuilt.
			View view = this.cachedViews.get(position);
            if (view == null) {
				List<Emoticon> emotionList = getPageItems(position);
				view = createGridView(emotionList);
            }
			container.addView(view);
			return view;
        }

		private List<Emoticon> getPageItems(int position) {
			int fromIndex, toIndex, size = this.emoticons.size();
			int pageSize = this.pageSize;
			if (this.showDeleteKey) {
				// 每页留出一个位置给删除按钮
				pageSize = pageSize - 1;
			}
			// With no delete key and fewer emoticons than one page, every emoticon is returned
			// whatever the position.
			if (size < pageSize && !this.showDeleteKey) {
				return new ArrayList<>(emoticons);
			}
			// With 100 emoticons and 39 per page, page 2 spans 78 to 117, which is clipped to 100
			// and marked as overflow.
			fromIndex = position * pageSize;
			toIndex = fromIndex + pageSize;
			boolean overflow = false;
			if (toIndex > size) {
				overflow = true;
				toIndex = size;
			}
			List<Emoticon> emotionList = this.emoticons.subList(fromIndex, toIndex);
			if (!this.showDeleteKey) {
				return emotionList;
			}
			ArrayList<Emoticon> items = new ArrayList<>(emotionList);
			if (overflow) {
				// Pads the last page so the delete key still lands in the final cell; for page 2
				// above, 78 + 39 - 100 = 17 blanks, giving 22 + 17 + 1 = 40 items.
				int N = fromIndex + pageSize - size;
				for (int i = 0; i < N; i++) {
					items.add(new UriEmoticon());
				}
			}
			// The delete cell is an emoticon carrying deleteTag as its text.
			Emoticon emotion = new UriEmoticon();
			emotion.text = deleteTag;
			items.add(emotion);
			return items;
		}

		private View createGridView(List<Emoticon> emoticons) {
			final GridView grid = new GridView(context);
			grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			grid.setGravity(Gravity.CENTER);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setNumColumns(columns);
			grid.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
			grid.setVerticalScrollBarEnabled(false);
			// First estimate for five rows from the layout height, e.g. height 700, icon 90 and
			// 4dp as 12 give (700 - 102 * 5) / 5 = 38.
			grid.setVerticalSpacing((viewPager.getLayoutParams().height - (iconSize +  DensityUtils.dipToPx(getContext(), 4.0F)) * 5) / 5);

			final ViewTreeObserver observer = viewPager.getViewTreeObserver(); //增加GlobalLayout监听
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // API 16 以下只能用 removeGlobalOnLayoutListener
						observer.removeOnGlobalLayoutListener(this);
					} else {
						observer.removeGlobalOnLayoutListener(this);
					}

					// After layout, recomputes from the pager's measured height without the 4dp
					// margin; the listener removes itself first, so this runs once per grid.
					grid.setVerticalSpacing((viewPager.getHeight() - EmoticonPagerAdapter.this.iconSize * 5) / 5);
				}
			});
			grid.setSelector(R.drawable.emotion_grid_item_selector);
			// Taps go to the listener set by createPagerAdapter, which is the selector's
			// onItemClick.
			grid.setOnItemClickListener(this.itemClickListener);
			EmoticonGridAdapter gridAdapter = new EmoticonGridAdapter(context, emoticons, iconSize);
			gridAdapter.setShowDelete(this.showDeleteKey);
			grid.setAdapter(gridAdapter);
			return grid;
		}

        @Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
			// Kept so that instantiateItem can re-add the same grid for this position.
			this.cachedViews.put(position, view);
        }

    }

    /**
     * Each cell is an ImageView tagged with its emoticon so that onItemClick can recover the
     * emoticon from the clicked view.
     */
    class EmoticonGridAdapter extends BaseAdapter {
		Context context;
        List<Emoticon> items;
        final int itemSize;
		boolean showDelete;

        EmoticonGridAdapter(Context context, List<Emoticon> items, int itemSize) {
            this.context = context;
            this.items = items;
            this.itemSize = itemSize;
        }

		public void setShowDelete(boolean show) {
			this.showDelete = show;
		}

        @Override
        public int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items != null ? this.items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = createItemView();
			}
			ImageView imageView = (ImageView) view;

			Emoticon emoticon = (Emoticon) getItem(position);
			// Kind 3 is drawn with the GIF loader, any other kind with the plain image loader.
			if (emoticon.text != null && emoticon.uri != null) {
				if (emoticon.kind == 3) {
					imageView.setImageBitmap(emoticon.loadGifBitmap(context));
					imageView.setVisibility(View.VISIBLE);
				} else {
					imageView.setImageBitmap(emoticon.loadBitmap(context));
					imageView.setVisibility(View.VISIBLE);
				}
			} else if (position == getCount() - 1 && showDelete) {
				imageView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_forum_emoji_board_delete));
				imageView.setVisibility(View.VISIBLE);
            } else {
				// INVISIBLE keeps the blank cell's space in the grid.
				imageView.setVisibility(View.INVISIBLE);
            }
			// The tag is reset on every bind because convertView may carry another emoticon.
			imageView.setTag(emoticon);
            return view;
        }

        private ImageView createItemView() {
			final ImageView imageView = new ImageView(context);
			// Width and height both come from size_30, not from the adapter's itemSize.
			int imageSize = EmotionSelector.this.getContext().getResources().getDimensionPixelOffset(R.dimen.size_30);
			imageView.setLayoutParams(
				new AbsListView.LayoutParams(imageSize, imageSize)
			);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return imageView;
        }
    }

}
