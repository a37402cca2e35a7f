/*
 * Pager adapter that builds one VideoDetailFragment per list entry and runs all of a pager
 * update's changes in one fragment transaction. startUpdate checks the pager id, instantiateItem
 * and destroyItem queue adds and removes, and finishUpdate commits them together. Each page is
 * tagged by its position, and getItemPosition keeps a page only while that position still holds
 * the same content id. setPrimaryItem gives menu visibility and the user-visible hint to the
 * current page alone.
 */
package cn.brivovia.moment.videoflow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.moment.videoflow.model.pojo.VideoFlowInfoWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The video flow's pages: one VideoDetailFragment a video, added to the pager under a tag of its
 * position so the flow can find the page's fragment again (getFragmentTag).
 */
public class VideoFlowAdapter extends PagerAdapter {

    private final String contentId;
    private final int feedType;
    private final FragmentManager fragmentManager;
    private final String commentId;
    private final String pageSource;
    private final int adPosition;
    private final int adMaterial;
    private final Bundle arguments;
    /**
     * setData keeps the caller's list itself, not a copy, so changes made to it show after
     * notifyDataChanged.
     */
    private List<VideoFlowInfoWrapper> data = new ArrayList<>();
    private String readContentId;
    /**
     * Open transaction of the current pager update; null between finishUpdate and the next add or
     * remove.
     */
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public VideoFlowAdapter(String contentId, int feedType, FragmentManager fragmentManager, String commentId,
                            String pageSource, String adPosition, String adMaterial, Bundle arguments) {
        this.contentId = contentId;
        this.feedType = feedType;
        this.fragmentManager = fragmentManager;
        this.commentId = commentId;
        this.pageSource = pageSource;
        this.adPosition = toInt(adPosition);
        this.adMaterial = toInt(adMaterial);
        this.arguments = arguments;
    }

    /**
     * Parses the ad strings leniently: "3" gives 3, while null, "" or "x3" give 0 instead of
     * throwing.
     */
    private static int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setReadContentId(String readContentId) {
        this.readContentId = readContentId;
    }

    public List<VideoFlowInfoWrapper> getData() {
        return data;
    }

    /** The adapter pages the given list itself, so the flow and its pager read the same videos. */
    public void setData(List<VideoFlowInfoWrapper> list) {
        data = list != null ? list : new ArrayList<VideoFlowInfoWrapper>();
        notifyDataSetChanged();
    }

    /**
     * The list must not be null. Videos already paged keep their positions, so their pages survive
     * getItemPosition.
     */
    public void appendData(List<VideoFlowInfoWrapper> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public String getFragmentTag(int position) {
        return "video_flow_page_" + position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are keyed by position: a page stays while its position still holds its video (an
        // appended page keeps the videos shown), else it is built again.
        VideoDetailFragment fragment = (VideoDetailFragment) object;
        // Example: a fragment tagged with position 2 stays only if index 2 still holds an entry
        // with the fragment's content id. A tag past the end of the list, or a changed id, gets
        // the page rebuilt.
        for (int position = 0; position < data.size(); position++) {
            if (getFragmentTag(position).equals(fragment.getTag())) {
                ContentDetail detail = data.get(position).contentDetail;
                return detail != null && TextUtils.equals(detail.contentId, fragment.getContentId())
                        ? POSITION_UNCHANGED : POSITION_NONE;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the pager by its view id, so a pager without one cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("VideoFlowAdapter needs a pager with an id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = getFragmentTag(position);
        Fragment old = fragmentManager.findFragmentByTag(tag);
        // A fragment still under this position's tag is removed in the same transaction, so the
        // tag again names exactly one fragment.
        if (old != null) {
            transaction.remove(old);
        }
        VideoFlowInfoWrapper item = data.get(position);
        VideoDetailFragment fragment = VideoDetailFragment.newInstance();
        // Each page gets its own copy of the shared arguments, so a page that changes its bundle
        // leaves the others alone.
        fragment.setBundleArguments(arguments == null ? new Bundle() : new Bundle(arguments));
        String id = item.contentDetail != null ? item.contentDetail.contentId : null;
        // Only the page showing the video the flow opened with gets the comment id; all others get
        // null.
        fragment.setupContent(id, feedType, item.contentDetail, position,
                TextUtils.equals(id, contentId) ? commentId : null, readContentId, pageSource, adPosition, adMaterial);
        // Pages start with menus and the user-visible hint off; setPrimaryItem turns both on for
        // the current page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        transaction.add(container.getId(), fragment, tag);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove((Fragment) object);
        // Drops the reference, so a later setPrimaryItem does not touch a removed fragment.
        if (object == primaryItem) {
            primaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits at once, so the added fragments have their views when the pager matches
            // views to pages. Allowing state loss keeps an update after the state is saved from
            // throwing.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
