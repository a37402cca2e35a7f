/*
 * A LinearLayout that draws its own dividers from the divider, showDividers and dividerPadding
 * attributes. During measurement it sets a margin on each child that should have a divider before
 * it, which makes room for the divider. onDraw then paints the divider drawable into that gap:
 * across the layout in vertical orientation, or top to bottom in horizontal orientation.
 * hasDividerBeforeChild decides placement for both steps and looks only at the middle bit of
 * showDividers.
 */
package cn.brivovia.library.uikit.generic.IconPageIndicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

class IcsLinearLayout extends LinearLayout {
	/**
	 * The order here fixes the TypedArray indices read in the constructor: 0 is divider, 1 is
	 * showDividers and 2 is dividerPadding.
	 */
	private static final int[] DIVIDER_ATTRS = { android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding };
	private Drawable mDivider;
	private int mDividerHeight;
	private int mDividerPadding;
	private int mDividerWidth;
	private int mShowDividers;

	public IcsLinearLayout(Context paramContext) {
		this(paramContext, null);
	}

	public IcsLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, DIVIDER_ATTRS, 0, 0);
		setDividerDrawable(localTypedArray.getDrawable(0));
		this.mDividerPadding = localTypedArray.getDimensionPixelSize(2, 0);
		this.mShowDividers = localTypedArray.getInteger(1, 0);
		localTypedArray.recycle();
	}

	@Override
	public void setDividerDrawable(Drawable paramDrawable) {
		if (paramDrawable == this.mDivider) {
			return;
		}
		this.mDivider = paramDrawable;
		if (paramDrawable != null) {
			// The drawable's intrinsic size becomes the divider thickness, so a drawable without
			// one gives a width or height of -1.
			this.mDividerWidth = paramDrawable.getIntrinsicWidth();
			this.mDividerHeight = paramDrawable.getIntrinsicHeight();
		} else {
			this.mDividerWidth = 0;
			this.mDividerHeight = 0;
		}
		boolean bool = false;
		if (paramDrawable == null) {
			bool = true;
		}
		// With no divider, onDraw is skipped entirely.
		setWillNotDraw(bool);
		requestLayout();
	}

	@Override
	protected void measureChildWithMargins(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		int i = indexOfChild(paramView);
		int j = getOrientation();
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) paramView.getLayoutParams();
		// Orientation 1 is vertical, so the gap goes above the child; otherwise it goes to the
		// child's left. The child's own margin on that side is overwritten on every measure.
		if (hasDividerBeforeChild(i)) {
			if (1 == j) {
				localLayoutParams.topMargin = this.mDividerHeight;
			} else {
				localLayoutParams.leftMargin = this.mDividerWidth;
			}
		}
		int k = getChildCount();
		if ((i == k - 1) && hasDividerBeforeChild(k)) {
			if (1 == j) {
				localLayoutParams.bottomMargin = this.mDividerHeight;
			} else {
				localLayoutParams.rightMargin = this.mDividerWidth;
			}
		}
		super.measureChildWithMargins(paramView, paramInt1, paramInt2, paramInt3, paramInt4);
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		if (this.mDivider != null) {
			if (1 == getOrientation()) {
				drawDividersVertical(paramCanvas);
			} else {
				drawDividersHorizontal(paramCanvas);
			}
		}
		super.onDraw(paramCanvas);
	}

	private void drawDividersVertical(Canvas paramCanvas) {
		int i = getChildCount();
		for (int j = 0;; j++) {
			if (j >= i) {
				if (hasDividerBeforeChild(i)) {
					View localView2 = getChildAt(i - 1);
					int k;
					if (localView2 == null) {
						k = getHeight() - getPaddingBottom() - this.mDividerHeight;
					} else {
						k = localView2.getBottom();
					}
					drawHorizontalDivider(paramCanvas, k);
				}
				return;
			}
			View localView1 = getChildAt(j);
			if ((localView1 == null) || (localView1.getVisibility() == GONE) || (!hasDividerBeforeChild(j))) {
				continue;
			}
			LayoutParams localLayoutParams = (LayoutParams) localView1.getLayoutParams();
			// The divider sits in the margin reserved by measureChildWithMargins, just above the
			// child's top edge.
			drawHorizontalDivider(paramCanvas, localView1.getTop() - localLayoutParams.topMargin);
		}
	}

	private void drawDividersHorizontal(Canvas paramCanvas) {
		int i = getChildCount();
		for (int j = 0;; j++) {
			if (j >= i) {
				if (hasDividerBeforeChild(i)) {
					View localView2 = getChildAt(i - 1);
					int k;
					if (localView2 == null) {
						k = getWidth() - getPaddingRight() - this.mDividerWidth;
					} else {
						k = localView2.getRight();
					}
					drawVerticalDivider(paramCanvas, k);
				}
				return;
			}
			View localView1 = getChildAt(j);
			if ((localView1 == null) || (localView1.getVisibility() == GONE) || (!hasDividerBeforeChild(j))) {
				continue;
			}
			LayoutParams localLayoutParams = (LayoutParams) localView1.getLayoutParams();
			drawVerticalDivider(paramCanvas, localView1.getLeft() - localLayoutParams.leftMargin);
		}
	}

	private void drawHorizontalDivider(Canvas paramCanvas, int paramInt) {
		// Spans the width inside the padding, inset by dividerPadding at both ends. A width of 300
		// with side padding 10 and dividerPadding 5 gives bounds from 15 to 285.
		this.mDivider.setBounds(getPaddingLeft() + this.mDividerPadding, paramInt, getWidth() - getPaddingRight() - this.mDividerPadding, paramInt + this.mDividerHeight);
		this.mDivider.draw(paramCanvas);
	}

	private void drawVerticalDivider(Canvas paramCanvas, int paramInt) {
		this.mDivider.setBounds(paramInt, getPaddingTop() + this.mDividerPadding, paramInt + this.mDividerWidth, getHeight() - getPaddingBottom() - this.mDividerPadding);
		this.mDivider.draw(paramCanvas);
	}

	private boolean hasDividerBeforeChild(int paramInt) {
		// The first child and the end position never get a divider.
		if ((paramInt == 0) || (paramInt == getChildCount())) {
			return false;
		}
		boolean bool;
		if ((0x2 & this.mShowDividers) != 0) {
			// Only the middle bit is tested. A divider goes before a child when any earlier child
			// is not GONE, so none appears before the first visible child. With children A (GONE),
			// B and C, B gets no divider and C gets one.
			for (int i = paramInt - 1;; i--) {
				if (i >= 0) {
					if (getChildAt(i).getVisibility() != GONE) {
						bool = true;
						break;
					}
				} else {
					bool = false;
					break;
				}
			}
		} else {
			return false;
		}
		return bool;
	}

	private static final int DIVIDER_NONE = 0;
	private static final int DIVIDER_BEGINNING = 1;
	/**
	 * Has the same value as the mask tested in hasDividerBeforeChild.
	 */
	private static final int DIVIDER_MIDDLE = 2;
}
