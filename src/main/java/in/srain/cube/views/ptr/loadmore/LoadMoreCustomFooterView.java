/*
 * Shows the load-more state as one centered line of text and implements the footer callbacks of a
 * load-more container. It starts GONE, shows the loading text while a page loads, a tap-to-load
 * text when auto-loading is off, and the error message on failure. After a page that has more to
 * follow it turns INVISIBLE, and after the last page it shows the finish text, or hides entirely
 * when that last page was empty.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Footer text of a load-more list: "loading", the finish text when there is no more, or the
 * error message; it hides while the user may scroll on.
 */
public class LoadMoreCustomFooterView extends LinearLayout implements h {

    private final TextView textView;
    private CharSequence finishText = "No more";
    private CharSequence loadingText = "Loading...";

    public LoadMoreCustomFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreCustomFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12 dp of top and bottom padding, converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF999999);
        addView(textView);
        // Hidden until the container reports loading, waiting, a result or an error.
        setVisibility(GONE);
    }

    public void setLoadMoreFinishText(int resId) {
        // Looked up at once; text set later with the CharSequence form replaces it.
        finishText = getResources().getText(resId);
    }

    public void setLoadMoreFinishText(CharSequence text) {
        finishText = text;
    }

    public void setLoadingText(CharSequence text) {
        loadingText = text;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        textView.setText(loadingText);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!hasMore) {
            // With no more pages an empty result hides the footer (GONE takes no space), otherwise
            // the finish text shows.
            setVisibility(empty ? GONE : VISIBLE);
            textView.setText(finishText);
        } else {
            // INVISIBLE keeps the footer's height in the list while the user may scroll on to the
            // next page.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        textView.setText("Tap to load more");
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        textView.setText(errorMessage);
    }

    /** Lets a tap on the footer retry after an error. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The container's default footer passes its retry listener here.
        super.setOnClickListener(listener);
    }
}
