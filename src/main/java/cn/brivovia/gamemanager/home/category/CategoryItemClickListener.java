package cn.brivovia.gamemanager.home.category;

/**
 * The listener a category list hands to its buttons; the same contract as
 * {@link CategorySelectListener}, under the name the category popups keep it by.
 */
public interface CategoryItemClickListener extends CategorySelectListener {
}
