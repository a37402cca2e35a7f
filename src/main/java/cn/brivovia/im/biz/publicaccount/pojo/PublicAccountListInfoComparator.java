package cn.brivovia.im.biz.publicaccount.pojo;

import java.util.Comparator;

/**
 * Orders rows by sortLetters, with "#" placed after the letters.
 */
public class PublicAccountListInfoComparator implements Comparator<PublicAccountListInfo> {
    private static final String SORT_LETTER_NUM_SIGN = "#";

    @Override
    public int compare(PublicAccountListInfo left, PublicAccountListInfo right) {
        String leftLetter = left.sortLetters;
        String rightLetter = right.sortLetters;
        // An empty or null left letter always sorts first, whatever the right one is.
        if (leftLetter == null || leftLetter.length() == 0) {
            return -1;
        } else if (rightLetter == null || leftLetter.length() == 0) {
            return 1;
        } else if (SORT_LETTER_NUM_SIGN.equals(rightLetter)) {
            return -1;
        } else if (SORT_LETTER_NUM_SIGN.equals(left.sortLetters)) {
            return 1;
        } else {
            return left.sortLetters.compareTo(rightLetter);
        }
    }
}
