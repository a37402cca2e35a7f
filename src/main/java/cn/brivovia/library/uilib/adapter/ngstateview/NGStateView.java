/*
 * Switches a FrameLayout between one caller-supplied content view and four state views (loading,
 * error, general and empty), each inflated on demand when its state is asked for. setState hides
 * the outgoing view, removes a loading view when LOADING ends, stores the new state in viewData,
 * then fetches or inflates the incoming view and makes it visible. The constructor fills viewData
 * with layout ids and texts from XML attributes or defaults; the lazy getters copy those into
 * views as they inflate them, while the title, image and listener setters update stored values, a
 * view that already exists, or both. The addView overrides accept the state views but only one
 * other child, which becomes the content view. The setViewState overloads combine a state change
 * with a title, subtitle and image, and for ERROR pick network or general error content from the
 * current network type.
 */
package cn.brivovia.library.uilib.adapter.ngstateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.pagemonitor.PageMonitor;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.NGLoadingImageView;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

/**
 * A FrameLayout that switches between content, loading, error, general and empty views.
 */
@SuppressWarnings("unused")
public class NGStateView extends FrameLayout {

    /**
     * The ViewState enum lists all possible view states
     */
    public enum ViewState {

        /**
         * Codes are what the constructor reads from the state attribute and passes to fromCode;
         * CONTENT's 0 is also the default when that attribute is absent.
         */
        CONTENT(0),

        LOADING(1),

        ERROR(2),

        GENERAL(3),

        EMPTY(4);

        /**
         * Negative codes return null directly; a non-negative code with no state, such as 7, also
         * yields null because SparseArray.get returns null for a missing key.
         */
        public static ViewState fromCode(final int code) {
            return (code >= 0) ? codeMap.get(code) : null;
        }

        private ViewState(final int code) {
            this.code = code;
        }

        /**
         * Declared before the static block, so the map already exists when the block fills it; all
         * enum constants are created before either runs.
         */
        private static final SparseArray<ViewState> codeMap = new SparseArray<>();

        public final int code;

        static {
            for (ViewState state : ViewState.values()) {
                codeMap.put(state.code, state);
            }
        }
    }

    public interface OnStateChangeListener<T> {

    }

    private OnStateChangeListener<ViewState> stateChangeListener;

    /**
     * Holds the current state and the layout ids and strings that the lazy getters read when
     * inflating; it starts in CONTENT, so a constructor call of setState with CONTENT returns at
     * once.
     */
    protected NGStateViewData viewData = new NGStateViewData(ViewState.CONTENT);

    /**
     * The content view to be added to this state view
     */
    public View contentView;

    /**
     * Set by getLoadingView and cleared by setState whenever LOADING is left, so every loading
     * period inflates a fresh view.
     */
    private View loadingView;

    /**
     * Like generalView and emptyView, inflated on first use and then kept as a child, switched
     * only by visibility.
     */
    protected View errorView;

    protected View generalView;

    protected View emptyView;

    /**
     * Attached to the error view's retry button and image when that view is inflated, and at once
     * by setOnErrorToRetryClickListener; it may be null until that setter runs.
     */
    protected View.OnClickListener onErrorRetryClickListener;

    /**
     * Set on the whole general view, not on its retry button.
     */
    protected View.OnClickListener onGeneralClickListener;

    /**
     * Attached to the empty button at inflation only if already set, or at once by
     * setOnEmptyViewBtnClickListener.
     */
    private View.OnClickListener emptyButtonClickListener;

    /**
     * Found and given the empty-content image when getEmptyView first inflates.
     */
    private NGImageView emptyImageView;
    /**
     * Assigned only by setGeneralImage and setErrorImage, so these stay null until one of those
     * runs with its view inflated.
     */
    private NGImageView generalImageView;
    private NGImageView errorImageView;

    /**
     * Found when the empty view is inflated; until then the empty text setters do nothing.
     */
    private TextView emptyTitleView;
    private TextView emptySubTitleView;
    private TextView emptyButtonView;

    public NGStateView(Context context) {
        this(context, null);
    }

    public NGStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute path reads by index into R.styleable.NGStateView: 0 the state code, 1 to 4 the
     * loading, general, error and empty layouts, 5 the general title, 6 the error title, 7 the
     * retry text, each falling back to the same default the no-attributes path uses.
     */
    public NGStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NGStateView, 0, 0);
            try {
                // These layout setters are overridable, so a subclass's overrides run here and may
                // replace the ids read from attributes.
                setLoadingLayoutResourceId(a.getResourceId(1, R.layout.ng_sv__loading));
                setGeneralLayoutResourceId(a.getResourceId(2, R.layout.ng_sv__general));
                setErrorLayoutResourceId(a.getResourceId(3, R.layout.ng_sv__error));
                setEmptyLayoutResourceId(a.getResourceId(4, R.layout.ng_sv__empty));
                String errorTitle = a.getString(6);
                if (errorTitle == null) {
                    errorTitle = context.getString(R.string.ng_error_title);
                }
                setErrorTitleData(errorTitle);
                String generalErrorTitle = a.getString(5);
                if (generalErrorTitle == null) {
                    generalErrorTitle = context.getString(R.string.ng_general_title);
                }
                setGeneralTitleData(generalErrorTitle);

                String errorToRetryTitle = a.getString(7);
                if (errorToRetryTitle == null) {
                    errorToRetryTitle = context.getString(R.string.ng_error_to_retry);
                }
                setErrorToRetryData(errorToRetryTitle);

                // A code with no state, such as 9, makes fromCode return null; setState then
                // stores a null state, which getState reports as CONTENT.
                int viewState = a.getInt(0, ViewState.CONTENT.code);
                // Runs before any content view exists, so a non-CONTENT state inflates and shows
                // its view now, and setContentView later hides the content.
                setStateByCode(viewState);
            } finally {
                // Recycling in finally releases the TypedArray even if a setter throws.
                a.recycle();
            }
        } else {
            setLoadingLayoutResourceId(R.layout.ng_sv__loading);
            setGeneralLayoutResourceId(R.layout.ng_sv__general);
            setErrorLayoutResourceId(R.layout.ng_sv__error);
            setEmptyLayoutResourceId(R.layout.ng_sv__empty);
            setErrorTitleData(context.getString(R.string.ng_error_title));
            setGeneralTitleData(context.getString(R.string.ng_general_title));
            setErrorToRetryData(context.getString(R.string.ng_error_to_retry));
            setStateByCode(ViewState.CONTENT.code);
        }

        // Used only by the resource-id image setters, none of which run during the state setup
        // above, so assigning it last is enough.
        imageOptions = ImageOptions.getGameIconOptions(context);
    }

    public void setOnStateChangeListener(OnStateChangeListener<ViewState> listener) {
        this.stateChangeListener = listener;
    }

    /**
     * Read only when getErrorView first inflates, so changing it after the error view exists has
     * no effect; the same holds for the general and empty layout setters.
     */
    public void setErrorLayoutResourceId(final int layoutResId) {
        this.viewData.errorLayoutResId = layoutResId;
    }

    public void setGeneralLayoutResourceId(final int layoutResId) {
        this.viewData.generalLayoutResId = layoutResId;
    }

    public void setEmptyLayoutResourceId(final int layoutResId) {
        this.viewData.emptyLayoutResId = layoutResId;
    }

    /**
     * Stores only, with no view update; the constructor calls it before any error view exists.
     */
    private void setErrorTitleData(final String errorTitle) {
        this.viewData.errorTitleString = errorTitle;
    }

    /**
     * Writes the same field and the same empty_subtitle view as setErrorSubTitle, so of the two
     * calls the later one wins; before the error view exists the value is kept and applied on
     * inflation.
     */
    public void setErrorTitle(final String errorTitle) {
        this.viewData.errorTitleString = errorTitle;
        if (null != this.errorView) {
            final TextView view = (TextView) this.errorView.findViewById(R.id.empty_subtitle);
            if (view != null) {
                view.setText(errorTitle);
            }
        }
    }

    public void setErrorSubTitle(final String errorTitle) {
        this.viewData.errorTitleString = errorTitle;
        if (null != this.errorView) {
            final TextView view = (TextView) this.errorView.findViewById(R.id.empty_subtitle);
            if (view != null) {
                view.setText(errorTitle);
            }
        }
    }

    /**
     * Does nothing until the error view has been inflated; the id becomes a drawable-scheme image
     * URI loaded with imageOptions. Caching the image view here is what lets refreshStateImage
     * reach it later.
     */
    public void setErrorImage(int resId) {
        if (null != errorView) {
            errorImageView = (NGImageView) this.errorView.findViewById(R.id.network_error_img);
            errorImageView.setImageURL(ImageScheme.DRAWABLE.toUri(String.valueOf(resId)), imageOptions);
        }
    }

    /**
     * Sets the drawable directly, without going through the image loader.
     */
    public void setErrorImage(Drawable svgDrawable) {
        if (null != errorView) {
            errorImageView = (NGImageView) this.errorView.findViewById(R.id.network_error_img);
            errorImageView.setImageDrawable(svgDrawable);
        }
    }

    /**
     * Stores only, for the constructor.
     */
    private void setGeneralTitleData(final String generalErrorTitle) {
        this.viewData.generalTitleString = generalErrorTitle;
    }

    /**
     * Like the error setters, writes the general view's empty_subtitle, the same view
     * setGeneralSubTitle writes; setState separately copies the stored string into error_title on
     * each switch to GENERAL.
     */
    public void setGeneralTitle(final String generalErrorTitle) {
        this.viewData.generalTitleString = generalErrorTitle;
        if (null != this.generalView) {
            final TextView view = (TextView) this.generalView.findViewById(R.id.empty_subtitle);
            if (view != null) {
                view.setText(generalErrorTitle);
            }
        }
    }

    public void setGeneralSubTitle(final String generalErrorTitle) {
        this.viewData.generalTitleString = generalErrorTitle;
        if (null != this.generalView) {
            final TextView view = (TextView) this.generalView.findViewById(R.id.empty_subtitle);
            if (view != null) {
                view.setText(generalErrorTitle);
            }
        }
    }

    /**
     * No effect until the general view exists; loads the id the same way setErrorImage does.
     */
    public void setGeneralImage(int resId) {
        if (null != generalView) {
            generalImageView = (NGImageView) this.generalView.findViewById(R.id.ng_general_image);
            generalImageView.setImageURL(ImageScheme.DRAWABLE.toUri(String.valueOf(resId)), imageOptions);
        }
    }

    public void setGeneralImage(Drawable svgDrawable) {
        if (null != generalView) {
            generalImageView = (NGImageView) this.generalView.findViewById(R.id.ng_general_image);
            generalImageView.setImageDrawable(svgDrawable);
        }
    }

    /**
     * Stores only; this one string serves both the error and the general retry buttons.
     */
    private void setErrorToRetryData(final String errorToRetryTitle) {
        this.viewData.errorToRetryString = errorToRetryTitle;
    }

    /**
     * Updates only the general view's retry button now, but also replaces the stored text that an
     * error view inflated later will show.
     */
    public void setGeneralErrorToRetryString(final String errorToRetryTitle) {
        this.viewData.errorToRetryString = errorToRetryTitle;
        if (null != this.generalView) {
            final TextView view = (TextView) this.generalView.findViewById(R.id.retry_button);
            view.setText(errorToRetryTitle);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; no effect before the general view
     * exists.
     */
    public void setGeneralErrorToRetryButtonVisible(int visible) {
        if (null != this.generalView) {
            this.generalView.findViewById(R.id.retry_button).setVisibility(visible);
        }
    }

    /**
     * Read whenever the loading view is inflated, which happens again on each entry to LOADING, so
     * a change applies from the next loading period.
     */
    public void setLoadingLayoutResourceId(final int layoutResId) {
        this.viewData.loadingLayoutResId = layoutResId;
    }

    /**
     * Same field as setErrorLayoutResourceId; NGStateScrollView overrides only that variant, so
     * this one still sets the given id there.
     */
    public void setErrorLayoutResId(final int layoutResId) {
        this.viewData.errorLayoutResId = layoutResId;
    }

    /**
     * Same field as setEmptyLayoutResourceId, and likewise not overridden by NGStateScrollView.
     */
    public void setEmptyLayoutResId(final int layoutResId) {
        this.viewData.emptyLayoutResId = layoutResId;
    }

    /**
     * A null state, possible after an unknown code or setState(null), reads as CONTENT.
     */
    public final ViewState getState() {
        return this.viewData.state != null ? this.viewData.state : ViewState.CONTENT;
    }

    private void setStateByCode(final int code) {
        setState(ViewState.fromCode(code));
    }

    /**
     * Asking getViewForState for the incoming view is what inflates and adds a state view the
     * first time; the outgoing view is looked up before the state field changes.
     */
    public void setState(final ViewState state) {
        // Either state may be null, and is then logged as null.
        StatLogger.log("NGStateView# new state:%s, old state:%s", state != null ? state.name() : null, viewData.state != null ? viewData.state.name() : null);

        // A repeated state changes nothing, except that EMPTY re-applies the empty layout so a new
        // emptyType shows without leaving EMPTY; two nulls also return here.
        if (state == this.viewData.state) {

            if (ViewState.EMPTY.equals(this.viewData.state)) {
                updateEmptyLayout();
            }

            return;
        }

        // Make current view invisible
        final View previousView = this.getViewForState(this.viewData.state);
        // The content view goes INVISIBLE rather than GONE, so it keeps its laid-out size; state
        // views leave the layout with GONE.
        if (previousView != null) {
            previousView.setVisibility(previousView == this.contentView ? INVISIBLE : GONE);

        }

        // Leaving LOADING stops the animation and removes the loading view from this layout, so no
        // hidden loading view lingers and the next LOADING starts a new one.
        if (previousView == this.loadingView) {
            if (null != this.loadingView) {
                final NGLoadingImageView loadingImg = (NGLoadingImageView) this.loadingView.findViewById(R.id.ng_loading);
                if (loadingImg != null) {
                    loadingImg.stopLoading();
                }
            }
            this.removeView(this.loadingView);
            this.loadingView = null;
        }

        // Update our view state
        this.viewData.state = state;

        // .. and make the new view visible (or add it if it's not there yet)
        final View newView = this.getViewForState(state);
        if (newView != null) {
            // getGeneralView sets error_title GONE when inflating, so this text is refilled on
            // every entry to GENERAL but stays hidden unless that view is made visible.
            if (state == ViewState.GENERAL) {
                final TextView view = (TextView) newView.findViewById(R.id.error_title);
                if (view != null) {
                    view.setText(viewData.generalTitleString);
                }
            }

            // Starts the animation on entering LOADING; for any other state it stops a loading
            // view that still exists, such as one created by calling getLoadingView directly.
            if (null != this.loadingView) {
                final NGLoadingImageView loadingImg = (NGLoadingImageView) this.loadingView.findViewById(R.id.ng_loading);
                if (loadingImg != null) {
                    if (state == ViewState.LOADING) {
                        loadingImg.startLoading();
                    } else {
                        loadingImg.stopLoading();
                    }
                }
            }

            newView.setVisibility(View.VISIBLE);
        }

        // Reports -1 to the page monitor for ERROR and 0 for GENERAL, EMPTY and CONTENT; LOADING
        // and null report nothing.
        if (state != null) {
            switch (state) {
            case ERROR:
                PageMonitor.getInstance().logNativePage(-1);
                break;
            case GENERAL:
            case EMPTY:
            case CONTENT:
                PageMonitor.getInstance().logNativePage(0);
                break;
            }
        }
    }

    /**
     * The states under the names some screens use; each maps to the ViewState of the same name.
     */
    public enum ContentState {
        CONTENT, LOADING, ERROR, GENERAL, EMPTY
    }

    /**
     * Same names as ViewState, converted by name in setState(State).
     */
    public enum State {
        CONTENT, LOADING, ERROR, GENERAL, EMPTY
    }

    /**
     * Converts by constant name, so each name here must also exist in ViewState or valueOf throws
     * IllegalArgumentException.
     */
    public void setState(ContentState state) {
        setState(state != null ? ViewState.valueOf(state.name()) : null);
    }

    public void setState(State state) {
        setState(state != null ? ViewState.valueOf(state.name()) : null);
    }

    public void showContent() {
        setState(ViewState.CONTENT);
    }

    public void showLoading() {
        setState(ViewState.LOADING);
    }

    public void showEmpty() {
        setState(ViewState.EMPTY);
    }

    public void showError() {
        setState(ViewState.ERROR);
    }

    /** The error state with the message as its subtitle. */
    public void showError(String message) {
        // The state is set first so the error view exists and receives the subtitle at once.
        setState(ViewState.ERROR);
        setErrorSubTitle(message);
    }

    /** The error state for a network error (true) or another error (false). */
    public void showError(boolean isNetworkError) {
        setStateByNetworkState(isNetworkError);
    }

    public void setStateByNetworkState(boolean isNetworkError) {
        // Setting the state first inflates the error view, so the image and subtitle calls below
        // reach it. Both branches overwrite the stored error text with a default string, replacing
        // any custom one.
        setState(ViewState.ERROR);
        if (isNetworkError) {
            setErrorImage(SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_networkerror_img));
            setErrorSubTitle(getContext().getString(R.string.ng_error_title));
        } else {
            setErrorImage(SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_general_img));
            setErrorSubTitle(getContext().getString(R.string.ng_general_title));
        }
    }

    /**
     * Calling this for ERROR, GENERAL, LOADING or EMPTY inflates and adds that view if missing;
     * CONTENT returns contentView, which may be null.
     */
    private View getViewForState(final ViewState state) {
        if (state != null) {
            switch (state) {
            case ERROR:
                return this.getErrorView();
            case GENERAL:
                return this.getGeneralView();
            case LOADING:
                return this.getLoadingView();
            case EMPTY:
                return this.getEmptyView();
            case CONTENT:
                return this.contentView;
            }
        }

        return null;
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes are not applied and addView gives
     * it FrameLayout's default params.
     */
    public final View getErrorView() {

        if (this.errorView == null) {
            this.errorView = inflate(this.getContext(), this.viewData.errorLayoutResId, null);

            final TextView subtitle = (TextView) this.errorView.findViewById(R.id.empty_subtitle);
            if (subtitle != null) {
                subtitle.setText(this.viewData.errorTitleString);
            }

            // The error layout's error_title is hidden; its message is shown in empty_subtitle.
            final TextView errorTitle = (TextView) this.errorView.findViewById(R.id.error_title);
            if (errorTitle != null) {
                errorTitle.setVisibility(View.GONE);
            }

            final TextView retryButton = (TextView) this.errorView.findViewById(R.id.retry_button);
            if (retryButton != null) {
                retryButton.setText(this.viewData.errorToRetryString);
                // The listener may still be null here; setOnErrorToRetryClickListener attaches a
                // later one.
                retryButton.setOnClickListener(this.onErrorRetryClickListener);
            }

            final NGImageView errorImage = (NGImageView) this.errorView.findViewById(R.id.network_error_img);
            if (errorImage != null) {
                // Every new error view starts with the network-error image; setStateByNetworkState
                // replaces it for other errors. This does not set errorImageView.
                errorImage.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_networkerror_img));
                errorImage.setOnClickListener(this.onErrorRetryClickListener);
            }

            // The field is assigned before addView, so isManagedView recognises the child and the
            // override does not take it for a content view; the other getters keep the same order.
            this.addView(this.errorView);
        }

        return this.errorView;
    }

    /**
     * Unlike the error view, the retry button here gets its text but no listener, and the whole
     * view takes onGeneralClickListener.
     */
    public final View getGeneralView() {

        if (this.generalView == null) {
            this.generalView = inflate(this.getContext(), this.viewData.generalLayoutResId, null);

            final TextView subtitle = (TextView) this.generalView.findViewById(R.id.empty_subtitle);
            if (subtitle != null) {
                subtitle.setText(this.viewData.generalTitleString);
            }

            final TextView errorTitle = (TextView) this.generalView.findViewById(R.id.error_title);
            if (errorTitle != null) {
                errorTitle.setVisibility(View.GONE);
            }

            final TextView retryButton = (TextView) this.generalView.findViewById(R.id.retry_button);
            if (retryButton != null) {
                retryButton.setText(this.viewData.errorToRetryString);
            }

            final NGImageView errorImage = (NGImageView) this.generalView.findViewById(R.id.ng_general_image);
            if (errorImage != null) {
                errorImage.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_general_img));
            }

            this.generalView.setOnClickListener(onGeneralClickListener);
            this.addView(this.generalView);
        }

        return this.generalView;
    }

    /**
     * Unlike the other state views it carries no text or listeners, and it is rebuilt after each
     * LOADING period.
     */
    public final View getLoadingView() {

        if (this.loadingView == null) {
            this.loadingView = inflate(this.getContext(), this.viewData.loadingLayoutResId, null);
            this.addView(this.loadingView);
        }

        return this.loadingView;
    }

    /**
     * Caches the image and text views for the empty setters on first inflation.
     */
    public final View getEmptyView() {

        if (this.emptyView == null) {
            this.emptyView = inflate(this.getContext(), this.viewData.emptyLayoutResId, null);

            emptyImageView = (NGImageView) emptyView.findViewById(R.id.empty_image);
            if (null != emptyImageView) {
                emptyImageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_contentempty_img));
            }

            emptyTitleView = (TextView) emptyView.findViewById(R.id.empty_title);

            emptySubTitleView = (TextView) emptyView.findViewById(R.id.empty_subtitle);

            emptyButtonView = (TextView) emptyView.findViewById(R.id.empty_button);

            // The listener is attached only if it was set before inflation and the layout has the
            // button.
            if ((null != emptyButtonClickListener) && (null != emptyButtonView)) {
                emptyButtonView.setOnClickListener(this.emptyButtonClickListener);
            }

            this.addView(this.emptyView);
        }

        // Runs on every call, not only after inflation, so each lookup applies the current
        // emptyType.
        updateEmptyLayout();

        return this.emptyView;
    }

    /**
     * Takes effect for an error view that already exists and for one inflated later.
     */
    public void setOnErrorToRetryClickListener(OnClickListener listener) {

        this.onErrorRetryClickListener = listener;

        if (null != this.errorView) {
            final TextView retryButton = (TextView) this.errorView.findViewById(R.id.retry_button);
            if (retryButton != null) {
                retryButton.setOnClickListener(this.onErrorRetryClickListener);
            }

            final NGImageView errorImage = (NGImageView) this.errorView.findViewById(R.id.network_error_img);
            if (errorImage != null) {
                errorImage.setOnClickListener(this.onErrorRetryClickListener);
            }
        }
    }

    /**
     * Replaces the click listener on the whole general view, existing or future.
     */
    public void setOnGeneralBtnClickListener(OnClickListener listener) {
        this.onGeneralClickListener = listener;
        if (null != this.generalView) {
            this.generalView.setOnClickListener(listener);
        }

    }

    /**
     * An empty view inflated later picks up the stored listener in getEmptyView.
     */
    public void setOnEmptyViewBtnClickListener(OnClickListener listener) {

        this.emptyButtonClickListener = listener;

        if (null != this.emptyView) {
            final View emptyButton = this.emptyView.findViewById(R.id.empty_button);
            emptyButton.setOnClickListener(listener);
        }
    }

    /**
     * Re-adding the current content view passes; a second, different unmanaged child throws
     * IllegalStateException.
     */
    private void checkContentView(final View view) {
        if ((this.contentView != null) && (this.contentView != view)) {
            throw new IllegalStateException("Can't add more than one view to NGStateView");
        }

        // Runs before the caller's super.addView, so the content view is hidden and setState runs
        // while it is not yet a child.
        this.setContentView(view);
    }

    /**
     * Calls setState with the current state. Because the state has not changed, that call returns
     * early, so the content view is hidden here when another state is shown.
     */
    public void setContentView(final View view) {
        this.contentView = view;
        // With no state or CONTENT, the view's own visibility is left as it is.
        if ((view != null) && (this.viewData.state != null) && (this.viewData.state != ViewState.CONTENT)) {
            view.setVisibility(INVISIBLE);
        }
        // When the current state is EMPTY this also re-applies the empty layout.
        this.setState(this.viewData.state);
    }

    private boolean isManagedView(final View view) {
        return (view == this.errorView) || (view == this.generalView) || (view == this.loadingView) || (view == this.emptyView);
    }

    /**
     * Returns only the FrameLayout's own state; viewData is not part of it.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

    }

    public void onDataChanged() {
    }

    /**
     * Each addView overload sends children other than the four state views through
     * checkContentView, so the first such child becomes the content view whichever overload adds
     * it.
     */
    @Override
    public void addView(final View child) {
        if (!this.isManagedView(child)) {
            this.checkContentView(child);
        }

        super.addView(child);
    }

    @Override
    public void addView(final View child, final int index) {
        if (!this.isManagedView(child)) {
            this.checkContentView(child);
        }
        super.addView(child, index);
    }

    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        if (!this.isManagedView(child)) {
            this.checkContentView(child);
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(final View child, final int width, final int height) {
        if (!this.isManagedView(child)) {
            this.checkContentView(child);
        }

        super.addView(child, width, height);
    }

    /**
     * A child declared inside this view's XML tag is added by the layout inflater through this
     * overload, so it becomes the content view the same way.
     */
    @Override
    public void addView(final View child, final ViewGroup.LayoutParams params) {
        if (!this.isManagedView(child)) {
            this.checkContentView(child);
        }

        super.addView(child, params);
    }

    /**
     * Field order in writeToParcel and the Parcel constructor must match: four layout ids, three
     * strings, then the state name.
     */
    public static class NGStateViewData implements Parcelable {
        public ViewState state;

        public int loadingLayoutResId;
        public int generalLayoutResId;
        public int errorLayoutResId;
        public int emptyLayoutResId;

        public String errorTitleString;
        public String generalTitleString;

        public String errorToRetryString;

        public NGStateViewData(final ViewState state) {
            this.state = state;
        }

        NGStateViewData(Parcel in) {
            this.loadingLayoutResId = in.readInt();
            this.generalLayoutResId = in.readInt();
            this.errorLayoutResId = in.readInt();
            this.emptyLayoutResId = in.readInt();

            this.errorTitleString = in.readString();
            this.generalTitleString = in.readString();
            this.errorToRetryString = in.readString();
            // The state is restored by name, so a name no longer in ViewState makes valueOf throw.
            this.state = ViewState.valueOf(in.readString());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.loadingLayoutResId);
            dest.writeInt(this.generalLayoutResId);
            dest.writeInt(this.errorLayoutResId);
            dest.writeInt(this.emptyLayoutResId);

            dest.writeString(this.errorTitleString);
            dest.writeString(this.generalTitleString);
            dest.writeString(this.errorToRetryString);
            // state must be non-null here, since name() is called on it.
            dest.writeString(this.state.name());
        }

        public static final Parcelable.Creator<NGStateViewData> CREATOR = new cn.brivovia.library.uilib.adapter.ngstateview.NGStateViewDataCreator();
    }

    /**
     * Wraps the superclass's saved state together with an NGStateViewData.
     */
    public static class SavedState extends BaseSavedState {
        NGStateViewData state;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);

            // NGStateViewData's class loader is passed so the nested parcelable's class can be
            // found when reading.
            this.state = in.readParcelable(NGStateViewData.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            // Written after the superclass fields, matching the read order in the Parcel
            // constructor.
            out.writeParcelable(this.state, flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new cn.brivovia.library.uilib.adapter.ngstateview.SavedStateCreator();
    }

    /**
     * Which of title, button and subtitle the empty view shows.
     */
    public enum EmptyType {
        TYPE_WITH_TITLE,
        TYPE_NO_TITLE,
        TYPE_WITH_BUTTON,
        TYPE_WITH_BUTTON_SUB,
        TYPE_WITH_SUBTITLE,
        TYPE_WITH_BUTTON_SUB_TITLE,
        TYPE_WITH_TWO_TITLE
    }

    /**
     * Defaults to showing only the subtitle.
     */
    private EmptyType emptyType = EmptyType.TYPE_WITH_SUBTITLE;

    /**
     * A null type keeps the current one; the call always switches to EMPTY, and since setState
     * re-applies the layout when already EMPTY, the new type shows either way.
     */
    public void setEmptyType(EmptyType emptyType) {
        if (emptyType != null) {
            this.emptyType = emptyType;
        }
        setState(ViewState.EMPTY);
    }

    /**
     * No effect until getEmptyView has inflated the view; loads the id through imageOptions like
     * the other image setters.
     */
    public void setEmptyImage(int resId) {
        if (null != emptyImageView) {
            emptyImageView.setImageURL(ImageScheme.DRAWABLE.toUri(String.valueOf(resId)), imageOptions);
        }
    }

    public void setEmptyImage(Drawable svgDrawable) {
        if (null != emptyImageView) {
            emptyImageView.setImageDrawable(svgDrawable);
        }
    }

    /**
     * Null or empty titles are ignored, unlike the error and general title setters, and the text
     * lives only in the view, so a call before inflation is lost.
     */
    public void setEmptyTitle(String title) {
        if ((null != emptyTitleView) && (!TextUtils.isEmpty(title))) {
            emptyTitleView.setText(title);
        }
    }

    /** The empty state's text: its title. */
    public void setEmptyTxt(String txt) {
        setEmptyTitle(txt);
    }

    /** The error state's text: its title. */
    public void setErrorTxt(String txt) {
        setErrorTitle(txt);
    }

    public void setEmptySubTitle(CharSequence subTitle) {
        if ((null != emptySubTitleView) && (!TextUtils.isEmpty(subTitle))) {
            emptySubTitleView.setText(subTitle);
        }
    }

    public void setEmptyButtonText(String btnText) {
        if ((null != emptyButtonView) && (!TextUtils.isEmpty(btnText))) {
            emptyButtonView.setText(btnText);
        }
    }

    /**
     * Applies only when the empty button is an NGBorderButton; otherwise nothing changes.
     */
    public void setEmptyButtonStyle(int style) {
        if ((null != emptyButtonView) && (emptyButtonView instanceof NGBorderButton)) {
            ((NGBorderButton) emptyButtonView).setStyle(style);
        }
    }

    /**
     * Needs emptyView to exist; getEmptyView inflates before calling, and setState calls only when
     * the state is already EMPTY, whose entry inflated the view.
     */
    private void updateEmptyLayout() {
        final View emptyTitleView = this.emptyView.findViewById(R.id.empty_title);

        final View emptyButton = this.emptyView.findViewById(R.id.empty_button);

        final View emptySubtitleView = this.emptyView.findViewById(R.id.empty_subtitle);

        // If the layout lacks any of the three views, the visibilities are left unchanged.
        if ((emptyTitleView != null) && (emptyButton != null) && (emptySubtitleView != null)) {
            // Per type: WITH_TITLE shows the title; NO_TITLE hides all three; WITH_BUTTON shows
            // title and button; WITH_BUTTON_SUB shows button and subtitle; WITH_SUBTITLE shows the
            // subtitle; WITH_BUTTON_SUB_TITLE shows all three; WITH_TWO_TITLE shows title and
            // subtitle.
            switch (emptyType) {
            case TYPE_WITH_TITLE:
                emptyTitleView.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.GONE);
                emptySubtitleView.setVisibility(View.GONE);
                break;
            case TYPE_NO_TITLE:
                emptyTitleView.setVisibility(View.GONE);
                emptyButton.setVisibility(View.GONE);
                emptySubtitleView.setVisibility(View.GONE);
                break;
            case TYPE_WITH_BUTTON:
                emptyTitleView.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.VISIBLE);
                emptySubtitleView.setVisibility(View.GONE);
                break;
            case TYPE_WITH_BUTTON_SUB:
                emptyTitleView.setVisibility(View.GONE);
                emptyButton.setVisibility(View.VISIBLE);
                emptySubtitleView.setVisibility(View.VISIBLE);
                break;
            case TYPE_WITH_SUBTITLE:
                emptyTitleView.setVisibility(View.GONE);
                emptyButton.setVisibility(View.GONE);
                emptySubtitleView.setVisibility(View.VISIBLE);
                break;
            case TYPE_WITH_BUTTON_SUB_TITLE:
                emptyTitleView.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.VISIBLE);
                emptySubtitleView.setVisibility(View.VISIBLE);
                break;
            case TYPE_WITH_TWO_TITLE:
                emptyTitleView.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.GONE);
                emptySubtitleView.setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    /**
     * Assigned at the end of the constructor and passed to every resource-id image load.
     */
    ImageLoaderBase.DisplayOptions imageOptions;

    /**
     * Puts back the default image for the current state. ERROR always gets the network-error
     * image, even after setStateByNetworkState(false) chose the general one, and ERROR and GENERAL
     * change nothing until setErrorImage or setGeneralImage has cached their image views.
     */
    public final void refreshStateImage() {
        if (viewData.state == ViewState.CONTENT || viewData.state == ViewState.LOADING) {
            return;
        }
        switch (viewData.state) {
        case ERROR:
            if (null != errorImageView) {
                errorImageView.setImageDrawable(
                    SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_networkerror_img));
            }
            break;

        case GENERAL:
            if (null != generalImageView) {
                generalImageView.setImageDrawable(
                    SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_general_img));
            }
            break;

        case EMPTY:
            if (null != emptyImageView) {
                emptyImageView.setImageDrawable(
                    SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_contentempty_img));
            }
            break;

        default:
            break;
        }

    }

    /**
     * These shorter overloads pass null titles and 0 as the image id, which the full overloads
     * treat as leaving that part unchanged.
     */
    public void setViewState(ViewState state) {
        setViewState(state, null);
    }

    public void setViewState(ViewState state, String subTitle) {
        setViewState(state, subTitle, 0);
    }

    public void setViewState(ViewState state, String subTitle, int imageResId) {
        setViewState(state, null, subTitle, imageResId);
    }

    public void setViewState(ViewState state, String subTitle, Drawable image) {
        setViewState(state, null, subTitle, image);
    }

    /**
     * For ERROR the state change goes through setStateByNetworkState: with no network it shows the
     * network-error image and text and returns, dropping title, subtitle and image; otherwise it
     * shows the general error image and text, then applies the caller's values over them. Example:
     * ERROR with subtitle "Timeout" while online ends with the general image and subtitle
     * "Timeout".
     */
    public void setViewState(ViewState state, String title, String subTitle, int imageResId) {
        if (ViewState.ERROR.equals(state)) {
            // Only NetworkType.UNAVAILABLE counts as a network error; any other type takes the
            // general branch.
            boolean isNetworkError = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE;
            if (isNetworkError) {
                setStateByNetworkState(true);
                return;
            } else {
                setStateByNetworkState(false);
            }
        } else {
            setState(state);
        }

        // For ERROR and GENERAL the title goes into the same subtitle view as the subtitle, so
        // with title "A" and subtitle "B" the view ends up showing "B".
        if (!TextUtils.isEmpty(title)) {
            setTitleForState(state, title);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            setSubTitleForState(state, subTitle);
        }

        // An id of 0 keeps the current image; CONTENT and LOADING have no image to set.
        if (imageResId != 0) {
            switch (state) {
            case ERROR:
                setErrorImage(imageResId);
                break;

            case GENERAL:
                setGeneralImage(imageResId);
                break;

            case EMPTY:
                setEmptyImage(imageResId);
                break;

            default:
                break;
            }
        }
    }

    /**
     * Mirrors the resource-id overload, with a null drawable keeping the current image.
     */
    public void setViewState(ViewState state, String title, String subTitle, Drawable image) {
        if (ViewState.ERROR.equals(state)) {
            boolean isNetworkError = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE;
            if (isNetworkError) {
                setStateByNetworkState(true);
                return;
            } else {
                setStateByNetworkState(false);
            }
        } else {
            setState(state);
        }

        if (!TextUtils.isEmpty(title)) {
            setTitleForState(state, title);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            setSubTitleForState(state, subTitle);
        }

        if (image != null) {
            switch (state) {
            case ERROR:
                setErrorImage(image);
                break;

            case GENERAL:
                setGeneralImage(image);
                break;

            case EMPTY:
                setEmptyImage(image);
                break;

            default:
                break;
            }
        }
    }

    /**
     * CONTENT and LOADING have no title, so they fall to the default and nothing happens.
     */
    private void setTitleForState(ViewState state, String title) {
        switch (state) {
        case ERROR:
            setErrorTitle(title);
            break;

        case GENERAL:
            setGeneralTitle(title);
            break;

        case EMPTY:
            setEmptyTitle(title);
            break;

        default:
            break;
        }
    }

    /**
     * Same mapping as setTitleForState, routed to the subtitle setters; other states are ignored.
     */
    private void setSubTitleForState(ViewState state, String subTitle) {
        switch (state) {
        case ERROR:
            setErrorSubTitle(subTitle);
            break;

        case GENERAL:
            setGeneralSubTitle(subTitle);
            break;
        case EMPTY:
            setEmptySubTitle(subTitle);
            break;

        default:
            break;
        }
    }
}
