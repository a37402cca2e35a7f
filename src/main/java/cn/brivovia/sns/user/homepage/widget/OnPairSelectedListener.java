package cn.brivovia.sns.user.homepage.widget;

/**
 * Callback that receives two int values chosen together as a pair.
 */
public interface OnPairSelectedListener {
    void onPairSelected(int pair0, int pair1);
}
