/*
 * Orders public account entries by their sortLetters text. Null or empty letters come first, and a
 * "#" letter goes after lettered entries. All other letters fall through to String.compareTo.
 */
package cn.brivovia.im.biz.publicaccount.pojo;

import java.util.Comparator;

public class PublicAccountListInfoComparator implements Comparator<PublicAccountListInfo> {
    private static final String SORT_LETTER_NUM_SIGN = "#";

    @Override
    public int compare(PublicAccountListInfo left, PublicAccountListInfo right) {
        String leftLetter = left.sortLetters;
        String rightLetter = right.sortLetters;
        // An empty or null left letter sorts first, unless the right one is empty or null too.
        if (leftLetter == null || leftLetter.length() == 0) {
            return (rightLetter == null || rightLetter.length() == 0) ? 0 : -1;
        } else if (rightLetter == null || leftLetter.length() == 0) {
            return 1;
        } else if (SORT_LETTER_NUM_SIGN.equals(rightLetter)) {
            return -1;
        } else if (SORT_LETTER_NUM_SIGN.equals(left.sortLetters)) {
            return 1;
        } else {
            // compareTo is case-sensitive and compares UTF-16 values, so "B" sorts before "a".
            return left.sortLetters.compareTo(rightLetter);
        }
    }
}
