/*
 * Wraps a ListAdapter so that each row it returns has a hideable part that slides open or shut
 * when the row's toggle view is clicked. getView rebinds every recycled row to shared state:
 * openItems records which positions show their part, while lastOpenPosition and lastOpen track the
 * single row allowed open. The click listener updates that state before animateView runs the
 * slide. When expanding is switched off, or a row has no expandable part, a click only reports the
 * position to the item event listener. SavedState carries the open position and the open set
 * through a parcel.
 */
package cn.brivovia.library.uilib.generic.expandable;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListAdapter;

import java.util.BitSet;

/**
 * Gives each row of the wrapped adapter a part that slides open and shut when the row's toggle
 * view is tapped. At most one row is open: opening one closes the last open row.
 */
abstract class AbstractSlideExpandableListAdapter extends ListAdapterWrapper {
    static final int EXPAND = 0;
    static final int COLLAPSE = 1;
    /**
     * Length of each slide, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 330;

    /** The expandable view of the row opened last, while it is still shown. */
    View lastOpen = null;
    /** Position of the open row, -1 when none is open. */
    int lastOpenPosition = -1;
    /**
     * Bit n is set while row n is open. Opening a row clears the bit of the last open one, which
     * keeps at most one bit set through clicks.
     */
    BitSet openItems = new BitSet();

    private boolean itemCanExpand = true;
    private ExpandItemEventListener itemEventListener;
    private ItemClickListener itemClickListener;

    AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    /** The view whose tap opens or closes the row. */
    abstract View getExpandToggleButton(View parent);

    /** The part of the row that slides open. */
    abstract View getExpandableView(View parent);

    void setItemCanExpand(boolean canExpand) {
        this.itemCanExpand = canExpand;
    }

    void setOnItemEventWithoutExpand(ExpandItemEventListener listener) {
        this.itemEventListener = listener;
    }

    void setOnItemClickEvent(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view != null) {
            enableFor(view, position);
        }
        return view;
    }

    private void enableFor(final View parent, final int position) {
        View toggle = getExpandToggleButton(parent);
        final View target = getExpandableView(parent);
        if (target != null) {
            if (target == lastOpen && position != lastOpenPosition) {
                // the recycled row no longer shows the open item
                lastOpen = null;
            }
            // When the open position is bound to a new view, lastOpen follows it, so a later tap
            // on another row can still collapse it.
            if (position == lastOpenPosition) {
                lastOpen = target;
            }
            // Visibility comes from openItems rather than from the recycled view's old state. The
            // height is reset to wrap content, because a slide that was cut short may have left a
            // fixed height behind.
            target.setVisibility(openItems.get(position) ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        if (toggle == null) {
            return;
        }
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!itemCanExpand || target == null) {
                    if (itemEventListener != null) {
                        itemEventListener.onItemEvent(position);
                    }
                    return;
                }
                // The current visibility decides the direction: a shown part closes and a hidden
                // part opens.
                boolean expand = target.getVisibility() != View.VISIBLE;
                target.setAnimation(null);
                if (expand) {
                    openItems.set(position, true);
                    // Example: with row 2 open, tapping row 5 sets bit 5, slides row 2's view shut
                    // if it is still shown, clears bit 2, and makes 5 the last open row.
                    if (lastOpenPosition != -1 && lastOpenPosition != position) {
                        if (lastOpen != null) {
                            animateView(lastOpen, COLLAPSE);
                        }
                        openItems.set(lastOpenPosition, false);
                    }
                    lastOpen = target;
                    lastOpenPosition = position;
                } else {
                    openItems.set(position, false);
                    if (lastOpenPosition == position) {
                        lastOpenPosition = -1;
                        lastOpen = null;
                    }
                }
                animateView(target, expand ? EXPAND : COLLAPSE);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, position, expand);
                }
            }
        });
    }

    /**
     * Slides the view open (EXPAND) or shut (COLLAPSE) by changing its height.
     */
    void animateView(final View target, final int type) {
        // Measuring with the parent's width as an upper bound and no height limit gives the height
        // the part needs when fully open; with no parent, the width bound is 0.
        target.measure(View.MeasureSpec.makeMeasureSpec(((View) target.getParent()) != null
                        ? ((View) target.getParent()).getWidth() : 0, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int fullHeight = target.getMeasuredHeight();
        final ViewGroup.LayoutParams params = target.getLayoutParams();
        if (type == EXPAND) {
            if (params != null) {
                // An opening view starts at height 0 before it is made visible, so it never shows
                // at full size before the slide begins.
                params.height = 0;
            }
            target.setVisibility(View.VISIBLE);
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                if (params == null) {
                    return;
                }
                // At the end the height returns to wrap content, so later content changes can
                // resize the row; a collapsed part is also set to GONE.
                if (t >= 1f) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (type == COLLAPSE) {
                        target.setVisibility(View.GONE);
                    }
                } else {
                    // Example: with fullHeight 200 at t = 0.25, the height is 50 when expanding
                    // and 150 when collapsing.
                    params.height = (int) (fullHeight * (type == EXPAND ? t : 1f - t));
                }
                target.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        target.startAnimation(animation);
    }

    /**
     * The list's saved state with the open row and the set of open rows.
     */
    static class SavedState extends View.BaseSavedState {
        int lastOpenPosition = -1;
        BitSet openItems = null;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            lastOpenPosition = in.readInt();
            // The BitSet travels as its long words. A null array reads back as an empty set, and
            // writeToParcel writes an empty array for a null set.
            long[] words = in.createLongArray();
            openItems = words != null ? BitSet.valueOf(words) : new BitSet();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastOpenPosition);
            out.writeLongArray(openItems != null ? openItems.toLongArray() : new long[0]);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
