/*
 * Vertical entrance tile with an icon, a title below it, and a red-point badge, all sized and
 * coloured from XML attributes at construction. The title's top margin is derived from the icon
 * size. The badge's look is chosen by a type code and a number through refreshRedPoint.
 */
package cn.brivovia.library.uilib.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;

import elritia.wk.R;

public class NGVerticalEntranceView extends FrameLayout {

	public NGImageView icon;
	private TextView title;
	private TextView redPoint;
	private int iconSize;

	/**
	 * Type 1 is a dot, 2 a numbered badge and 3 a new marker; any other value, including the
	 * initial 0, hides the badge.
	 */
	private int redPointType = 0;
	private int redPointNumber = 0;

	public NGVerticalEntranceView(Context context) {
		super(context);
		initAttributes(null);
	}
	
	public NGVerticalEntranceView(Context context, AttributeSet set) {
		super(context, set);
		initAttributes(set);
	}
	
	public NGVerticalEntranceView(Context context, android.util.AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		initAttributes(set);
	}
	
	/**
	 * Every constructor comes here; with a null attribute set, each lookup falls back to its
	 * resource default.
	 */
	private void initAttributes(AttributeSet attrs) {  
		Context context = getContext();
		// attachToRoot is true, so the inflated children are added to this frame, where
		// findViewById below can find them.
		LayoutInflater.from(context).inflate(R.layout.layout_vertical_entrance_view, this, true);
		
		icon = (NGImageView) findViewById(R.id.ivIcon);
		title = (TextView) findViewById(R.id.tvTitle);
		redPoint = (TextView) findViewById(R.id.bvRedPoint);
		redPoint.setGravity(Gravity.CENTER);
		
		// Indexes are used here as 0 title colour, 1 title size, 2 icon size, 3 title padding, 4
		// badge left margin, 5 badge text size and 6 badge text colour.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NG_VerticalEntranceView);    
		int titleColor;
		float redPointTextSize;
		int titleTextSize;
		int redPointTextColor;
		int redPointLeftMargin;
		int titlePaddingWithIcon; 
		iconSize = a.getDimensionPixelSize(2, context.getResources().getDimensionPixelSize(R.dimen.size_60));
		setIconSize(iconSize);
		
		redPointTextSize = a.getDimension(5,
				context.getResources().getDimensionPixelSize(R.dimen.font_size_10));
		redPointTextColor = a.getColor(6, context.getResources().getColor(R.color.white));
		redPointLeftMargin = a.getDimensionPixelSize(4, context.getResources().getDimensionPixelSize(R.dimen.margin_25dp));
		setRedPointTextColor(redPointTextColor);
		// Applied in pixels, unlike setRedPointTextSize, which uses the TextView default unit of
		// scaled pixels.
		redPoint.setTextSize(TypedValue.COMPLEX_UNIT_PX, redPointTextSize);
		setRedPointLeftMargin(redPointLeftMargin);
		
		titlePaddingWithIcon = a.getDimensionPixelSize(3, context.getResources().getDimensionPixelSize(R.dimen.margin_5dp));
		titleTextSize = a.getDimensionPixelSize(1, 
				context.getResources().getDimensionPixelSize(R.dimen.font_size_14));
		titleColor = a.getColor(0, context.getResources().getColor(R.color.color_333333));
		
		LayoutParams layoutParams = (LayoutParams) title.getLayoutParams();
		// For example, a 60 px icon and 5 px padding put the title 65 px from the top, just below
		// the icon; a later setIconSize does not change this margin.
		layoutParams.topMargin = titlePaddingWithIcon + iconSize;
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		title.setTextColor(titleColor);
		// Recycled only after every value has been read, because a recycled TypedArray must not be
		// read again.
		a.recycle();
	}  
	
	public void setRedPointLeftMargin(int redPointLeftMargin) {
		LayoutParams layoutParams = (LayoutParams) redPoint.getLayoutParams();
		layoutParams.leftMargin = redPointLeftMargin;
	}

	public void setRedPointTextSize(float redPointTextSize) {
		redPoint.setTextSize(redPointTextSize);
	}

	public void setRedPointTextColor(int redPointTextColor) {
		redPoint.setTextColor(redPointTextColor);
	}

	public void setIconSize(int iconSize) {
		LayoutParams layoutParams = (LayoutParams) icon.getLayoutParams();  
		layoutParams.height = iconSize;
		layoutParams.width = iconSize;
	}

	public void setRedPointTypeAndNumber(int redPointType, int number) {
		this.redPointType = redPointType;
		this.redPointNumber = number;
		refreshRedPoint();
	}
	
    /**
     * Keeps the current type, so changing the number alone affects only what types 1 and 2
     * display.
     */
    public void setRedPointNumber(int number) {
        this.redPointNumber = number;
        refreshRedPoint();
    }

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	private void refreshRedPoint() {
		switch (redPointType) {
		case 1:
			redPoint.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ng_discovery_text_icon_red_point_dot, 0, 0);
			redPoint.setText("");
			// Type 1 shows only a dot; it is hidden when the number is zero and shown for any
			// other value, including negatives.
			if(redPointNumber == 0){
				redPoint.setVisibility(View.GONE);//隐藏
			}else{
				redPoint.setVisibility(View.VISIBLE);//显示
			}
			redPoint.setBackgroundResource(0);
			break;
		case 2:
			// Capped at 99, so 120 shows "99+" and 8 shows "8".
			String text = redPointNumber > 99 ? "99+" : String.valueOf(redPointNumber);
			redPoint.setBackgroundResource(R.drawable.ng_discovery_text_icon_red_point);
			redPoint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			redPoint.setText(text);
			if(redPointNumber == 0){
				redPoint.setVisibility(View.GONE);//隐藏
			}else{
				redPoint.setVisibility(View.VISIBLE);//显示
			}
			break;
		case 3:
			// Type 3 leaves visibility as it was, so the marker appears only if the badge is
			// already visible.
			redPoint.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ng_discovery_text_icon_red_point_new, 0, 0);
			redPoint.setText("");
			break;
		default:	
			redPoint.setVisibility(View.GONE);//隐藏
			break;
		}	
	}


}
