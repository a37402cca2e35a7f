package cn.brivovia.sns.user.hobby.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * A stack of cards taken from an adapter: the top card is at adapter position topPosition and up
 * to visibleCount cards are stacked under it (layer i scaled down by layerScales[i] and moved by
 * layerOffsets[i]). A horizontal fling takes the top card off; when none is left,
 * cardsEmptyListener is told.
 */
public class CardContainer extends FrameLayout {

    public interface OnCardsEmptyListener {
        void onCardsEmpty();
    }

    public interface OnCardFlingListener {
        /** The card at position was flung off, to the right when toRight. */
        void onCardFling(int position, boolean toRight);
    }

    public interface OnCardStateListener {
        /** The card at position is now the top card. */
        void onCardShown(int position);
    }

    public OnCardsEmptyListener cardsEmptyListener;
    public OnCardFlingListener cardFlingListener;
    public OnCardStateListener cardStateListener;
    public ListAdapter adapter;
    public int visibleCount = 3;
    public float[] layerScales = new float[3];
    public float[] layerOffsets = new float[3];
    /** 1: the lower cards peek out below the top card, else above it. */
    public int stackMode;
    public int gravity;
    private int topPosition;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }
    };

    public CardContainer(Context context) {
        this(context, null);
    }

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return getChildCount() > 0;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    flingTopCard(velocityX > 0);
                    return true;
                }
                return false;
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        topPosition = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        layoutCards();
        notifyTop();
    }

    /** The adapter position of the top card. */
    public int getTopPosition() {
        return topPosition;
    }

    /** Takes the top card off the stack, as a fling to that side does. */
    public void flingTopCard(boolean toRight) {
        if (adapter == null || topPosition >= adapter.getCount()) {
            return;
        }
        int flung = topPosition++;
        if (cardFlingListener != null) {
            cardFlingListener.onCardFling(flung, toRight);
        }
        layoutCards();
        if (topPosition >= adapter.getCount()) {
            if (cardsEmptyListener != null) {
                cardsEmptyListener.onCardsEmpty();
            }
        } else {
            notifyTop();
        }
    }

    private void notifyTop() {
        if (adapter != null && topPosition < adapter.getCount() && cardStateListener != null) {
            cardStateListener.onCardShown(topPosition);
        }
    }

    private void layoutCards() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int last = Math.min(adapter.getCount(), topPosition + visibleCount) - 1;
        // the lowest card is added first so that the top card is drawn last
        for (int position = last; position >= topPosition; position--) {
            int layer = position - topPosition;
            View card = adapter.getView(position, null, this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity);
            float scale = layerScales != null && layer < layerScales.length ? layerScales[layer] : 0;
            float offset = layerOffsets != null && layer < layerOffsets.length ? layerOffsets[layer] : 0;
            card.setScaleX(1 - scale);
            card.setScaleY(1 - scale);
            card.setTranslationY(stackMode == 1 ? offset : -offset);
            addView(card, params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the detector sees every event, the cards' own clicks still get them
        boolean flung = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || flung || getChildCount() > 0;
    }
}
