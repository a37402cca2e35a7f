/*
 * Integer resource constants grouped by kind in nested classes: styleable attribute arrays with
 * the index constants used to read them, plus dimension, color and drawable ids. Nothing here
 * holds state or runs code. All values are compile-time constants, so code that uses them has them
 * copied in at build time. A styleable index constant and the array it points into must be changed
 * together.
 */
package cn.brivovia.library;

public final class ResourceIds {

    /**
     * Each int[] lists attribute ids in a fixed order, and each constant named Prefix_attr is a
     * position in the array with that prefix, not an id.
     */
    public static final class StyleableIds {

        /**
         * VoicePlayButton_direction reads slot 0 of VoicePlayButton and VoicePlayButton_anim_res
         * reads slot 1.
         */
        public final static int VoicePlayButton_direction = 0, VoicePlayButton_anim_res = 1;
        /**
         * These indices run opposite to the declaration order: fill_color is slot 0 and mark is
         * slot 1 of VoiceVolumeDisplay.
         */
        public final static int VoiceVolumeDisplay_mark = 1, VoiceVolumeDisplay_fill_color = 0;
        /**
         * Six entries, addressed by the FontFamily_* indices 0 through 5 declared below.
         */
        public static final int[] FontFamily = {
                2130772414, 2130772415, 2130772416, 2130772417, 2130772418,
                2130772419
        };
        /**
         * Slots 0 to 2 hold the android_-prefixed attributes and slots 3 to 5 hold the plain ones,
         * as the FontFamilyFont_* indices show.
         */
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 2130772420,
                2130772421, 2130772422
        };
        public static final int[] VoicePlayButton = {
                2130772880, 2130772881
        };
        public static final int[] VoiceVolumeDisplay = {
                2130772882, 2130772883
        };
        /**
         * The indices are not in declaration order, so look them up by name: for example,
         * fontProviderPackage is slot 1 and fontProviderCerts is slot 3.
         */
        public final static int FontFamily_fontProviderAuthority = 0, FontFamily_fontProviderCerts = 3, FontFamily_fontProviderFetchStrategy = 4, FontFamily_fontProviderFetchTimeout = 5, FontFamily_fontProviderPackage = 1, FontFamily_fontProviderQuery = 2;
        /**
         * For example, android_fontWeight is slot 1 and android_fontStyle is slot 2, while the
         * plain fontStyle is slot 3 and fontWeight is slot 5.
         */
        public final static int FontFamilyFont_android_font = 0, FontFamilyFont_android_fontStyle = 2, FontFamilyFont_android_fontWeight = 1, FontFamilyFont_font = 4, FontFamilyFont_fontStyle = 3, FontFamilyFont_fontWeight = 5;
    }

    /**
     * Dimension resource ids, to be resolved through the platform Resources to get actual sizes.
     */
    public static final class DimenIds {

        public static final int notification_top_pad = 2131296927;
        public static final int notification_top_pad_large_text = 2131296928;
        public static final int notification_small_icon_size_as_large = 2131296925;

        public static final int notification_right_icon_size = 2131296923;
        public static final int notification_small_icon_background_padding = 2131296924;
        public static final int notification_right_side_padding_top = 2131296291;
        public static final int notification_media_narrow_margin = 2131296295;
        public static final int notification_main_column_padding_top = 2131296294;
        public static final int notification_large_icon_width = 2131296259;
        public static final int notification_large_icon_height = 2131296258;

        public static final int default_avatar_size = 2131296444;

        public static final int notification_subtext_size = 2131296926;
        public static final int notification_big_circle_margin = 2131296922;
        public static final int compat_button_inset_vertical_material = 2131296429;
        public static final int compat_button_padding_horizontal_material = 2131296430;
        public static final int compat_button_inset_horizontal_material = 2131296428;
        public static final int notification_content_margin_start = 2131296293;
        public static final int compat_control_corner_material = 2131296432;
        public static final int compat_button_padding_vertical_material = 2131296431;
        public static final int notification_action_text_size = 2131296921;
        public static final int notification_action_icon_size = 2131296920;
    }

    /**
     * Color resource ids; the color value comes from Resources at run time.
     */
    public static final class ColorIds {

        public static final int notification_icon_bg_color = 2131559037;
        public static final int ripple_material_light = 2131559084;
        public static final int secondary_text_default_material_light = 2131559091;
        public static final int primary_text_default_material_dark = 2131559063;
        public static final int secondary_text_default_material_dark = 2131559090;
        public static final int notification_material_background_media_default_color = 2131559038;
        public static final int notification_action_color_filter = 2131558400;
        public static final int recorder_mark_def_bg = 2131559078;
    }

    /**
     * Drawable resource ids, resolved to drawables through Resources.
     */
    public static final class DrawableIds {

        public static final int notification_bg_low_pressed = 2130838309;
        public static final int notification_icon_background = 2130838313;
        public static final int notify_panel_notification_icon_bg = 2130838317;
        public static final int notification_tile_bg = 2130838315;


        public static final int notification_template_icon_low_bg = 2130838557;
        public static final int notification_bg_normal_pressed = 2130838311;
        public static final int notification_bg_normal = 2130838310;
        public static final int notification_bg_low = 2130838307;
        public static final int notification_bg = 2130838306;
        public static final int notification_template_icon_bg = 2130838556;
        public static final int bg_recorder_default = 2130837699;
        public static final int notification_bg_low_normal = 2130838308;
        public static final int notification_action_background = 2130838305;
    }
}
