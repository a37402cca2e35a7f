package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 两段式下拉页头。A short pull (the first domain) refreshes the page; a pull past the second
 * domain's offset opens what the header hides (for example the big gallery of the game detail
 * page). The current stage is in {@link #a}; the strategies follow the pull's progress (0-100 of
 * the second domain's offset) and are told when the second domain opens.
 */
public class TwoDomainsHeader extends FrameLayout implements PtrUIHandler {

    /** Not pulled. */
    public static final int STAGE_IDLE = 0;
    /** Pulled less than the refresh offset. */
    public static final int STAGE_PULL = 1;
    /** Past the refresh offset: the release (or the running refresh) refreshes the page. */
    public static final int STAGE_REFRESH = 2;
    /** Past the second domain's offset: the release opens the second domain. */
    public static final int STAGE_SECOND_PULL = 3;
    /** The second domain is open. */
    public static final int STAGE_SECOND_OPEN = 5;

    /** The current stage, one of the STAGE_ values. */
    public int a = STAGE_IDLE;

    public final DomainHeaderLoadingView loadingView;

    public final List<DomainStrategy> strategies = new ArrayList<DomainStrategy>();

    /** Pull offset (px) where the second domain begins. */
    public int secondDomainOffset;

    public TwoDomainsHeader(Context context) {
        this(context, null);
    }

    public TwoDomainsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new DomainHeaderLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        secondDomainOffset = DensityUtil.dpToPx(context, 150);
    }

    public void addStrategy(a_2 listener) {
        strategies.add(new DomainStrategy(listener));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        a = STAGE_IDLE;
        for (DomainStrategy strategy : strategies) {
            strategy.reset();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (a == STAGE_IDLE) {
            a = STAGE_PULL;
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator indicator) {
        if (a == STAGE_SECOND_OPEN || !isUnderTouch) {
            return;
        }
        int pos = indicator.getCurrentPos();
        if (pos >= secondDomainOffset) {
            a = STAGE_SECOND_PULL;
        } else if (pos >= indicator.getOffsetToRefresh()) {
            a = STAGE_REFRESH;
        } else {
            a = STAGE_PULL;
        }
        int progress = secondDomainOffset <= 0 ? 100 : Math.min(100, Math.max(0, pos * 100 / secondDomainOffset));
        loadingView.setProgress(progress);
        for (DomainStrategy strategy : strategies) {
            strategy.onProgress(progress);
        }
    }

    /** Refresh begins: from the second domain's stage, the second domain opens. */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, PtrPositionIndicator indicator) {
        if (a == STAGE_SECOND_PULL) {
            a = STAGE_SECOND_OPEN;
            for (DomainStrategy strategy : strategies) {
                strategy.onOpen();
            }
        } else if (a != STAGE_SECOND_OPEN) {
            a = STAGE_REFRESH;
        }
    }

    /**
     * Follows the header's pull: a(progress) with 0-100, b() when the second domain opens.
     */
    public interface a_2 {
        void a(int progress);

        void b();
    }

    /**
     * Hands the header's progress to one listener; reset takes it back to 0.
     */
    public static class DomainStrategy {
        final a_2 listener;

        public DomainStrategy(a_2 listener) {
            this.listener = listener;
        }

        void onProgress(int progress) {
            listener.a(progress);
        }

        void onOpen() {
            listener.a(100);
            listener.b();
        }

        public void reset() {
            listener.a(0);
        }
    }
}
