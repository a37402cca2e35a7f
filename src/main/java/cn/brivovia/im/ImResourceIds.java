/*
 * Gathers int resource ids into nested static holder classes; each field is copied by name from a
 * field of elritia.wk.R, and no code runs beyond these assignments. The holders overlap: one id
 * can sit in several of them (toolbar_height is in DimenIds, Dimens and dimen, all from one R
 * field), while one field name can read different R types in different holders
 * (Menus.ng_toolbar_more_icon from R.raw, mipmap.ng_toolbar_more_icon from R.mipmap). A holder's
 * name does not fix the R type of its fields, so the right-hand side of each field is what decides
 * which resource it names.
 */
package cn.brivovia.im;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class ImResourceIds {

    /**
     * Private, so the outer class, which only groups the holders, cannot be instantiated from
     * outside; every nested holder below repeats this pattern for itself.
     */
    private ImResourceIds() {
    }

    /**
     * Color ids from R.color. label_orange here and color.label_orange read the same R field and
     * so are equal, while color_ff65b70b appears in no other holder.
     */
    public static final class ColorIds {

        private ColorIds() {
        }

        /**
         * Holds a resource id, not a color value. Turning it into an ARGB int needs a lookup
         * through Resources or a Context, and passing this int where a color is expected would use
         * the id's bits as a color.
         */
        public static final int color_ff65b70b = elritia.wk.R.color.color_ff65b70b;
        public static final int label_orange = elritia.wk.R.color.label_orange;
    }

    /**
     * A second holder of R.color ids. Both of its fields also appear in the lowercase color holder
     * with the same source, so either path gives the same int.
     */
    public static final class Colors {

        private Colors() {
        }

        public static final int color_308 = elritia.wk.R.color.color_308;
        public static final int color_99 = elritia.wk.R.color.color_99;
    }

    /**
     * One of three holders with toolbar_height, the others being Dimens and dimen. All three read
     * R.dimen.toolbar_height, so a change to that resource moves all three together, and none
     * needs editing here.
     */
    public static final class DimenIds {

        private DimenIds() {
        }

        /**
         * A dimension resource id. The size in pixels comes from a Resources call such as
         * getDimensionPixelSize, not from this int.
         */
        public static final int toolbar_height = elritia.wk.R.dimen.toolbar_height;
    }

    /**
     * Same single field and same source as DimenIds, so for toolbar_height the two holders are
     * interchangeable.
     */
    public static final class Dimens {

        private Dimens() {
        }

        public static final int toolbar_height = elritia.wk.R.dimen.toolbar_height;
    }

    /**
     * Both ids also live in drawable. logo_default_group is in DrawableIds and Drawables as well,
     * and each copy points at the same R.drawable field.
     */
    public static final class Drawable {

        private Drawable() {
        }

        /**
         * Declared in four holders (Drawable, DrawableIds, Drawables and drawable), all from
         * R.drawable.logo_default_group, so the four fields hold one value.
         */
        public static final int logo_default_group = elritia.wk.R.drawable.logo_default_group;
        public static final int user_default_avatar = elritia.wk.R.drawable.user_default_avatar;
    }

    /**
     * game_relationship_group_type and icon_nearby_mini appear only here. default_pic and
     * logo_default_group repeat entries that Drawables and drawable also hold.
     */
    public static final class DrawableIds {

        private DrawableIds() {
        }

        public static final int default_pic = elritia.wk.R.drawable.default_pic;
        /**
         * Found in no other holder, so this is the only name in this class for that drawable.
         */
        public static final int game_relationship_group_type = elritia.wk.R.drawable.game_relationship_group_type;
        public static final int icon_nearby_mini = elritia.wk.R.drawable.icon_nearby_mini;
        public static final int logo_default_group = elritia.wk.R.drawable.logo_default_group;
    }

    /**
     * Both fields repeat ids found in DrawableIds and drawable, read from the same R.drawable
     * fields.
     */
    public static final class Drawables {

        private Drawables() {
        }

        public static final int default_pic = elritia.wk.R.drawable.default_pic;
        public static final int logo_default_group = elritia.wk.R.drawable.logo_default_group;
    }

    /**
     * A view-id holder with a single field. tips is in neither ResourceIds nor id.
     */
    public static final class Ids {

        private Ids() {
        }

        /**
         * A view id from R.id. It finds a view inside an inflated layout and holds no text of its
         * own; ids.tips and the string resources are unrelated.
         */
        public static final int tips = elritia.wk.R.id.tips;
    }

    /**
     * Layout ids from R.layout. im_dialog_edit_text_view is also in Layouts and layout with the
     * same source; the other entries occur in no other holder.
     */
    public static final class Layout {

        private Layout() {
        }

        /**
         * Triplicated: Layout, Layouts and layout all read R.layout.im_dialog_edit_text_view, so
         * the three fields are one value.
         */
        public static final int im_dialog_edit_text_view = elritia.wk.R.layout.im_dialog_edit_text_view;
        public static final int im_float_public_account_list_item = elritia.wk.R.layout.im_float_public_account_list_item;
        /**
         * A separate resource from layout.im_friend_list_fragment and layout.im_friend_list_item.
         * The similar names do not make them aliases, and each has its own id.
         */
        public static final int im_friend_list = elritia.wk.R.layout.im_friend_list;
        public static final int im_group_list_header_view = elritia.wk.R.layout.im_group_list_header_view;
        public static final int im_group_nickname_fragment = elritia.wk.R.layout.im_group_nickname_fragment;
        public static final int im_group_notification_detail = elritia.wk.R.layout.im_group_notification_detail;
        public static final int im_public_account_list_item = elritia.wk.R.layout.im_public_account_list_item;
        public static final int im_public_account_search_by_name_list_item = elritia.wk.R.layout.im_public_account_search_by_name_list_item;
    }

    /**
     * Another R.layout holder. game_player_group_item also appears in layout, while the remaining
     * entries are found only here.
     */
    public static final class LayoutIds {

        private LayoutIds() {
        }

        public static final int game_player_group_item = elritia.wk.R.layout.game_player_group_item;
        /**
         * im_group_listview_list_item and im_group_listview_list_item2 read two different R.layout
         * fields, so they are two resources with distinct ids, not one layout under two names.
         */
        public static final int im_group_listview_list_item = elritia.wk.R.layout.im_group_listview_list_item;
        public static final int im_group_listview_list_item2 = elritia.wk.R.layout.im_group_listview_list_item2;
        public static final int im_group_quit_fragment = elritia.wk.R.layout.im_group_quit_fragment;
        public static final int im_group_quit_member_logo = elritia.wk.R.layout.im_group_quit_member_logo;
        public static final int im_group_search = elritia.wk.R.layout.im_group_search;
        public static final int im_group_search_recommend_text_item = elritia.wk.R.layout.im_group_search_recommend_text_item;
        public static final int im_group_search_result_list_item = elritia.wk.R.layout.im_group_search_result_list_item;
        public static final int no_verify_group_list_item = elritia.wk.R.layout.no_verify_group_list_item;
    }

    /**
     * im_group_search_public_account is found only here; im_dialog_edit_text_view repeats the
     * entries of Layout and layout.
     */
    public static final class Layouts {

        private Layouts() {
        }

        public static final int im_dialog_edit_text_view = elritia.wk.R.layout.im_dialog_edit_text_view;
        public static final int im_group_search_public_account = elritia.wk.R.layout.im_group_search_public_account;
    }

    /**
     * Despite the holder's name, both ids come from R.raw, not R.menu, so they are raw resource
     * ids rather than menu resource ids.
     */
    public static final class Menus {

        private Menus() {
        }

        public static final int ng_toolbar_help_icon = elritia.wk.R.raw.ng_toolbar_help_icon;
        /**
         * Shares its name with mipmap.ng_toolbar_more_icon, but that field reads R.mipmap while
         * this one reads R.raw. They name different resources, and their ints differ.
         */
        public static final int ng_toolbar_more_icon = elritia.wk.R.raw.ng_toolbar_more_icon;
    }

    /**
     * View ids from R.id. Many also sit in id with the same source, so either holder gives the
     * same int for them. Examples are btnBack, etSearch, list_view and tv_catalog. Others are only
     * here, such as btn_approve, custom_rbtn and tv_tips.
     */
    public static final class ResourceIds {

        private ResourceIds() {
        }

        /**
         * Also in id from the same R field, as are most of the btn, iv and tv entries that the two
         * holders share.
         */
        public static final int alphabetical_index_bar = elritia.wk.R.id.alphabetical_index_bar;
        public static final int btnBack = elritia.wk.R.id.btnBack;
        public static final int btnSearch = elritia.wk.R.id.btnSearch;
        public static final int btn_approve = elritia.wk.R.id.btn_approve;
        public static final int btn_bottom = elritia.wk.R.id.btn_bottom;
        public static final int btn_group_join = elritia.wk.R.id.btn_group_join;
        public static final int btn_join = elritia.wk.R.id.btn_join;
        public static final int btn_join_group = elritia.wk.R.id.btn_join_group;
        public static final int btn_quit = elritia.wk.R.id.btn_quit;
        /**
         * Only in this holder; id has no field named button.
         */
        public static final int button = elritia.wk.R.id.button;
        /**
         * Reads R.id.checkbox. drawable.checkbox has the same name but reads R.drawable.checkbox,
         * a different resource type, so the two ints are not interchangeable.
         */
        public static final int checkbox = elritia.wk.R.id.checkbox;
        public static final int custom_rbtn = elritia.wk.R.id.custom_rbtn;
        public static final int edit_complain = elritia.wk.R.id.edit_complain;
        public static final int edit_text = elritia.wk.R.id.edit_text;
        /**
         * etSearch and et_search are two distinct R.id fields despite the similar names.
         * findViewById with the one that a given layout does not declare returns null.
         */
        public static final int etSearch = elritia.wk.R.id.etSearch;
        /**
         * Only here; id carries etSearch but not this spelling.
         */
        public static final int et_search = elritia.wk.R.id.et_search;
        public static final int fl_search_recommend = elritia.wk.R.id.fl_search_recommend;
        public static final int im_friend_title_layout = elritia.wk.R.id.im_friend_title_layout;
        public static final int info = elritia.wk.R.id.info;
        public static final int iv_group_guide = elritia.wk.R.id.iv_group_guide;
        public static final int iv_group_logo = elritia.wk.R.id.iv_group_logo;
        public static final int iv_logo = elritia.wk.R.id.iv_logo;
        public static final int iv_member_logo = elritia.wk.R.id.iv_member_logo;
        public static final int iv_member_logo_item = elritia.wk.R.id.iv_member_logo_item;
        public static final int iv_notification_logo = elritia.wk.R.id.iv_notification_logo;
        public static final int iv_public_account_logo = elritia.wk.R.id.iv_public_account_logo;
        public static final int iv_remark = elritia.wk.R.id.iv_remark;
        public static final int iv_vip = elritia.wk.R.id.iv_vip;
        public static final int layoutSearchBar = elritia.wk.R.id.layoutSearchBar;
        public static final int layout_create = elritia.wk.R.id.layout_create;
        public static final int layout_group_announcement = elritia.wk.R.id.layout_group_announcement;
        public static final int layout_group_apply_verification = elritia.wk.R.id.layout_group_apply_verification;
        public static final int layout_group_card = elritia.wk.R.id.layout_group_card;
        public static final int layout_group_game_binding = elritia.wk.R.id.layout_group_game_binding;
        public static final int layout_group_head = elritia.wk.R.id.layout_group_head;
        public static final int layout_group_member_list = elritia.wk.R.id.layout_group_member_list;
        public static final int layout_group_name = elritia.wk.R.id.layout_group_name;
        public static final int layout_group_setting_level = elritia.wk.R.id.layout_group_setting_level;
        public static final int layout_member_item = elritia.wk.R.id.layout_member_item;
        /**
         * layout_member_level1 to layout_member_level6 are six separate R.id fields. Resource ids
         * need not be consecutive, so code cannot reach level N by adding to the level1 value;
         * each one must be named.
         */
        public static final int layout_member_level1 = elritia.wk.R.id.layout_member_level1;
        public static final int layout_member_level2 = elritia.wk.R.id.layout_member_level2;
        public static final int layout_member_level3 = elritia.wk.R.id.layout_member_level3;
        public static final int layout_member_level4 = elritia.wk.R.id.layout_member_level4;
        public static final int layout_member_level5 = elritia.wk.R.id.layout_member_level5;
        public static final int layout_member_level6 = elritia.wk.R.id.layout_member_level6;
        public static final int layout_search = elritia.wk.R.id.layout_search;
        public static final int layout_title_wrapper = elritia.wk.R.id.layout_title_wrapper;
        /**
         * list and list_view are different ids; both are also in id with the same sources.
         */
        public static final int list = elritia.wk.R.id.list;
        public static final int list_view = elritia.wk.R.id.list_view;
        public static final int ll_no_found = elritia.wk.R.id.ll_no_found;
        public static final int logo = elritia.wk.R.id.logo;
        public static final int lv_friend_list = elritia.wk.R.id.lv_friend_list;
        public static final int lv_group_list = elritia.wk.R.id.lv_group_list;
        public static final int lv_group_notification = elritia.wk.R.id.lv_group_notification;
        public static final int lv_member_list = elritia.wk.R.id.lv_member_list;
        public static final int lv_recommend_group_list = elritia.wk.R.id.lv_recommend_group_list;
        public static final int lv_search_recommend = elritia.wk.R.id.lv_search_recommend;
        public static final int recommend_tips = elritia.wk.R.id.recommend_tips;
        public static final int rl_evidence = elritia.wk.R.id.rl_evidence;
        public static final int rl_fans_item = elritia.wk.R.id.rl_fans_item;
        public static final int rl_follow_item = elritia.wk.R.id.rl_follow_item;
        public static final int rl_group_item = elritia.wk.R.id.rl_group_item;
        public static final int rl_logo = elritia.wk.R.id.rl_logo;
        public static final int rl_picture = elritia.wk.R.id.rl_picture;
        public static final int rl_public_account_item = elritia.wk.R.id.rl_public_account_item;
        public static final int rl_supply = elritia.wk.R.id.rl_supply;
        public static final int special_container = elritia.wk.R.id.special_container;
        public static final int summary = elritia.wk.R.id.summary;
        public static final int sync_rbtn = elritia.wk.R.id.sync_rbtn;
        public static final int sync_tabs = elritia.wk.R.id.sync_tabs;
        /**
         * title and tv_title are two distinct R.id fields, and neither is in id.
         */
        public static final int title = elritia.wk.R.id.title;
        public static final int tv_catalog = elritia.wk.R.id.tv_catalog;
        public static final int tv_complain_notice = elritia.wk.R.id.tv_complain_notice;
        public static final int tv_complain_notice_detail = elritia.wk.R.id.tv_complain_notice_detail;
        public static final int tv_empty_notice = elritia.wk.R.id.tv_empty_notice;
        public static final int tv_evidence = elritia.wk.R.id.tv_evidence;
        public static final int tv_evidence_content = elritia.wk.R.id.tv_evidence_content;
        public static final int tv_extra_text = elritia.wk.R.id.tv_extra_text;
        public static final int tv_friend_list_title = elritia.wk.R.id.tv_friend_list_title;
        public static final int tv_game = elritia.wk.R.id.tv_game;
        public static final int tv_game_name = elritia.wk.R.id.tv_game_name;
        public static final int tv_group_apply_verification = elritia.wk.R.id.tv_group_apply_verification;
        public static final int tv_group_binding_game_name = elritia.wk.R.id.tv_group_binding_game_name;
        public static final int tv_group_id = elritia.wk.R.id.tv_group_id;
        public static final int tv_group_join_state = elritia.wk.R.id.tv_group_join_state;
        public static final int tv_group_label = elritia.wk.R.id.tv_group_label;
        public static final int tv_group_master = elritia.wk.R.id.tv_group_master;
        public static final int tv_group_member_count = elritia.wk.R.id.tv_group_member_count;
        public static final int tv_group_name = elritia.wk.R.id.tv_group_name;
        public static final int tv_group_number = elritia.wk.R.id.tv_group_number;
        public static final int tv_group_title = elritia.wk.R.id.tv_group_title;
        public static final int tv_group_total_number = elritia.wk.R.id.tv_group_total_number;
        public static final int tv_handler_name = elritia.wk.R.id.tv_handler_name;
        public static final int tv_instructions = elritia.wk.R.id.tv_instructions;
        /**
         * tv_lv1_name to tv_lv6_name are six separate ids, with the same non-consecutive caveat as
         * the layout_member_level fields above.
         */
        public static final int tv_lv1_name = elritia.wk.R.id.tv_lv1_name;
        public static final int tv_lv2_name = elritia.wk.R.id.tv_lv2_name;
        public static final int tv_lv3_name = elritia.wk.R.id.tv_lv3_name;
        public static final int tv_lv4_name = elritia.wk.R.id.tv_lv4_name;
        public static final int tv_lv5_name = elritia.wk.R.id.tv_lv5_name;
        public static final int tv_lv6_name = elritia.wk.R.id.tv_lv6_name;
        public static final int tv_manager = elritia.wk.R.id.tv_manager;
        public static final int tv_member_identity = elritia.wk.R.id.tv_member_identity;
        public static final int tv_member_nickname = elritia.wk.R.id.tv_member_nickname;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_number = elritia.wk.R.id.tv_number;
        public static final int tv_picture_content = elritia.wk.R.id.tv_picture_content;
        public static final int tv_public_account_detail = elritia.wk.R.id.tv_public_account_detail;
        public static final int tv_public_account_mark_platform = elritia.wk.R.id.tv_public_account_mark_platform;
        public static final int tv_public_account_name = elritia.wk.R.id.tv_public_account_name;
        public static final int tv_recommend_no_verify_group = elritia.wk.R.id.tv_recommend_no_verify_group;
        public static final int tv_search_recommend = elritia.wk.R.id.tv_search_recommend;
        public static final int tv_state = elritia.wk.R.id.tv_state;
        public static final int tv_supply_content = elritia.wk.R.id.tv_supply_content;
        public static final int tv_text = elritia.wk.R.id.tv_text;
        public static final int tv_tips = elritia.wk.R.id.tv_tips;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_user_name_title = elritia.wk.R.id.tv_user_name_title;
        /**
         * Also in id from the same R field, so either holder resolves it.
         */
        public static final int tv_zoomed_in_letter_float_layer = elritia.wk.R.id.tv_zoomed_in_letter_float_layer;
    }

    /**
     * String ids from R.string. input_cannot_be_null is in StringIds, Strings and string with one
     * source. group_dismiss, group_search_input_hint, join and joined appear only here.
     */
    public static final class StringIds {

        private StringIds() {
        }

        /**
         * A string resource id. The text comes from Context.getString or Resources.getString; the
         * int itself is not text, and passing it to a method that takes a CharSequence needs that
         * lookup first.
         */
        public static final int group_dismiss = elritia.wk.R.string.group_dismiss;
        public static final int group_dismiss_warn_text = elritia.wk.R.string.group_dismiss_warn_text;
        /**
         * group_quit and group_quit_army are also in string from the same R fields.
         * group_quit_army_text_1 and group_quit_army_text_2 are only here.
         */
        public static final int group_quit = elritia.wk.R.string.group_quit;
        public static final int group_quit_army = elritia.wk.R.string.group_quit_army;
        public static final int group_quit_army_text_1 = elritia.wk.R.string.group_quit_army_text_1;
        public static final int group_quit_army_text_2 = elritia.wk.R.string.group_quit_army_text_2;
        public static final int group_quit_warn_text = elritia.wk.R.string.group_quit_warn_text;
        public static final int group_search_input_hint = elritia.wk.R.string.group_search_input_hint;
        /**
         * The first of three copies of input_cannot_be_null (with Strings and string), all reading
         * one R field.
         */
        public static final int input_cannot_be_null = elritia.wk.R.string.input_cannot_be_null;
        public static final int join = elritia.wk.R.string.join;
        public static final int joined = elritia.wk.R.string.joined;
        public static final int offical_game_group_tip = elritia.wk.R.string.offical_game_group_tip;
        public static final int ren = elritia.wk.R.string.ren;
    }

    /**
     * A second R.string holder. cancel, confirm, network_load_err, network_unavailable and
     * please_wait duplicate entries of string. The im_group_nickname_* entries, except
     * im_group_nickname_zone_tips, appear only here.
     */
    public static final class Strings {

        private Strings() {
        }

        public static final int cancel = elritia.wk.R.string.cancel;
        public static final int confirm = elritia.wk.R.string.confirm;
        /**
         * group_announcement is only here. string holds army_announcement and
         * group_announce_title, which are other resources with their own ids.
         */
        public static final int group_announcement = elritia.wk.R.string.group_announcement;
        public static final int group_handled = elritia.wk.R.string.group_handled;
        public static final int group_handler = elritia.wk.R.string.group_handler;
        public static final int group_invalidated = elritia.wk.R.string.group_invalidated;
        public static final int group_inviter = elritia.wk.R.string.group_inviter;
        public static final int group_manager = elritia.wk.R.string.group_manager;
        public static final int group_member = elritia.wk.R.string.group_member;
        public static final int group_not_bound_to_a_game = elritia.wk.R.string.group_not_bound_to_a_game;
        /**
         * Only here; string.group_notification is a different resource.
         */
        public static final int group_notification_detail = elritia.wk.R.string.group_notification_detail;
        public static final int group_search_pa_input_hint = elritia.wk.R.string.group_search_pa_input_hint;
        public static final int group_title = elritia.wk.R.string.group_title;
        public static final int group_update_nick_name = elritia.wk.R.string.group_update_nick_name;
        public static final int im_group_nickname = elritia.wk.R.string.im_group_nickname;
        public static final int im_group_nickname_custom = elritia.wk.R.string.im_group_nickname_custom;
        public static final int im_group_nickname_zone_content = elritia.wk.R.string.im_group_nickname_zone_content;
        public static final int im_group_nickname_zone_nodata = elritia.wk.R.string.im_group_nickname_zone_nodata;
        public static final int im_group_nickname_zone_tips = elritia.wk.R.string.im_group_nickname_zone_tips;
        /**
         * The two im_notif_group_join_suffix patterns are separate resources found only in this
         * holder; which one applies is decided by callers.
         */
        public static final int im_notif_group_join_suffix_with_count_more_pattern = elritia.wk.R.string.im_notif_group_join_suffix_with_count_more_pattern;
        public static final int im_notif_group_join_suffix_with_count_pattern = elritia.wk.R.string.im_notif_group_join_suffix_with_count_pattern;
        public static final int im_sure_unbind_relative_game_group = elritia.wk.R.string.im_sure_unbind_relative_game_group;
        public static final int im_unbind_relative_game_group_content = elritia.wk.R.string.im_unbind_relative_game_group_content;
        /**
         * Second copy of input_cannot_be_null, equal to the StringIds and string copies.
         */
        public static final int input_cannot_be_null = elritia.wk.R.string.input_cannot_be_null;
        public static final int network_load_err = elritia.wk.R.string.network_load_err;
        public static final int network_unavailable = elritia.wk.R.string.network_unavailable;
        /**
         * Only here; string.no_related is a different resource.
         */
        public static final int no_related_for_group = elritia.wk.R.string.no_related_for_group;
        public static final int ok = elritia.wk.R.string.ok;
        public static final int please_wait = elritia.wk.R.string.please_wait;
        public static final int share_confirm_tips = elritia.wk.R.string.share_confirm_tips;
        public static final int un_related_tips = elritia.wk.R.string.un_related_tips;
        public static final int unbind_relative_game_group = elritia.wk.R.string.unbind_relative_game_group;
    }

    /**
     * The only holder that reads R.array. These are ids of array resources, read with a Resources
     * call such as getStringArray or getIntArray according to the array's content.
     */
    public static final class array {

        private array() {
        }

        public static final int ban_group_member_time_limit = elritia.wk.R.array.ban_group_member_time_limit;
        public static final int default_report_options = elritia.wk.R.array.default_report_options;
        public static final int im_chat_item_menu_for_number_span = elritia.wk.R.array.im_chat_item_menu_for_number_span;
        public static final int im_group_join_permission_value = elritia.wk.R.array.im_group_join_permission_value;
    }

    /**
     * The widest R.color holder; it holds every id of ColorIds and Colors except color_ff65b70b.
     */
    public static final class color {

        private color() {
        }

        public static final int color_308 = elritia.wk.R.color.color_308;
        public static final int color_33 = elritia.wk.R.color.color_33;
        public static final int color_566fa2 = elritia.wk.R.color.color_566fa2;
        public static final int color_99 = elritia.wk.R.color.color_99;
        /**
         * color_99 and color_999999 read two different R.color fields, so they are separate
         * resources even though both names end in 99.
         */
        public static final int color_999999 = elritia.wk.R.color.color_999999;
        public static final int label_blue = elritia.wk.R.color.label_blue;
        public static final int label_gray = elritia.wk.R.color.label_gray;
        public static final int label_green = elritia.wk.R.color.label_green;
        public static final int label_orange = elritia.wk.R.color.label_orange;
        public static final int label_yellow = elritia.wk.R.color.label_yellow;
    }

    /**
     * R.dimen ids; toolbar_height repeats DimenIds and Dimens. emoticon_max_size and
     * emoticon_min_size are separate resources, so nothing here keeps the minimum at or below the
     * maximum.
     */
    public static final class dimen {

        private dimen() {
        }

        public static final int emoticon_max_size = elritia.wk.R.dimen.emoticon_max_size;
        public static final int emoticon_min_size = elritia.wk.R.dimen.emoticon_min_size;
        /**
         * The voice step and min width are separate R.dimen resources; any width built from them
         * is computed by callers, not here.
         */
        public static final int im_chat_list_item_voice_space_increase_step = elritia.wk.R.dimen.im_chat_list_item_voice_space_increase_step;
        public static final int im_chat_list_item_voice_space_min_width = elritia.wk.R.dimen.im_chat_list_item_voice_space_min_width;
        public static final int im_list_item_category_height = elritia.wk.R.dimen.im_list_item_category_height;
        public static final int toolbar_height = elritia.wk.R.dimen.toolbar_height;
    }

    /**
     * Mostly R.drawable ids, but ng_toolbar_group_data_icon and ng_toolbar_person_data_icon come
     * from R.raw, so the holder's name alone does not tell how an entry is loaded.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int bubble_out_prepare_picture = elritia.wk.R.drawable.bubble_out_prepare_picture;
        /**
         * Reads R.drawable.checkbox; ResourceIds.checkbox has the same name but reads R.id, so the
         * two are different ints.
         */
        public static final int checkbox = elritia.wk.R.drawable.checkbox;
        public static final int checkbox_dis = elritia.wk.R.drawable.checkbox_dis;
        public static final int checkbox_press = elritia.wk.R.drawable.checkbox_press;
        public static final int color_ff00c6_drawable = elritia.wk.R.drawable.color_ff00c6_drawable;
        public static final int create_group_corner_selector = elritia.wk.R.drawable.create_group_corner_selector;
        /**
         * Also in DrawableIds and Drawables; default_pic_9patch below is a separate drawable with
         * its own id.
         */
        public static final int default_pic = elritia.wk.R.drawable.default_pic;
        public static final int default_pic_9patch = elritia.wk.R.drawable.default_pic_9patch;
        public static final int drawable_list_divider = elritia.wk.R.drawable.drawable_list_divider;
        public static final int ic_default_attachment = elritia.wk.R.drawable.ic_default_attachment;
        public static final int ic_friend = elritia.wk.R.drawable.ic_friend;
        public static final int ic_msg_block = elritia.wk.R.drawable.ic_msg_block;
        public static final int ic_msg_from_girl = elritia.wk.R.drawable.ic_msg_from_girl;
        public static final int ico_not_disturb = elritia.wk.R.drawable.ico_not_disturb;
        public static final int im_chat_inputbar_text_btn_selector = elritia.wk.R.drawable.im_chat_inputbar_text_btn_selector;
        public static final int im_chat_inputbar_voice_btn_selector = elritia.wk.R.drawable.im_chat_inputbar_voice_btn_selector;
        public static final int im_conversation_item_bg_sticky_selector = elritia.wk.R.drawable.im_conversation_item_bg_sticky_selector;
        public static final int im_label_gray_shape = elritia.wk.R.drawable.im_label_gray_shape;
        public static final int im_label_green_shape = elritia.wk.R.drawable.im_label_green_shape;
        public static final int im_label_yellow_shape = elritia.wk.R.drawable.im_label_yellow_shape;
        public static final int im_list_item_highlight_selector = elritia.wk.R.drawable.im_list_item_highlight_selector;
        public static final int im_list_item_selector = elritia.wk.R.drawable.im_list_item_selector;
        public static final int im_remark_follow_each_other = elritia.wk.R.drawable.im_remark_follow_each_other;
        public static final int logo_default_group = elritia.wk.R.drawable.logo_default_group;
        public static final int logo_default_offical = elritia.wk.R.drawable.logo_default_offical;
        public static final int logo_fans = elritia.wk.R.drawable.logo_fans;
        public static final int logo_follow = elritia.wk.R.drawable.logo_follow;
        public static final int logo_group = elritia.wk.R.drawable.logo_group;
        public static final int logo_non_follow = elritia.wk.R.drawable.logo_non_follow;
        public static final int logo_notification = elritia.wk.R.drawable.logo_notification;
        public static final int more_icon_im_add_friend = elritia.wk.R.drawable.more_icon_im_add_friend;
        public static final int more_icon_im_create_group = elritia.wk.R.drawable.more_icon_im_create_group;
        public static final int more_icon_im_search_group = elritia.wk.R.drawable.more_icon_im_search_group;
        public static final int more_icon_im_search_public = elritia.wk.R.drawable.more_icon_im_search_public;
        public static final int new_friend = elritia.wk.R.drawable.new_friend;
        /**
         * Unlike its R.drawable neighbours this entry reads R.raw, as does
         * ng_toolbar_person_data_icon after it, so both are raw resource ids.
         */
        public static final int ng_toolbar_group_data_icon = elritia.wk.R.raw.ng_toolbar_group_data_icon;
        public static final int ng_toolbar_person_data_icon = elritia.wk.R.raw.ng_toolbar_person_data_icon;
        /**
         * Reads R.drawable.ng_toolbar_sort_icon, while svg.ng_toolbar_sort_icon reads R.raw: one
         * name, two different resources and two ints.
         */
        public static final int ng_toolbar_sort_icon = elritia.wk.R.drawable.ng_toolbar_sort_icon;
        public static final int pic_im_public_list_empty_guide = elritia.wk.R.drawable.pic_im_public_list_empty_guide;
        public static final int public_account = elritia.wk.R.drawable.public_account;
        /**
         * Also in Drawable from the same R field.
         */
        public static final int user_default_avatar = elritia.wk.R.drawable.user_default_avatar;
    }

    /**
     * A single R.raw id; svg.ng_toolbar_del_icon reads the same field, so the two are equal.
     */
    public static final class icon {

        private icon() {
        }

        public static final int ng_toolbar_del_icon = elritia.wk.R.raw.ng_toolbar_del_icon;
    }

    /**
     * The largest R.id holder. It overlaps ResourceIds on many names, and in every overlapping
     * field both holders read R.id under that same name, so where the holders overlap they agree.
     */
    public static final class id {

        private id() {
        }

        public static final int alphabetical_index_bar = elritia.wk.R.id.alphabetical_index_bar;
        public static final int btnBack = elritia.wk.R.id.btnBack;
        /**
         * btnBack and btnHeaderBarBack, and header_back_btn further down, are three distinct R.id
         * fields; a layout declares whichever of them it uses.
         */
        public static final int btnHeaderBarBack = elritia.wk.R.id.btnHeaderBarBack;
        public static final int btnMore = elritia.wk.R.id.btnMore;
        public static final int btnSearch = elritia.wk.R.id.btnSearch;
        public static final int btn_add_as_friend_or_send_message = elritia.wk.R.id.btn_add_as_friend_or_send_message;
        public static final int btn_back_game = elritia.wk.R.id.btn_back_game;
        public static final int btn_blacklist = elritia.wk.R.id.btn_blacklist;
        public static final int btn_bottom = elritia.wk.R.id.btn_bottom;
        public static final int btn_cancel = elritia.wk.R.id.btn_cancel;
        public static final int btn_complete = elritia.wk.R.id.btn_complete;
        public static final int btn_complete_group_info = elritia.wk.R.id.btn_complete_group_info;
        public static final int btn_confirm = elritia.wk.R.id.btn_confirm;
        public static final int btn_create = elritia.wk.R.id.btn_create;
        public static final int btn_follow = elritia.wk.R.id.btn_follow;
        /**
         * Also in ResourceIds, while btn_join and btn_join_group there have no counterpart in this
         * holder.
         */
        public static final int btn_group_join = elritia.wk.R.id.btn_group_join;
        public static final int btn_main = elritia.wk.R.id.btn_main;
        public static final int btn_main_layout = elritia.wk.R.id.btn_main_layout;
        public static final int btn_resend = elritia.wk.R.id.btn_resend;
        public static final int btn_send = elritia.wk.R.id.btn_send;
        public static final int btn_talking = elritia.wk.R.id.btn_talking;
        public static final int btn_unsubscribe = elritia.wk.R.id.btn_unsubscribe;
        public static final int card_container = elritia.wk.R.id.card_container;
        public static final int card_summary = elritia.wk.R.id.card_summary;
        public static final int card_thumb = elritia.wk.R.id.card_thumb;
        public static final int card_title = elritia.wk.R.id.card_title;
        public static final int cb = elritia.wk.R.id.cb;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int divider_disturb = elritia.wk.R.id.divider_disturb;
        public static final int edit = elritia.wk.R.id.edit;
        public static final int edit_announce = elritia.wk.R.id.edit_announce;
        public static final int edit_text = elritia.wk.R.id.edit_text;
        public static final int etSearch = elritia.wk.R.id.etSearch;
        public static final int et_group_name = elritia.wk.R.id.et_group_name;
        public static final int et_input = elritia.wk.R.id.et_input;
        public static final int et_verification_msg = elritia.wk.R.id.et_verification_msg;
        public static final int flag = elritia.wk.R.id.flag;
        public static final int footer_content = elritia.wk.R.id.footer_content;
        public static final int friend_chat_detail_btn_clear_history = elritia.wk.R.id.friend_chat_detail_btn_clear_history;
        public static final int friend_chat_detail_btn_complain = elritia.wk.R.id.friend_chat_detail_btn_complain;
        /**
         * The right-hand name must match the id as it is declared in the layout resources, letter
         * for letter. The left-hand name is what callers compile against.
         */
        public static final int friend_chat_detail_toggole_no_disturb = elritia.wk.R.id.friend_chat_detail_toggole_no_disturb;
        public static final int friend_chat_detail_toggole_topchat = elritia.wk.R.id.friend_chat_detail_toggole_topchat;
        public static final int friend_detail = elritia.wk.R.id.friend_detail;
        public static final int friend_detail_logo = elritia.wk.R.id.friend_detail_logo;
        public static final int friend_detail_nickname = elritia.wk.R.id.friend_detail_nickname;
        public static final int gridView = elritia.wk.R.id.gridView;
        public static final int header_back_btn = elritia.wk.R.id.header_back_btn;
        public static final int header_bar = elritia.wk.R.id.header_bar;
        public static final int header_image = elritia.wk.R.id.header_image;
        public static final int header_radiogroup = elritia.wk.R.id.header_radiogroup;
        public static final int im_chat_bottom_view = elritia.wk.R.id.im_chat_bottom_view;
        public static final int im_chat_emoticon_item_force_load = elritia.wk.R.id.im_chat_emoticon_item_force_load;
        public static final int im_chat_image_item_force_load = elritia.wk.R.id.im_chat_image_item_force_load;
        public static final int im_chat_image_item_long_click_tag = elritia.wk.R.id.im_chat_image_item_long_click_tag;
        public static final int im_chat_message_index = elritia.wk.R.id.im_chat_message_index;
        public static final int im_chat_message_owner = elritia.wk.R.id.im_chat_message_owner;
        public static final int im_chat_share_item_url_span = elritia.wk.R.id.im_chat_share_item_url_span;
        public static final int im_chat_text_item_number_span = elritia.wk.R.id.im_chat_text_item_number_span;
        public static final int im_chat_text_item_url_span = elritia.wk.R.id.im_chat_text_item_url_span;
        public static final int im_friend_title_layout = elritia.wk.R.id.im_friend_title_layout;
        public static final int im_public_account_title_layout = elritia.wk.R.id.im_public_account_title_layout;
        public static final int indicator_group_announcement = elritia.wk.R.id.indicator_group_announcement;
        public static final int indicator_group_card = elritia.wk.R.id.indicator_group_card;
        public static final int indicator_group_clear_chat_history = elritia.wk.R.id.indicator_group_clear_chat_history;
        public static final int indicator_group_game_binding = elritia.wk.R.id.indicator_group_game_binding;
        public static final int indicator_group_person = elritia.wk.R.id.indicator_group_person;
        public static final int indicator_group_report = elritia.wk.R.id.indicator_group_report;
        public static final int indicator_group_summary = elritia.wk.R.id.indicator_group_summary;
        public static final int indicator_group_tags = elritia.wk.R.id.indicator_group_tags;
        public static final int indicator_head = elritia.wk.R.id.indicator_head;
        public static final int indicator_member_nickname = elritia.wk.R.id.indicator_member_nickname;
        public static final int iv_avatar = elritia.wk.R.id.iv_avatar;
        public static final int iv_card_background = elritia.wk.R.id.iv_card_background;
        public static final int iv_choose_state = elritia.wk.R.id.iv_choose_state;
        public static final int iv_close = elritia.wk.R.id.iv_close;
        public static final int iv_content_emoticon = elritia.wk.R.id.iv_content_emoticon;
        public static final int iv_content_image = elritia.wk.R.id.iv_content_image;
        public static final int iv_emoticon_red_point = elritia.wk.R.id.iv_emoticon_red_point;
        public static final int iv_emotion = elritia.wk.R.id.iv_emotion;
        public static final int iv_empty_tips = elritia.wk.R.id.iv_empty_tips;
        public static final int iv_extension = elritia.wk.R.id.iv_extension;
        public static final int iv_group_avatar = elritia.wk.R.id.iv_group_avatar;
        public static final int iv_group_logo = elritia.wk.R.id.iv_group_logo;
        public static final int iv_group_msg_setting = elritia.wk.R.id.iv_group_msg_setting;
        public static final int iv_inner_item = elritia.wk.R.id.iv_inner_item;
        public static final int iv_logo = elritia.wk.R.id.iv_logo;
        public static final int iv_member_logo = elritia.wk.R.id.iv_member_logo;
        public static final int iv_public_account_logo = elritia.wk.R.id.iv_public_account_logo;
        public static final int iv_setting_group_id_can_search = elritia.wk.R.id.iv_setting_group_id_can_search;
        public static final int iv_subject_logo = elritia.wk.R.id.iv_subject_logo;
        public static final int iv_switch = elritia.wk.R.id.iv_switch;
        public static final int iv_unread = elritia.wk.R.id.iv_unread;
        public static final int iv_vip = elritia.wk.R.id.iv_vip;
        public static final int layoutSearchBar = elritia.wk.R.id.layoutSearchBar;
        public static final int layout_alert_view = elritia.wk.R.id.layout_alert_view;
        public static final int layout_bottom = elritia.wk.R.id.layout_bottom;
        public static final int layout_bottom_bar_container = elritia.wk.R.id.layout_bottom_bar_container;
        public static final int layout_cancel_recording = elritia.wk.R.id.layout_cancel_recording;
        public static final int layout_content = elritia.wk.R.id.layout_content;
        public static final int layout_control = elritia.wk.R.id.layout_control;
        public static final int layout_disturb = elritia.wk.R.id.layout_disturb;
        public static final int layout_edit_bar = elritia.wk.R.id.layout_edit_bar;
        public static final int layout_extend_menu = elritia.wk.R.id.layout_extend_menu;
        public static final int layout_follow = elritia.wk.R.id.layout_follow;
        public static final int layout_for_extend = elritia.wk.R.id.layout_for_extend;
        public static final int layout_group_announcement = elritia.wk.R.id.layout_group_announcement;
        public static final int layout_group_apply_verification = elritia.wk.R.id.layout_group_apply_verification;
        public static final int layout_group_card = elritia.wk.R.id.layout_group_card;
        public static final int layout_group_clear_chat_history = elritia.wk.R.id.layout_group_clear_chat_history;
        public static final int layout_group_game_binding = elritia.wk.R.id.layout_group_game_binding;
        public static final int layout_group_head = elritia.wk.R.id.layout_group_head;
        public static final int layout_group_invite_friend = elritia.wk.R.id.layout_group_invite_friend;
        /**
         * layout_group_member and layout_group_member_list are separate ids; only the second also
         * appears in ResourceIds.
         */
        public static final int layout_group_member = elritia.wk.R.id.layout_group_member;
        public static final int layout_group_member_list = elritia.wk.R.id.layout_group_member_list;
        public static final int layout_group_name = elritia.wk.R.id.layout_group_name;
        public static final int layout_group_report = elritia.wk.R.id.layout_group_report;
        public static final int layout_group_setting = elritia.wk.R.id.layout_group_setting;
        public static final int layout_group_setting_is_can_search = elritia.wk.R.id.layout_group_setting_is_can_search;
        public static final int layout_group_setting_level = elritia.wk.R.id.layout_group_setting_level;
        public static final int layout_group_summary = elritia.wk.R.id.layout_group_summary;
        public static final int layout_group_tag_list = elritia.wk.R.id.layout_group_tag_list;
        public static final int layout_header_bar = elritia.wk.R.id.layout_header_bar;
        public static final int layout_history_msg = elritia.wk.R.id.layout_history_msg;
        public static final int layout_item_content = elritia.wk.R.id.layout_item_content;
        public static final int layout_keyboard_padding = elritia.wk.R.id.layout_keyboard_padding;
        public static final int layout_logo = elritia.wk.R.id.layout_logo;
        public static final int layout_member_join_time = elritia.wk.R.id.layout_member_join_time;
        public static final int layout_member_level = elritia.wk.R.id.layout_member_level;
        public static final int layout_member_nickname = elritia.wk.R.id.layout_member_nickname;
        public static final int layout_message_disturb_setting = elritia.wk.R.id.layout_message_disturb_setting;
        public static final int layout_public_account_info_head = elritia.wk.R.id.layout_public_account_info_head;
        public static final int layout_public_account_introduce_setting = elritia.wk.R.id.layout_public_account_introduce_setting;
        public static final int layout_public_account_mark_plat_form = elritia.wk.R.id.layout_public_account_mark_plat_form;
        public static final int layout_public_account_verify = elritia.wk.R.id.layout_public_account_verify;
        public static final int layout_recorder_loading = elritia.wk.R.id.layout_recorder_loading;
        public static final int layout_recorder_status = elritia.wk.R.id.layout_recorder_status;
        public static final int layout_recording = elritia.wk.R.id.layout_recording;
        public static final int layout_relationship = elritia.wk.R.id.layout_relationship;
        public static final int layout_root = elritia.wk.R.id.layout_root;
        public static final int layout_search_toolbar = elritia.wk.R.id.layout_search_toolbar;
        public static final int layout_stick = elritia.wk.R.id.layout_stick;
        public static final int layout_tips = elritia.wk.R.id.layout_tips;
        public static final int layout_title = elritia.wk.R.id.layout_title;
        public static final int linebreak_group_tags = elritia.wk.R.id.linebreak_group_tags;
        /**
         * list and list_view are also in ResourceIds from the same R fields.
         */
        public static final int list = elritia.wk.R.id.list;
        public static final int list_view = elritia.wk.R.id.list_view;
        public static final int ll_share_to = elritia.wk.R.id.ll_share_to;
        public static final int loading = elritia.wk.R.id.loading;
        public static final int logo = elritia.wk.R.id.logo;
        public static final int lv_chat_list = elritia.wk.R.id.lv_chat_list;
        public static final int lv_friend_list = elritia.wk.R.id.lv_friend_list;
        public static final int lv_game_player_group_list = elritia.wk.R.id.lv_game_player_group_list;
        public static final int lv_group_list = elritia.wk.R.id.lv_group_list;
        public static final int lv_public_account_list = elritia.wk.R.id.lv_public_account_list;
        public static final int lv_search_recommend = elritia.wk.R.id.lv_search_recommend;
        public static final int name = elritia.wk.R.id.name;
        public static final int nick_name = elritia.wk.R.id.nick_name;
        public static final int pb_blacklist = elritia.wk.R.id.pb_blacklist;
        public static final int pb_follow = elritia.wk.R.id.pb_follow;
        public static final int pb_loading = elritia.wk.R.id.pb_loading;
        public static final int pb_sending = elritia.wk.R.id.pb_sending;
        public static final int point_badge = elritia.wk.R.id.point_badge;
        public static final int preview_iv = elritia.wk.R.id.preview_iv;
        /**
         * radio_btn_left and radio_btn_right are two ids; telling the checked one apart means
         * comparing against each.
         */
        public static final int radio_btn_left = elritia.wk.R.id.radio_btn_left;
        public static final int radio_btn_right = elritia.wk.R.id.radio_btn_right;
        public static final int rl_logo = elritia.wk.R.id.rl_logo;
        public static final int share_container = elritia.wk.R.id.share_container;
        public static final int share_logo = elritia.wk.R.id.share_logo;
        public static final int share_summary = elritia.wk.R.id.share_summary;
        public static final int share_thumb = elritia.wk.R.id.share_thumb;
        public static final int share_title = elritia.wk.R.id.share_title;
        public static final int special_container = elritia.wk.R.id.special_container;
        public static final int stick_toggole_btn = elritia.wk.R.id.stick_toggole_btn;
        public static final int summary = elritia.wk.R.id.summary;
        public static final int sv_container = elritia.wk.R.id.sv_container;
        public static final int tabLayout = elritia.wk.R.id.tabLayout;
        public static final int tb_public_account_message_disturb_setting = elritia.wk.R.id.tb_public_account_message_disturb_setting;
        public static final int text_badge = elritia.wk.R.id.text_badge;
        public static final int time = elritia.wk.R.id.time;
        public static final int title_bottom = elritia.wk.R.id.title_bottom;
        public static final int tv_alert_text = elritia.wk.R.id.tv_alert_text;
        public static final int tv_badge_digital = elritia.wk.R.id.tv_badge_digital;
        public static final int tv_catalog = elritia.wk.R.id.tv_catalog;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_count = elritia.wk.R.id.tv_count;
        public static final int tv_create = elritia.wk.R.id.tv_create;
        public static final int tv_duration = elritia.wk.R.id.tv_duration;
        public static final int tv_empty = elritia.wk.R.id.tv_empty;
        public static final int tv_empty_notice = elritia.wk.R.id.tv_empty_notice;
        public static final int tv_friend_list_title = elritia.wk.R.id.tv_friend_list_title;
        public static final int tv_group_announcement_detail = elritia.wk.R.id.tv_group_announcement_detail;
        public static final int tv_group_announcement_title = elritia.wk.R.id.tv_group_announcement_title;
        public static final int tv_group_apply_verification = elritia.wk.R.id.tv_group_apply_verification;
        public static final int tv_group_binding_game_name = elritia.wk.R.id.tv_group_binding_game_name;
        public static final int tv_group_card = elritia.wk.R.id.tv_group_card;
        public static final int tv_group_game_binding_title = elritia.wk.R.id.tv_group_game_binding_title;
        public static final int tv_group_id = elritia.wk.R.id.tv_group_id;
        public static final int tv_group_join_state = elritia.wk.R.id.tv_group_join_state;
        public static final int tv_group_master = elritia.wk.R.id.tv_group_master;
        public static final int tv_group_member_title = elritia.wk.R.id.tv_group_member_title;
        public static final int tv_group_name = elritia.wk.R.id.tv_group_name;
        public static final int tv_group_person = elritia.wk.R.id.tv_group_person;
        public static final int tv_group_summary_detail = elritia.wk.R.id.tv_group_summary_detail;
        public static final int tv_group_summary_title = elritia.wk.R.id.tv_group_summary_title;
        public static final int tv_group_tags_hint = elritia.wk.R.id.tv_group_tags_hint;
        public static final int tv_group_total_number = elritia.wk.R.id.tv_group_total_number;
        public static final int tv_inner_item = elritia.wk.R.id.tv_inner_item;
        public static final int tv_label = elritia.wk.R.id.tv_label;
        public static final int tv_member_basic_info = elritia.wk.R.id.tv_member_basic_info;
        public static final int tv_member_join_time = elritia.wk.R.id.tv_member_join_time;
        public static final int tv_member_level = elritia.wk.R.id.tv_member_level;
        public static final int tv_member_limit = elritia.wk.R.id.tv_member_limit;
        public static final int tv_member_name = elritia.wk.R.id.tv_member_name;
        public static final int tv_member_nick_name_title = elritia.wk.R.id.tv_member_nick_name_title;
        public static final int tv_member_nickname = elritia.wk.R.id.tv_member_nickname;
        public static final int tv_message_content = elritia.wk.R.id.tv_message_content;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_nick_name = elritia.wk.R.id.tv_nick_name;
        public static final int tv_no_group_guider = elritia.wk.R.id.tv_no_group_guider;
        public static final int tv_notice = elritia.wk.R.id.tv_notice;
        public static final int tv_notification = elritia.wk.R.id.tv_notification;
        public static final int tv_pa_list_title = elritia.wk.R.id.tv_pa_list_title;
        public static final int tv_public_account_introduce = elritia.wk.R.id.tv_public_account_introduce;
        public static final int tv_public_account_name = elritia.wk.R.id.tv_public_account_name;
        public static final int tv_public_account_verify = elritia.wk.R.id.tv_public_account_verify;
        public static final int tv_public_account_verify_title = elritia.wk.R.id.tv_public_account_verify_title;
        public static final int tv_rich_message_content = elritia.wk.R.id.tv_rich_message_content;
        public static final int tv_share_to = elritia.wk.R.id.tv_share_to;
        public static final int tv_subject_detail = elritia.wk.R.id.tv_subject_detail;
        public static final int tv_subject_name = elritia.wk.R.id.tv_subject_name;
        public static final int tv_unknown_message_content = elritia.wk.R.id.tv_unknown_message_content;
        public static final int tv_zone_group_guider = elritia.wk.R.id.tv_zone_group_guider;
        public static final int tv_zoomed_in_letter_float_layer = elritia.wk.R.id.tv_zoomed_in_letter_float_layer;
        public static final int viewPager = elritia.wk.R.id.viewPager;
        public static final int view_emoticon_selector = elritia.wk.R.id.view_emoticon_selector;
        public static final int view_list_view_mask = elritia.wk.R.id.view_list_view_mask;
        public static final int view_mask = elritia.wk.R.id.view_mask;
        public static final int view_space_view = elritia.wk.R.id.view_space_view;
        public static final int view_voice_volume = elritia.wk.R.id.view_voice_volume;
        public static final int vochers_container = elritia.wk.R.id.vochers_container;
        /**
         * Found only in this holder.
         */
        public static final int voice_control = elritia.wk.R.id.voice_control;
    }

    /**
     * The only holder that reads R.integer.
     */
    public static final class integer {

        private integer() {
        }

        /**
         * The id of an integer resource, not the maximum length itself. The number comes from
         * Resources.getInteger, so comparing a text length with this field directly would compare
         * it against the id.
         */
        public static final int chat_message_max_length = elritia.wk.R.integer.chat_message_max_length;
    }

    /**
     * The largest R.layout holder. game_player_group_item repeats the LayoutIds entry, and
     * im_dialog_edit_text_view repeats the Layout and Layouts entries.
     */
    public static final class layout {

        private layout() {
        }

        public static final int adapter_recommend_group_item = elritia.wk.R.layout.adapter_recommend_group_item;
        public static final int complain_edit_fragment = elritia.wk.R.layout.complain_edit_fragment;
        public static final int complain_fragment = elritia.wk.R.layout.complain_fragment;
        public static final int complain_notice_fragment = elritia.wk.R.layout.complain_notice_fragment;
        public static final int game_player_group_item = elritia.wk.R.layout.game_player_group_item;
        public static final int im_army_group_manage_fragment = elritia.wk.R.layout.im_army_group_manage_fragment;
        public static final int im_chat_fragment_alert_view = elritia.wk.R.layout.im_chat_fragment_alert_view;
        public static final int im_chat_fragment_chat_list = elritia.wk.R.layout.im_chat_fragment_chat_list;
        public static final int im_chat_list_item_received_rich_text_content = elritia.wk.R.layout.im_chat_list_item_received_rich_text_content;
        /**
         * Each *_float entry is its own resource with its own id, distinct from the same name
         * without the suffix.
         */
        public static final int im_chat_list_item_received_rich_text_content_float = elritia.wk.R.layout.im_chat_list_item_received_rich_text_content_float;
        public static final int im_chat_list_item_received_share_content_card_view = elritia.wk.R.layout.im_chat_list_item_received_share_content_card_view;
        public static final int im_chat_list_item_received_share_content_default_view = elritia.wk.R.layout.im_chat_list_item_received_share_content_default_view;
        public static final int im_chat_list_item_received_share_content_float_default_view = elritia.wk.R.layout.im_chat_list_item_received_share_content_float_default_view;
        public static final int im_chat_list_item_received_share_content_float_vochers_view = elritia.wk.R.layout.im_chat_list_item_received_share_content_float_vochers_view;
        public static final int im_chat_list_item_received_share_content_vochers_view = elritia.wk.R.layout.im_chat_list_item_received_share_content_vochers_view;
        public static final int im_chat_list_item_received_text_content = elritia.wk.R.layout.im_chat_list_item_received_text_content;
        public static final int im_chat_list_item_received_text_content_float = elritia.wk.R.layout.im_chat_list_item_received_text_content_float;
        public static final int im_chat_list_item_received_voice_content = elritia.wk.R.layout.im_chat_list_item_received_voice_content;
        public static final int im_chat_list_item_received_voice_content_float = elritia.wk.R.layout.im_chat_list_item_received_voice_content_float;
        public static final int im_chat_list_item_sent_base_layout = elritia.wk.R.layout.im_chat_list_item_sent_base_layout;
        public static final int im_chat_list_item_sent_base_layout_float = elritia.wk.R.layout.im_chat_list_item_sent_base_layout_float;
        public static final int im_chat_list_item_sent_emoticon_content = elritia.wk.R.layout.im_chat_list_item_sent_emoticon_content;
        public static final int im_chat_list_item_sent_image_content = elritia.wk.R.layout.im_chat_list_item_sent_image_content;
        public static final int im_chat_list_item_sent_text_content = elritia.wk.R.layout.im_chat_list_item_sent_text_content;
        public static final int im_chat_list_item_system_text = elritia.wk.R.layout.im_chat_list_item_system_text;
        /**
         * Listed out of alphabetical order, which has no effect, since each field is set on its
         * own.
         */
        public static final int im_chat_history_fragment = elritia.wk.R.layout.im_chat_history_fragment;
        public static final int im_chat_list_item_unknown_layout = elritia.wk.R.layout.im_chat_list_item_unknown_layout;
        public static final int im_chat_list_item_unknown_layout_float = elritia.wk.R.layout.im_chat_list_item_unknown_layout_float;
        public static final int im_chat_msg_list_view_header = elritia.wk.R.layout.im_chat_msg_list_view_header;
        public static final int im_chat_pa_multi_inner_item = elritia.wk.R.layout.im_chat_pa_multi_inner_item;
        public static final int im_choose_friend_fragment = elritia.wk.R.layout.im_choose_friend_fragment;
        public static final int im_choose_friend_list_item = elritia.wk.R.layout.im_choose_friend_list_item;
        public static final int im_complain_list_item_resaon = elritia.wk.R.layout.im_complain_list_item_resaon;
        public static final int im_conversation_list_fragment = elritia.wk.R.layout.im_conversation_list_fragment;
        public static final int im_conversation_list_item = elritia.wk.R.layout.im_conversation_list_item;
        public static final int im_custom_conversation_list_fragment = elritia.wk.R.layout.im_custom_conversation_list_fragment;
        public static final int im_dialog_edit_text_view = elritia.wk.R.layout.im_dialog_edit_text_view;
        public static final int im_dialog_listv_view = elritia.wk.R.layout.im_dialog_listv_view;
        public static final int im_dialog_text_view = elritia.wk.R.layout.im_dialog_text_view;
        public static final int im_find_subject_list_item = elritia.wk.R.layout.im_find_subject_list_item;
        public static final int im_float_friend_list_item = elritia.wk.R.layout.im_float_friend_list_item;
        public static final int im_forward_confirm_dialog = elritia.wk.R.layout.im_forward_confirm_dialog;
        public static final int im_friend_chat_friend_detail = elritia.wk.R.layout.im_friend_chat_friend_detail;
        public static final int im_friend_list_fragment = elritia.wk.R.layout.im_friend_list_fragment;
        public static final int im_friend_list_item = elritia.wk.R.layout.im_friend_list_item;
        public static final int im_friend_search_new_friend = elritia.wk.R.layout.im_friend_search_new_friend;
        public static final int im_group_announce_fragment = elritia.wk.R.layout.im_group_announce_fragment;
        public static final int im_group_base_fragment = elritia.wk.R.layout.im_group_base_fragment;
        public static final int im_group_create = elritia.wk.R.layout.im_group_create;
        public static final int im_group_create_success = elritia.wk.R.layout.im_group_create_success;
        public static final int im_group_edit_summary_fragment = elritia.wk.R.layout.im_group_edit_summary_fragment;
        public static final int im_group_game_player_group_list_fragment = elritia.wk.R.layout.im_group_game_player_group_list_fragment;
        public static final int im_group_info_tags_item = elritia.wk.R.layout.im_group_info_tags_item;
        public static final int im_group_join_verification = elritia.wk.R.layout.im_group_join_verification;
        public static final int im_group_list = elritia.wk.R.layout.im_group_list;
        public static final int im_group_list_fragment = elritia.wk.R.layout.im_group_list_fragment;
        public static final int im_group_listview_member_item = elritia.wk.R.layout.im_group_listview_member_item;
        public static final int im_group_listview_notification_item = elritia.wk.R.layout.im_group_listview_notification_item;
        public static final int im_group_manage_fragment = elritia.wk.R.layout.im_group_manage_fragment;
        public static final int im_group_member_info = elritia.wk.R.layout.im_group_member_info;
        public static final int im_group_member_list = elritia.wk.R.layout.im_group_member_list;
        public static final int im_group_notification = elritia.wk.R.layout.im_group_notification;
        public static final int im_group_recommend_list_fragment = elritia.wk.R.layout.im_group_recommend_list_fragment;
        public static final int im_group_search_by_game_name = elritia.wk.R.layout.im_group_search_by_game_name;
        public static final int im_group_set_member_level_name = elritia.wk.R.layout.im_group_set_member_level_name;
        public static final int im_home_header_bar = elritia.wk.R.layout.im_home_header_bar;
        public static final int im_list_fragment = elritia.wk.R.layout.im_list_fragment;
        public static final int im_no_verify_group_list = elritia.wk.R.layout.im_no_verify_group_list;
        public static final int im_public_account_info = elritia.wk.R.layout.im_public_account_info;
        public static final int im_public_account_list = elritia.wk.R.layout.im_public_account_list;
        public static final int im_public_account_subscribe_confirm_dialog = elritia.wk.R.layout.im_public_account_subscribe_confirm_dialog;
        public static final int im_redirect_loading_page = elritia.wk.R.layout.im_redirect_loading_page;
        public static final int im_search_group_with_zone = elritia.wk.R.layout.im_search_group_with_zone;
        public static final int im_share_confirm_dialog = elritia.wk.R.layout.im_share_confirm_dialog;
        public static final int im_simple_friend_list_item = elritia.wk.R.layout.im_simple_friend_list_item;
        public static final int im_simple_list_item = elritia.wk.R.layout.im_simple_list_item;
        public static final int im_view_chat_ex_menu = elritia.wk.R.layout.im_view_chat_ex_menu;
        public static final int im_view_chat_msg_editor_bar = elritia.wk.R.layout.im_view_chat_msg_editor_bar;
        public static final int im_view_extend_menu_emoticon_selector = elritia.wk.R.layout.im_view_extend_menu_emoticon_selector;
        public static final int im_view_extend_menu_with_emotion_only = elritia.wk.R.layout.im_view_extend_menu_with_emotion_only;
        public static final int im_view_voice_record_status = elritia.wk.R.layout.im_view_voice_record_status;
        public static final int list_category_view = elritia.wk.R.layout.list_category_view;
        public static final int search_group_guide = elritia.wk.R.layout.search_group_guide;
        public static final int view_emoticon_preview_window = elritia.wk.R.layout.view_emoticon_preview_window;
    }

    /**
     * ng_toolbar_add_icon and ng_toolbar_more_icon come from R.mipmap, but
     * ng_profiles_default_icon comes from R.raw.
     */
    public static final class mipmap {

        private mipmap() {
        }

        public static final int ng_profiles_default_icon = elritia.wk.R.raw.ng_profiles_default_icon;
        /**
         * raw.ng_toolbar_add_icon and svg.ng_toolbar_add_icon share this name but read R.raw, so
         * this field names a different resource from those two.
         */
        public static final int ng_toolbar_add_icon = elritia.wk.R.mipmap.ng_toolbar_add_icon;
        public static final int ng_toolbar_more_icon = elritia.wk.R.mipmap.ng_toolbar_more_icon;
    }

    /**
     * Both entries are also in svg from the same R.raw fields, so raw and svg agree on them.
     */
    public static final class raw {

        private raw() {
        }

        public static final int ng_blankpage_searchempty_img = elritia.wk.R.raw.ng_blankpage_searchempty_img;
        public static final int ng_toolbar_add_icon = elritia.wk.R.raw.ng_toolbar_add_icon;
    }

    /**
     * The largest R.string holder. Where it overlaps StringIds or Strings, as with cancel,
     * group_quit and input_cannot_be_null, the fields read the same R field.
     */
    public static final class string {

        private string() {
        }

        public static final int apply_success = elritia.wk.R.string.apply_success;
        public static final int area_zone_group = elritia.wk.R.string.area_zone_group;
        public static final int army_announce_edit_hint = elritia.wk.R.string.army_announce_edit_hint;
        public static final int army_announce_publish_success = elritia.wk.R.string.army_announce_publish_success;
        public static final int army_announce_title = elritia.wk.R.string.army_announce_title;
        public static final int army_announcement = elritia.wk.R.string.army_announcement;
        public static final int army_group_member_sort_text = elritia.wk.R.string.army_group_member_sort_text;
        public static final int army_member = elritia.wk.R.string.army_member;
        public static final int assembled_conversation_list = elritia.wk.R.string.assembled_conversation_list;
        public static final int bind_phone_failure_before_create_group = elritia.wk.R.string.bind_phone_failure_before_create_group;
        public static final int cancel = elritia.wk.R.string.cancel;
        public static final int choose = elritia.wk.R.string.choose;
        public static final int choose_contact = elritia.wk.R.string.choose_contact;
        public static final int clear_group_notification = elritia.wk.R.string.clear_group_notification;
        public static final int clear_group_notification_title = elritia.wk.R.string.clear_group_notification_title;
        public static final int complain = elritia.wk.R.string.complain;
        public static final int complain_chat_evidence = elritia.wk.R.string.complain_chat_evidence;
        public static final int complain_edit_warn = elritia.wk.R.string.complain_edit_warn;
        public static final int complain_pic_evidence = elritia.wk.R.string.complain_pic_evidence;
        public static final int complain_title_group = elritia.wk.R.string.complain_title_group;
        public static final int config = elritia.wk.R.string.config;
        public static final int confirm = elritia.wk.R.string.confirm;
        public static final int conversation_delete = elritia.wk.R.string.conversation_delete;
        public static final int conversation_list_empty_tips = elritia.wk.R.string.conversation_list_empty_tips;
        public static final int conversation_stick = elritia.wk.R.string.conversation_stick;
        public static final int conversation_stick_disable = elritia.wk.R.string.conversation_stick_disable;
        public static final int current_do_not_have_introduce = elritia.wk.R.string.current_do_not_have_introduce;
        public static final int current_do_not_subscribe_public_account = elritia.wk.R.string.current_do_not_subscribe_public_account;
        public static final int delete_group_notification_tip_content = elritia.wk.R.string.delete_group_notification_tip_content;
        public static final int enter_pa_chat_fragment = elritia.wk.R.string.enter_pa_chat_fragment;
        public static final int fans = elritia.wk.R.string.fans;
        public static final int fans_or_follow_count = elritia.wk.R.string.fans_or_follow_count;
        public static final int find_game_group = elritia.wk.R.string.find_game_group;
        public static final int find_user = elritia.wk.R.string.find_user;
        public static final int follow = elritia.wk.R.string.follow;
        public static final int forward = elritia.wk.R.string.forward;
        public static final int friend_chat_detail_clear_history_comfirm = elritia.wk.R.string.friend_chat_detail_clear_history_comfirm;
        public static final int friend_chat_detail_clear_history_toast = elritia.wk.R.string.friend_chat_detail_clear_history_toast;
        public static final int friend_chat_detail_title = elritia.wk.R.string.friend_chat_detail_title;
        public static final int friend_new = elritia.wk.R.string.friend_new;
        public static final int friend_search_input_hint = elritia.wk.R.string.friend_search_input_hint;
        public static final int friend_search_loading_tips = elritia.wk.R.string.friend_search_loading_tips;
        public static final int friend_search_not_found = elritia.wk.R.string.friend_search_not_found;
        public static final int friend_verify_tips = elritia.wk.R.string.friend_verify_tips;
        public static final int friendly_tips = elritia.wk.R.string.friendly_tips;
        public static final int friends = elritia.wk.R.string.friends;
        public static final int full_zone_group = elritia.wk.R.string.full_zone_group;
        public static final int game_group_recommend = elritia.wk.R.string.game_group_recommend;
        public static final int give_up = elritia.wk.R.string.give_up;
        public static final int gm = elritia.wk.R.string.gm;
        public static final int group = elritia.wk.R.string.group;
        /**
         * group_announce_title and guild_announce_title read different R fields, so they are two
         * strings.
         */
        public static final int group_announce_title = elritia.wk.R.string.group_announce_title;
        public static final int group_apply_sent = elritia.wk.R.string.group_apply_sent;
        public static final int group_apply_verification = elritia.wk.R.string.group_apply_verification;
        public static final int group_army_binding_game = elritia.wk.R.string.group_army_binding_game;
        public static final int group_army_commander = elritia.wk.R.string.group_army_commander;
        public static final int group_army_manage_title = elritia.wk.R.string.group_army_manage_title;
        public static final int group_army_title = elritia.wk.R.string.group_army_title;
        /**
         * The hour and minute timespan strings are two resources; the array
         * ban_group_member_time_limit in the array holder is a third, separate resource.
         */
        public static final int group_ban_member_timespan_hour = elritia.wk.R.string.group_ban_member_timespan_hour;
        public static final int group_ban_member_timespan_miniute = elritia.wk.R.string.group_ban_member_timespan_miniute;
        public static final int group_clear_message_history_confirmation = elritia.wk.R.string.group_clear_message_history_confirmation;
        public static final int group_clear_message_history_success = elritia.wk.R.string.group_clear_message_history_success;
        public static final int group_create = elritia.wk.R.string.group_create;
        public static final int group_create_error_msg1 = elritia.wk.R.string.group_create_error_msg1;
        public static final int group_create_error_msg2 = elritia.wk.R.string.group_create_error_msg2;
        public static final int group_created_successfully = elritia.wk.R.string.group_created_successfully;
        public static final int group_edit_announce_warn = elritia.wk.R.string.group_edit_announce_warn;
        public static final int group_edit_summary_success = elritia.wk.R.string.group_edit_summary_success;
        public static final int group_edit_summary_warn = elritia.wk.R.string.group_edit_summary_warn;
        public static final int group_extra_text = elritia.wk.R.string.group_extra_text;
        public static final int group_friend_for_chat = elritia.wk.R.string.group_friend_for_chat;
        public static final int group_group_notification_list_empty = elritia.wk.R.string.group_group_notification_list_empty;
        public static final int group_guild_president = elritia.wk.R.string.group_guild_president;
        public static final int group_guild_title = elritia.wk.R.string.group_guild_title;
        public static final int group_handled = elritia.wk.R.string.group_handled;
        public static final int group_handler = elritia.wk.R.string.group_handler;
        public static final int group_has_join = elritia.wk.R.string.group_has_join;
        public static final int group_hidden_id = elritia.wk.R.string.group_hidden_id;
        public static final int group_id = elritia.wk.R.string.group_id;
        public static final int group_info_not_completely_loaded = elritia.wk.R.string.group_info_not_completely_loaded;
        public static final int group_input_verification_toast = elritia.wk.R.string.group_input_verification_toast;
        public static final int group_into_army_chat = elritia.wk.R.string.group_into_army_chat;
        public static final int group_into_guild_chat = elritia.wk.R.string.group_into_guild_chat;
        public static final int group_invalidated = elritia.wk.R.string.group_invalidated;
        public static final int group_invite_friend = elritia.wk.R.string.group_invite_friend;
        public static final int group_inviter = elritia.wk.R.string.group_inviter;
        public static final int group_join_army = elritia.wk.R.string.group_join_army;
        public static final int group_join_this = elritia.wk.R.string.group_join_this;
        public static final int group_join_verification_title = elritia.wk.R.string.group_join_verification_title;
        public static final int group_list_empty = elritia.wk.R.string.group_list_empty;
        public static final int group_load_fail = elritia.wk.R.string.group_load_fail;
        public static final int group_manage_title = elritia.wk.R.string.group_manage_title;
        public static final int group_member_group_level = elritia.wk.R.string.group_member_group_level;
        public static final int group_member_info = elritia.wk.R.string.group_member_info;
        /**
         * group_member_level_1 to group_member_level_6 are six R.string fields whose ids need not
         * be consecutive, so each level's text must be looked up by its own field.
         */
        public static final int group_member_level_1 = elritia.wk.R.string.group_member_level_1;
        public static final int group_member_level_2 = elritia.wk.R.string.group_member_level_2;
        public static final int group_member_level_3 = elritia.wk.R.string.group_member_level_3;
        public static final int group_member_level_4 = elritia.wk.R.string.group_member_level_4;
        public static final int group_member_level_5 = elritia.wk.R.string.group_member_level_5;
        public static final int group_member_level_6 = elritia.wk.R.string.group_member_level_6;
        public static final int group_member_level_name_greater_than_3 = elritia.wk.R.string.group_member_level_name_greater_than_3;
        public static final int group_member_level_name_less_than_1 = elritia.wk.R.string.group_member_level_name_less_than_1;
        public static final int group_member_list = elritia.wk.R.string.group_member_list;
        public static final int group_member_not_in_current_guild = elritia.wk.R.string.group_member_not_in_current_guild;
        public static final int group_member_sort_by_default = elritia.wk.R.string.group_member_sort_by_default;
        public static final int group_member_sort_text = elritia.wk.R.string.group_member_sort_text;
        public static final int group_nick_name_empth = elritia.wk.R.string.group_nick_name_empth;
        public static final int group_not_allow_join = elritia.wk.R.string.group_not_allow_join;
        public static final int group_not_bound_to_a_game = elritia.wk.R.string.group_not_bound_to_a_game;
        public static final int group_notification = elritia.wk.R.string.group_notification;
        public static final int group_operation_succeeded = elritia.wk.R.string.group_operation_succeeded;
        public static final int group_owner_name = elritia.wk.R.string.group_owner_name;
        public static final int group_quit = elritia.wk.R.string.group_quit;
        public static final int group_quit_army = elritia.wk.R.string.group_quit_army;
        public static final int group_quit_prompt = elritia.wk.R.string.group_quit_prompt;
        public static final int group_reach_upper_limit = elritia.wk.R.string.group_reach_upper_limit;
        public static final int group_remove_member = elritia.wk.R.string.group_remove_member;
        public static final int group_search_content_too_long = elritia.wk.R.string.group_search_content_too_long;
        public static final int group_search_login_state_invalid = elritia.wk.R.string.group_search_login_state_invalid;
        public static final int group_search_notice = elritia.wk.R.string.group_search_notice;
        public static final int group_search_too_often_frequent_warning = elritia.wk.R.string.group_search_too_often_frequent_warning;
        public static final int group_set_member_level_name = elritia.wk.R.string.group_set_member_level_name;
        public static final int group_summary = elritia.wk.R.string.group_summary;
        public static final int group_summary_default_pattern = elritia.wk.R.string.group_summary_default_pattern;
        public static final int group_title = elritia.wk.R.string.group_title;
        public static final int group_unsupported_tips = elritia.wk.R.string.group_unsupported_tips;
        public static final int group_update_fail = elritia.wk.R.string.group_update_fail;
        public static final int group_update_join_permission_fail = elritia.wk.R.string.group_update_join_permission_fail;
        public static final int group_update_join_permission_success = elritia.wk.R.string.group_update_join_permission_success;
        public static final int group_update_name = elritia.wk.R.string.group_update_name;
        public static final int group_update_name_fail = elritia.wk.R.string.group_update_name_fail;
        public static final int group_update_name_success = elritia.wk.R.string.group_update_name_success;
        public static final int group_update_name_toast = elritia.wk.R.string.group_update_name_toast;
        public static final int group_update_nick_name = elritia.wk.R.string.group_update_nick_name;
        public static final int group_update_success = elritia.wk.R.string.group_update_success;
        public static final int guild_announce_title = elritia.wk.R.string.guild_announce_title;
        public static final int guild_member_title = elritia.wk.R.string.guild_member_title;
        public static final int has_related = elritia.wk.R.string.has_related;
        public static final int im_chat_anti_harassment_msg_tips = elritia.wk.R.string.im_chat_anti_harassment_msg_tips;
        public static final int im_chat_behave_group_dismiss = elritia.wk.R.string.im_chat_behave_group_dismiss;
        public static final int im_chat_behave_group_member_deleted = elritia.wk.R.string.im_chat_behave_group_member_deleted;
        public static final int im_chat_group_title_admin = elritia.wk.R.string.im_chat_group_title_admin;
        public static final int im_chat_group_title_army_owner = elritia.wk.R.string.im_chat_group_title_army_owner;
        public static final int im_chat_group_title_group_owner = elritia.wk.R.string.im_chat_group_title_group_owner;
        public static final int im_chat_group_title_temporary_admin = elritia.wk.R.string.im_chat_group_title_temporary_admin;
        public static final int im_chat_item_unknown_type_clickable = elritia.wk.R.string.im_chat_item_unknown_type_clickable;
        public static final int im_chat_msg_editor_bar_record_button = elritia.wk.R.string.im_chat_msg_editor_bar_record_button;
        public static final int im_chat_msg_editor_bar_record_button_pressed = elritia.wk.R.string.im_chat_msg_editor_bar_record_button_pressed;
        public static final int im_chat_non_read_message_divider_label = elritia.wk.R.string.im_chat_non_read_message_divider_label;
        public static final int im_chat_resend_config = elritia.wk.R.string.im_chat_resend_config;
        public static final int im_chat_tips_gauge = elritia.wk.R.string.im_chat_tips_gauge;
        public static final int im_chat_voice_record_cancel_tips = elritia.wk.R.string.im_chat_voice_record_cancel_tips;
        public static final int im_chat_voice_record_remain_time = elritia.wk.R.string.im_chat_voice_record_remain_time;
        public static final int im_complain_notice = elritia.wk.R.string.im_complain_notice;
        public static final int im_complain_notice_detail = elritia.wk.R.string.im_complain_notice_detail;
        public static final int im_create_group = elritia.wk.R.string.im_create_group;
        public static final int im_game_player_group = elritia.wk.R.string.im_game_player_group;
        public static final int im_group_nickname_zone_chat_cancel_ok = elritia.wk.R.string.im_group_nickname_zone_chat_cancel_ok;
        public static final int im_group_nickname_zone_chat_cancel_tips = elritia.wk.R.string.im_group_nickname_zone_chat_cancel_tips;
        public static final int im_group_nickname_zone_chat_tips = elritia.wk.R.string.im_group_nickname_zone_chat_tips;
        public static final int im_group_nickname_zone_tips = elritia.wk.R.string.im_group_nickname_zone_tips;
        public static final int im_notif_group_join_content_with_count_and_group_pattern = elritia.wk.R.string.im_notif_group_join_content_with_count_and_group_pattern;
        public static final int im_notif_group_join_content_with_count_pattern = elritia.wk.R.string.im_notif_group_join_content_with_count_pattern;
        public static final int im_notif_group_join_content_with_name_and_group_pattern = elritia.wk.R.string.im_notif_group_join_content_with_name_and_group_pattern;
        public static final int im_notif_group_join_content_with_name_pattern = elritia.wk.R.string.im_notif_group_join_content_with_name_pattern;
        public static final int im_notif_group_join_fail_group_member_full = elritia.wk.R.string.im_notif_group_join_fail_group_member_full;
        /**
         * Third copy of input_cannot_be_null, equal to those in StringIds and Strings.
         */
        public static final int input_cannot_be_null = elritia.wk.R.string.input_cannot_be_null;
        public static final int invite = elritia.wk.R.string.invite;
        public static final int invite_success = elritia.wk.R.string.invite_success;
        public static final int label_gallery_tips = elritia.wk.R.string.label_gallery_tips;
        public static final int manager_group_member = elritia.wk.R.string.manager_group_member;
        public static final int messages = elritia.wk.R.string.messages;
        public static final int msg_tips_first_chat_with_non_follow = elritia.wk.R.string.msg_tips_first_chat_with_non_follow;
        public static final int network_load_err = elritia.wk.R.string.network_load_err;
        public static final int network_unavailable = elritia.wk.R.string.network_unavailable;
        public static final int ng_error_title = elritia.wk.R.string.ng_error_title;
        public static final int ng_error_to_retry = elritia.wk.R.string.ng_error_to_retry;
        public static final int no_related = elritia.wk.R.string.no_related;
        public static final int offical_game_group_tip = elritia.wk.R.string.offical_game_group_tip;
        public static final int ok = elritia.wk.R.string.ok;
        public static final int open_detail = elritia.wk.R.string.open_detail;
        public static final int please_wait = elritia.wk.R.string.please_wait;
        public static final int public_account = elritia.wk.R.string.public_account;
        public static final int public_account_name = elritia.wk.R.string.public_account_name;
        public static final int recents = elritia.wk.R.string.recents;
        public static final int ren = elritia.wk.R.string.ren;
        public static final int report_success = elritia.wk.R.string.report_success;
        public static final int save = elritia.wk.R.string.save;
        public static final int search_at_member = elritia.wk.R.string.search_at_member;
        public static final int search_public_account = elritia.wk.R.string.search_public_account;
        public static final int send_fail = elritia.wk.R.string.send_fail;
        public static final int sent_msg = elritia.wk.R.string.sent_msg;
        public static final int server_is_busy_retry_later = elritia.wk.R.string.server_is_busy_retry_later;
        public static final int sns_no_fans = elritia.wk.R.string.sns_no_fans;
        public static final int sns_no_follow = elritia.wk.R.string.sns_no_follow;
        public static final int subscribe = elritia.wk.R.string.subscribe;
        public static final int subscribe_success = elritia.wk.R.string.subscribe_success;
        public static final int text_follow = elritia.wk.R.string.text_follow;
        public static final int text_server_busy = elritia.wk.R.string.text_server_busy;
        public static final int txt_real_total_numbers = elritia.wk.R.string.txt_real_total_numbers;
        public static final int txt_upload_photo_fail = elritia.wk.R.string.txt_upload_photo_fail;
        public static final int unsubscribe = elritia.wk.R.string.unsubscribe;
        public static final int user_search_hint = elritia.wk.R.string.user_search_hint;
        public static final int wait_check_post = elritia.wk.R.string.wait_check_post;
        public static final int warning_clear_conversations = elritia.wk.R.string.warning_clear_conversations;
        public static final int warning_for_msg_forward_over_max_length = elritia.wk.R.string.warning_for_msg_forward_over_max_length;
    }

    /**
     * Every entry reads R.raw, so these are raw resource ids. ng_blankpage_searchempty_img and
     * ng_toolbar_add_icon are also in raw, and ng_toolbar_del_icon is in icon, each with the same
     * source. ng_im_creategroup_img_bg is found only here.
     */
    public static final class svg {

        private svg() {
        }

        public static final int ng_blankpage_searchempty_img = elritia.wk.R.raw.ng_blankpage_searchempty_img;
        public static final int ng_im_creategroup_img_bg = elritia.wk.R.raw.ng_im_creategroup_img_bg;
        public static final int ng_toolbar_add_icon = elritia.wk.R.raw.ng_toolbar_add_icon;
        public static final int ng_toolbar_del_icon = elritia.wk.R.raw.ng_toolbar_del_icon;
        /**
         * Reads R.raw, unlike drawable.ng_toolbar_sort_icon, which reads R.drawable; the two are
         * different ints.
         */
        public static final int ng_toolbar_sort_icon = elritia.wk.R.raw.ng_toolbar_sort_icon;
    }
}
