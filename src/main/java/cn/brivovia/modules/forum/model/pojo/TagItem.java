/*
 * Holds one tag's label, an integer state and whether it is currently selected, all set through
 * the constructor.
 */
package cn.brivovia.modules.forum.model.pojo;

public final class TagItem {
    public String label;
    public int state;
    public boolean selected;

    public TagItem(String label2, int state2, boolean selected2) {
        this.label = label2;
        this.state = state2;
        this.selected = selected2;
    }
}
