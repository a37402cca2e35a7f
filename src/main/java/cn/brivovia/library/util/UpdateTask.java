/*
 * Walks the text one code point at a time and sorts each into a Han or other branch. Each Han
 * character is emitted at once as its own item. Other characters collect in a buffer that is
 * flushed as one item before the next Han character and again at the end. A lazily created shared
 * instance holds the transliterator, so it is built only once.
 */
package cn.brivovia.library.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into items for sorting and search: a Chinese character becomes an item of type 2
 * whose altText is its pinyin; other runs of text are items of type 1.
 */
final class UpdateTask {
    private static UpdateTask instance;
    private final Transliterator toLatin;

    private UpdateTask() {
        // Han-Latin yields pinyin with tone marks, and Latin-ASCII then strips them to plain ASCII
        // letters.
        toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    static synchronized UpdateTask getInstance() {
        if (instance == null) {
            instance = new UpdateTask();
        }
        return instance;
    }

    ArrayList<Item> parseItems(String content) {
        ArrayList<Item> items = new ArrayList<Item>();
        if (content == null) {
            return items;
        }
        StringBuilder other = new StringBuilder();
        // Stepping by charCount keeps a surrogate pair together, so a character outside the BMP is
        // neither split nor misclassified.
        for (int i = 0; i < content.length(); ) {
            int codePoint = content.codePointAt(i);
            String text = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                // Flushing pending text first keeps input order: "ab中c" gives "ab", then "中", then
                // "c".
                if (other.length() > 0) {
                    items.add(new Item(1, other.toString(), other.toString()));
                    other.setLength(0);
                }
                items.add(new Item(2, text, toLatin.transliterate(text).replace(" ", "")));
            } else {
                other.append(text);
            }
            i += Character.charCount(codePoint);
        }
        if (other.length() > 0) {
            items.add(new Item(1, other.toString(), other.toString()));
        }
        return items;
    }

    static final class Item {
        final int type;
        final String plainText;
        final String altText;

        Item(int type, String plainText, String altText) {
            this.type = type;
            this.plainText = plainText;
            this.altText = altText;
        }
    }
}
