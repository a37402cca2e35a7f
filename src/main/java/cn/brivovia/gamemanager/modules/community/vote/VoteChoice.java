/*
 * Holds one vote option's index, label text and selected flag, all set only through the
 * constructor.
 */
package cn.brivovia.gamemanager.modules.community.vote;

public class VoteChoice {

    private int index;
    private String text;
    private boolean selected;

    public VoteChoice(int index, String text, boolean selected) {
        this.index = index;
        this.text = text;
        this.selected = selected;
    }

}
