package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.library.stat.tracking.StatManager;

// 从明星部落进入时, the visit is also counted for the star's page
final class HomePageStatTask implements Runnable {
    final OtherHomePageFragment fragment;

    HomePageStatTask(OtherHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        StatManager.getInstance().addStat("visit_homepage", fragment.statPageKey, String.valueOf(fragment.targetUcid), fragment.getRelationTag());
    }
}
