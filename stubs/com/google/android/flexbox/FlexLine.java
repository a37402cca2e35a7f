// Stand-in for the flexbox library's line record: the children laid out on one line.
package com.google.android.flexbox;

public class FlexLine {
    int firstIndex;
    int itemCount;
    int mainSize;
    int crossSize;

    public int getFirstIndex() { return firstIndex; }
    public int getItemCount() { return itemCount; }
    public int getMainSize() { return mainSize; }
    public int getCrossSize() { return crossSize; }
}
