/*
 * Handles a tap on a card's download button by playing an animation that lifts and fades the
 * tapped card while sliding its nearest neighbours sideways. RecommendAnimatorListener, attached
 * to that animation, removes the entry from the dialog's list once the animation ends or is
 * cancelled. Taps are ignored while a removal is animating or while the pager is not idle. The
 * download request is made right after the animation starts, not after it finishes.
 */
package cn.brivovia.gamemanager.game.recommend;

import android.view.View;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

final class RecommendDownloadClickListener implements View.OnClickListener {

    final InstallResultRecommendGameDialog.RecommendPagerAdapter adapter;

    /**
     * Position the card had when it was built; it is also the tag used to find the card in the
     * pager.
     */
    final int index;

    final DownLoadItemDataWrapper wrapper;

    RecommendDownloadClickListener(InstallResultRecommendGameDialog.RecommendPagerAdapter adapter, int index, DownLoadItemDataWrapper wrapper) {
        this.adapter = adapter;
        this.index = index;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        // RecommendAnimatorListener sets animating and RecommendPageChangeListener sets atStart.
        // Together they stop a second removal from overlapping one in progress or from starting
        // while the pager is being dragged or is settling.
        if(!adapter.dialog.animating && adapter.dialog.atStart == true) {
            //下载且移除，动画监听器
            final RecommendAnimatorListener listener = new RecommendAnimatorListener(this);
            //执行动画
            AnimatorSet ac;
            //删除view的动画
            AnimatorSet animator1;
            AnimatorSet animator2;
            //y方向移动距离
            float distanceYIds = DensityUtil.dipToPx(adapter.dialog.getContext(), 200);
            //其他view是否向右移动
            boolean isShowLeft = false;
            //移除的是最后一个item
            if (index == adapter.dialog.gameList.size() - 1) {
                // The last card has nothing to its right, so the two cards to its left (index-1
                // and index-2) are the ones moved, with direction +1.
                isShowLeft = true;
                View activeView = adapter.dialog.viewPager.findViewWithTag(index);
                View neededDismissView = adapter.dialog.viewPager.findViewWithTag(index - 1);
                View needAnimatorMoveView = adapter.dialog.viewPager.findViewWithTag(index -2);

                ac = new AnimatorSet();
                animator1 = new AnimatorSet();
                //调用移除VIEW动画
                animator1.playTogether(ObjectAnimator.ofFloat(activeView, "alpha", 1.0f, 0), ObjectAnimator.ofFloat(activeView, "top", activeView.getTop(), (int)(activeView.getTop() - distanceYIds))
                        , ObjectAnimator.ofFloat(activeView, "scaleX", 1.0f, 0.7f), ObjectAnimator.ofFloat(activeView, "scaleY", 1.0f, 0.7f));
                // The tapped card fades to 0, rises by 200dp and shrinks to 70% over 250ms.
                animator1.setDuration(250);
                animator2 = new AnimatorSet();
                // Neighbours are moved by one card width.
                int translationPix = activeView.getWidth();
                //调用修改前一个VIEW的上下左右
                List<Animator> otherViewAnimatorList = new ArrayList();
                int direction = isShowLeft ? 1 : -1;
                for (int i = 0; i < 2; i++) {
                    View v1;
                    if (i == 0) {
                        v1 = neededDismissView;
                    } else {
                        v1 = needAnimatorMoveView;
                    }
                    // A neighbour that is not among the pager's kept pages is not found and is
                    // skipped.
                    if (v1 != null) {
                        if (isShowLeft) {
                            // Example: with an 810px card, a neighbour whose right edge is at 945
                            // has that edge animated from 945 to 1755.
                            int moveX = v1.getRight() + direction * translationPix;
                            otherViewAnimatorList.add(ObjectAnimator.ofFloat(v1, "right", v1.getRight(), moveX));
                        } else {
                            int moveX = v1.getLeft() + direction * translationPix;
                            otherViewAnimatorList.add(ObjectAnimator.ofFloat(v1, "left", v1.getLeft(), moveX));
                        }
                    }
                }
                if (otherViewAnimatorList.size() > 0) {
                    animator2.playTogether(otherViewAnimatorList);
                    animator2.setDuration(500);
                    ac.playTogether(animator1, animator2);
                } else {
                    // When no neighbours are found, only the removal animation plays.
                    ac.playTogether(new Animator[]{animator1});
                }
                // The listener performs the list removal when the combined set ends or is
                // cancelled.
                ac.addListener(listener);
                ac.start();
            } else {
                // Otherwise the cards to the right, at index+1 and index+2, are moved; isShowLeft
                // stays false, so direction is -1.
                View activeView = adapter.dialog.viewPager.findViewWithTag(index);
                View neededDismissView = adapter.dialog.viewPager.findViewWithTag(index + 1);
                View needAnimatorMoveView = adapter.dialog.viewPager.findViewWithTag(index + 2);
                ac = new AnimatorSet();
                animator1 = new AnimatorSet();
                animator1.playTogether(ObjectAnimator.ofFloat(activeView, "alpha", 1.0f, 0), ObjectAnimator.ofFloat(activeView, "top", activeView.getTop(), (int)(activeView.getTop() - distanceYIds))
                        , ObjectAnimator.ofFloat(activeView, "scaleX", 1.0f, 0.7f), ObjectAnimator.ofFloat(activeView, "scaleY", 1.0f, 0.7f));
                animator1.setDuration(250);
                animator2 = new AnimatorSet();
                int translationPix = activeView.getWidth();
                List<Animator> otherViewAnimatorList = new ArrayList();
                int direction = false != isShowLeft ? 1 : -1;
                for (int i = 0; i < 2; i++) {
                    View v1;
                    if (i == 0) {
                        v1 = neededDismissView;
                    } else {
                        v1 = needAnimatorMoveView;
                    }
                    if (v1 != null) {
                        if (false != isShowLeft) {
                            int moveX = v1.getRight() + direction * translationPix;
                            otherViewAnimatorList.add(ObjectAnimator.ofFloat(v1, "right", v1.getRight(),  moveX));
                        } else {
                            // Each right-hand neighbour's left edge moves left by one card width;
                            // for example, with an 810px card it goes from 945 to 135.
                            int moveX = v1.getLeft() + direction * translationPix;
                            otherViewAnimatorList.add(ObjectAnimator.ofFloat(v1, "left", v1.getLeft(), moveX));
                        }
                    }
                }
                if (otherViewAnimatorList.size() > 0) {
                    animator2.playTogether(otherViewAnimatorList);
                    animator2.setDuration(500);
                    ac.playTogether(animator1, animator2);
                } else {
                    ac.playTogether(new Animator[]{animator1});
                }
                ac.addListener(listener);
                ac.start();
            }


            List<DownLoadItemDataWrapper> wrappers = new ArrayList<DownLoadItemDataWrapper>();
            wrappers.add(wrapper);
            // attachRecords fills in any existing download record on the wrapper. The download is
            // started, and the click and download events are recorded against slotId, only when no
            // record exists.
            DownloadHelper.attachRecords(wrappers);
            if (wrappers.get(0).getDownloadRecord() == null) {
                DownloadHelper.startDownload(wrapper, "azcg_cnxhmb");
                StatManager.getInstance().recordArgs("recsys_click", adapter.dialog.slotId);
                StatManager.getInstance().recordArgs("recsys_down", adapter.dialog.slotId);
            }
        }

    }
}
