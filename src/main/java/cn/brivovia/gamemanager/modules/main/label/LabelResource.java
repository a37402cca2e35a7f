/*
 * Groups resource ids into nested holders by kind: drawables, view ids and layouts. Each field
 * copies one value from elritia.wk.R, so callers in this package read these holders rather than
 * the app's R. Two naming schemes sit side by side: the capitalised holders and the lowercase
 * drawable, id and layout holders. Some names appear in both, such as lv_label, tv_label and
 * item_user_label, and each pair reads the same R field.
 */
package cn.brivovia.gamemanager.modules.main.label;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class LabelResource {

    /**
     * The private constructors here and in every nested holder stop these classes from being
     * instantiated; they only carry static fields.
     */
    private LabelResource() {
    }

    public static final class LabelDrawables {

        private LabelDrawables() {
        }

        /**
         * Each value is read from R when LabelDrawables is first initialised, and renaming a
         * field's source without a matching R entry fails the build.
         */
        public static final int ng_labeledit_gametype_icon = elritia.wk.R.drawable.ng_labeledit_gametype_icon;
        public static final int ng_labeledit_playing_icon = elritia.wk.R.drawable.ng_labeledit_playing_icon;
        public static final int ng_labeledit_top_interest_img = elritia.wk.R.drawable.ng_labeledit_top_interest_img;
        public static final int ng_labeledit_top_sex_img = elritia.wk.R.drawable.ng_labeledit_top_sex_img;
        public static final int ng_labeledit_warn_icon = elritia.wk.R.drawable.ng_labeledit_warn_icon;
        public static final int tag_blue_selector = elritia.wk.R.drawable.tag_blue_selector;
    }

    public static final class LabelIds {

        private LabelIds() {
        }

        /**
         * Ids of views inside the layouts listed in LabelLayouts and layout.
         */
        public static final int content_view = elritia.wk.R.id.content_view;
        public static final int flexbox = elritia.wk.R.id.flexbox;
        public static final int icon = elritia.wk.R.id.icon;
        public static final int iv_dragon = elritia.wk.R.id.iv_dragon;
        public static final int lv_container = elritia.wk.R.id.lv_container;
        public static final int lv_female = elritia.wk.R.id.lv_female;
        public static final int lv_label = elritia.wk.R.id.lv_label;
        public static final int lv_male = elritia.wk.R.id.lv_male;
        public static final int lv_title = elritia.wk.R.id.lv_title;
        public static final int lv_warn = elritia.wk.R.id.lv_warn;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int title_view = elritia.wk.R.id.title_view;
        public static final int tv_female = elritia.wk.R.id.tv_female;
        public static final int tv_label = elritia.wk.R.id.tv_label;
        public static final int tv_male = elritia.wk.R.id.tv_male;
        public static final int tv_next_step = elritia.wk.R.id.tv_next_step;
        public static final int tv_sub_title = elritia.wk.R.id.tv_sub_title;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_warn_content = elritia.wk.R.id.tv_warn_content;
    }

    public static final class LabelLayouts {

        private LabelLayouts() {
        }

        public static final int item_user_label = elritia.wk.R.layout.item_user_label;
        public static final int label_content_interest = elritia.wk.R.layout.label_content_interest;
        public static final int label_content_view_gender = elritia.wk.R.layout.label_content_view_gender;
        public static final int user_interest_item = elritia.wk.R.layout.user_interest_item;
        public static final int user_label_select = elritia.wk.R.layout.user_label_select;
    }

    /**
     * Holds one drawable absent from LabelDrawables, so code needing the full set must read both
     * holders.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int ng_labeledit_top_user_img = elritia.wk.R.drawable.ng_labeledit_top_user_img;
    }

    public static final class id {

        private id() {
        }

        public static final int flexbox_person = elritia.wk.R.id.flexbox_person;
        /**
         * The same R fields as LabelIds.lv_label and LabelIds.tv_label, so the paired constants
         * are equal.
         */
        public static final int lv_label = elritia.wk.R.id.lv_label;
        public static final int tv_label = elritia.wk.R.id.tv_label;
    }

    public static final class layout {

        private layout() {
        }

        /**
         * Reads the same R field as LabelLayouts.item_user_label, so the two constants are equal.
         */
        public static final int item_user_label = elritia.wk.R.layout.item_user_label;
        public static final int label_content_view_personal = elritia.wk.R.layout.label_content_view_personal;
    }
}
