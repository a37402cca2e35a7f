/*
 * Horizontal scroll container with over-scroll effects turned off where the platform supports
 * them, and with each addView overload swallowing any exception the superclass throws, so a
 * rejected child is dropped without notice.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 
 * Ignores exceptions thrown while adding child views.
 *
 */
public class NGHorizontalScrollView extends HorizontalScrollView {

	public NGHorizontalScrollView(Context context) {
		super(context);
		initOverScrollMode();
	}

	public NGHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScrollMode();
    }

    public NGHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        initOverScrollMode();
    }
    
    /**
     * setOverScrollMode exists from API level 9, hence the version check.
     */
    private void initOverScrollMode() {
    	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
    	      setOverScrollMode(OVER_SCROLL_NEVER);
    	  }
    }

	@Override
	public void addView(View child) {
		// HorizontalScrollView throws IllegalStateException when a second direct child is added;
		// here that child is discarded and the existing one stays.
		try{
            super.addView(child);
        }catch (Exception e){

        }
	}

	@Override
	public void addView(View child, int index) {
		try{
            super.addView(child, index);
        }catch (Exception e){

        }
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		try{
            super.addView(child, index, params);
        }catch (Exception e){

        }
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		try{
            super.addView(child, params);
        }catch (Exception e){

        }
	}
}
