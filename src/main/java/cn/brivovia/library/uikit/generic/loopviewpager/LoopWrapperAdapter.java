package cn.brivovia.library.uikit.generic.loopviewpager;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Virtual list of real count plus 2: virtual 0 copies the last real page and the final virtual
 * position copies the first.
 */
class LoopWrapperAdapter extends PagerAdapter {
	private PagerAdapter realAdapter;
	private boolean boundaryCaching;
	private SparseArray<CachedView> boundaryViews;

	LoopWrapperAdapter(PagerAdapter realAdapter) {
		this.boundaryViews = new SparseArray<CachedView>();
		this.realAdapter = realAdapter;
	}

	void setBoundaryCaching(boolean flag) {
		boundaryCaching = flag;
	}

	@Override
	public void notifyDataSetChanged() {
		// Drops cached boundary pages before delegating.
		boundaryViews = new SparseArray<CachedView>();
		super.notifyDataSetChanged();
	}

	/**
	 * Virtual to real. With real count 3, virtual 0 gives -1 % 3 = -1, then 2; virtual 4 gives 3 %
	 * 3 = 0. An empty real adapter always gives 0.
	 */
	int toRealPosition(int position) {
		int realCount = getRealCount();
		if (realCount == 0)
			return 0;
		int realPosition = (position-1) % realCount;

		if (realPosition < 0)
			realPosition += realCount;
		return realPosition;
	}

	int toVirtualPosition(int position) {
		return position + 1;
	}

	private int getFirstPosition() {
		return 1;
	}

	private int getLastPosition() {
		return getFirstPosition() + getRealCount() - 1;
	}

	@Override
	public int getCount() {
		int realCount = realAdapter.getCount();
		return realCount == 0 ? 0 : realCount + 2;
	}

	public int getRealCount() {
		return realAdapter.getCount();
	}

	public PagerAdapter getRealAdapter() {
		return realAdapter;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int realPosition;
		// For a FragmentPagerAdapter or FragmentStatePagerAdapter real adapter the virtual position is passed through
		// unchanged.
		if (realAdapter instanceof FragmentPagerAdapter || realAdapter instanceof android.support.v4.app.FragmentStatePagerAdapter) {
			realPosition = position;
		} else {
			realPosition = toRealPosition(position);
		}
		// A page cached at this virtual position is handed back once and then removed from the
		// cache.
		if (this.boundaryCaching) {
			CachedView cachedView = this.boundaryViews.get(position);
			if (cachedView != null) {
				this.boundaryViews.remove(position);
				return cachedView.object;
			}
		}
		return realAdapter.instantiateItem(container, realPosition);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int initialPosition = getFirstPosition();
		int finalPosition = getLastPosition();

		int realPosition;
		if (realAdapter instanceof FragmentPagerAdapter || realAdapter instanceof android.support.v4.app.FragmentStatePagerAdapter) {
			realPosition = position;
		} else {
			realPosition = toRealPosition(position);
		}
		// With caching on, pages at virtual 1 and at the last real virtual position are kept, not
		// destroyed.
		if (this.boundaryCaching && (position == initialPosition || position == finalPosition)) {
			CachedView cachedView = new CachedView(container, realPosition, object);
			this.boundaryViews.put(position, cachedView);

		} else {
			realAdapter.destroyItem(container, realPosition, object);
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		realAdapter.finishUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return realAdapter.isViewFromObject(view, object);
	}

	@Override
	public void restoreState(Parcelable bundle, ClassLoader classLoader) {
		realAdapter.restoreState(bundle, classLoader);
	}

	@Override
	public Parcelable saveState() {
		return realAdapter.saveState();
	}

	@Override
	public void startUpdate(ViewGroup container) {
		realAdapter.startUpdate(container);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		realAdapter.setPrimaryItem(container, position, object);
	}

	static class CachedView {
		ViewGroup container;
		int position;
		Object object;

		public CachedView(ViewGroup container, int position, Object object) {
			this.container = container;
			this.position = position;
			this.object = object;
		}
	}
}
