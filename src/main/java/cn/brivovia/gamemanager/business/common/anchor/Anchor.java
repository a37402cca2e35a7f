/*
 * Holds up to four levels of anchor ids plus a bundle of "pAnparam" parameters, and moves them to
 * and from a Bundle. -1 marks an unset level, and hasAnchor looks only at the first. copy passes
 * the remaining levels on by shifting them up one, and rollTo asks an AnchorHost to move to this
 * anchor and drop it once reached.
 */
package cn.brivovia.gamemanager.business.common.anchor;

import android.os.Bundle;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.util.BundleUtils2;

/**
 * 锚点：anchor1~anchor4 四级锚点数据，以及以 pAnparam 开头的参数包
 */
public class Anchor {

    public static final String KEY_ANCHOR1 = "pAnchor1";
    public static final String KEY_ANCHOR2 = "pAnchor2";
    public static final String KEY_ANCHOR3 = "pAnchor3";
    public static final String KEY_ANCHOR4 = "pAnchor4";

    private int anchor1 = -1;

    private int anchor2 = -1;

    private int anchor3 = -1;

    private int anchor4 = -1;

    private Bundle anchorParams = new Bundle();

    public int getAnchor1() {
        return anchor1;
    }

    public boolean hasAnchor() {
        return anchor1 != -1;
    }

    /**
     * The parameters stay in place; only the four levels go back to -1.
     */
    public void reset() {
        this.anchor1 = -1;
        this.anchor2 = -1;
        this.anchor3 = -1;
        this.anchor4 = -1;
    }

    /**
     * 当前的anchor进行拷贝，锚点数据偏移
     */
    public Anchor copy() {
        // Levels shift by one: (3, 5, 7, 9) becomes (5, 7, 9, -1). The params Bundle is the same
        // object in both anchors, not a copy.
        Anchor anchor = new Anchor();
        anchor.anchor1 = this.anchor2;
        anchor.anchor2 = this.anchor3;
        anchor.anchor3 = this.anchor4;
        anchor.anchorParams = this.anchorParams;
        return anchor;
    }

    public Anchor restoreFrom(Bundle bundle) {
        if (bundle != null) {
            this.anchor1 = BundleUtils2.getInt(bundle, KEY_ANCHOR1, -1);
            this.anchor2 = BundleUtils2.getInt(bundle, KEY_ANCHOR2, -1);
            this.anchor3 = BundleUtils2.getInt(bundle, KEY_ANCHOR3, -1);
            this.anchor4 = BundleUtils2.getInt(bundle, KEY_ANCHOR4, -1);
        } else {
            this.anchor1 = -1;
            this.anchor2 = -1;
            this.anchor3 = -1;
            this.anchor4 = -1;
        }
        // Because copy shares the params Bundle, clearing it here clears it in every Anchor
        // sharing it. Only "pAnparam" keys with string, number or boolean values come back, as
        // strings; a null bundle leaves the params empty.
        this.anchorParams.clear();
        AnchorBundles.copyParams(this.anchorParams, bundle);
        return this;
    }

    public Bundle toBundle() {
        Bundle result = new BundleBuilder()
                .putInt(KEY_ANCHOR1, this.anchor1)
                .putInt(KEY_ANCHOR2, this.anchor2)
                .putInt(KEY_ANCHOR3, this.anchor3)
                .putInt(KEY_ANCHOR4, this.anchor4)
                .build();
        // The params are already strings, so restoreFrom on this result gives back the same levels
        // and params.
        AnchorBundles.copyParams(result, anchorParams);
        return result;
    }

    public void rollTo(final AnchorHost host) {
        host.rollToAnchor(this, new AnchorCallback() {
            @Override
            public void onArrive() {
                // Once the host reaches the anchor it is dropped; on cancel no call is made.
                host.dropAnchor();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public String toString() {
        return "Anchor{" +
                "mAnchor1=" + anchor1 +
                ", mAnchor2=" + anchor2 +
                ", mAnchor3=" + anchor3 +
                ", mAnchor4=" + anchor4 +
                ", mAnchorParams=" + anchorParams.toString() +
                '}';
    }
}
