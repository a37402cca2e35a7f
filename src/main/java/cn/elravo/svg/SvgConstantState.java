/*
 * ConstantState that builds SvgDrawables sharing one node per state, loading the node from
 * SvgRegistry by resId on the first createDrawable when none was given.
 */
package cn.elravo.svg;

import android.graphics.drawable.Drawable;

public class SvgConstantState extends Drawable.ConstantState {

    public int resId;
    public int changingConfigurations;
    protected SvgNode node;

    @Override
    public Drawable newDrawable() {
        return createDrawable();
    }

    public SvgConstantState(int resId) {
        this.resId = resId;
    }

    public SvgConstantState(int resId, SvgNode node) {
        this.resId = resId;
        this.node = node;
    }

    public final SvgDrawable createDrawable() {
        if (node == null) {
            node = SvgRegistry.loadNode(resId);
        }

        // Every drawable from this state gets the same node object, so a change made to the node
        // shows in all of them.
        return new SvgDrawable(this, node);
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    public final SvgNode getNode() {
        return node;
    }
}
