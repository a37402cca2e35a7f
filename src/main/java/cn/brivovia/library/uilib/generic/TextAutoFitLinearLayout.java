/*
 * Keeps a leading TextView title from pushing its sibling views out of the row. After the normal
 * LinearLayout measure, it adds up the widths of the other visible children. If the title's
 * natural width is more than what remains, it measures the title again with that smaller width.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 文本标题自适应的LinearLayout
 * 
 */
public class TextAutoFitLinearLayout extends LinearLayout {
	private TextView titleView;
	// 除了titleView之外的View
	private ArrayList<View> extraViews = new ArrayList<View>();

	public TextAutoFitLinearLayout(Context context) {
		super(context);
	}

	public TextAutoFitLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Children are captured once, when inflation finishes; the first becomes the title only if
		// it is a TextView, and each later one counts as an extra.
		if (getChildAt(0) instanceof TextView) {
			titleView = (TextView) getChildAt(0);
		}

		int childCount = getChildCount();
		if (childCount > 1) {
			for (int i = 1; i < childCount; i++) {
				extraViews.add(getChildAt(i));
			}
		}
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int totalWidth = getMeasuredWidth();
		int extraWidth = 0;

		for (View extraView : extraViews) {
			// Only VISIBLE extras count, each with its left and right margins.
			int extraPerWidth = extraView.getVisibility() == VISIBLE ? extraView.getMeasuredWidth() + ((MarginLayoutParams) extraView.getLayoutParams()).leftMargin + ((MarginLayoutParams) extraView.getLayoutParams()).rightMargin : 0;
			extraWidth += extraPerWidth;
		}
		int useWidth = totalWidth - (getPaddingLeft() + getPaddingRight()) - extraWidth;
		if (titleView != null) {
			measureChild(titleView, widthMeasureSpec, heightMeasureSpec);
			int nativeTextWidth = titleView.getMeasuredWidth();


			// measureChild ignores child margins, so the title's margins are taken off here: total
			// 400, padding 10+10 and extras 120 give 260, and margins 5+5 leave 250.
			int titleUseWidth = useWidth - ((MarginLayoutParams) titleView.getLayoutParams()).leftMargin - ((MarginLayoutParams) titleView.getLayoutParams()).rightMargin;

			if (nativeTextWidth > titleUseWidth) {
				// Padding is added back because measureChild subtracts the parent's padding from
				// this size, so the title is limited to titleUseWidth.
				int fixTitleWidthSize = MeasureSpec.makeMeasureSpec(titleUseWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
				measureChild(titleView, fixTitleWidthSize, heightMeasureSpec);
			}
		}
	}
}
