/*
 * Holds integer resource ids for drawables, dimensions and colors in nested classes. Most values
 * are set in static blocks, so unlike progressbar_margin_bottom they are not compile-time
 * constants: they are read at run time and cannot serve as switch case labels.
 */
package cn.brivovia.u3wrap;

public final class WrapResources {

	public static final class Drawable2 {

		public static final int fs_end_animation_nonac;

		public static final int fs_highlight;

		public static final int fs_progress_head_nonac;

		public static final int fs_progress_tail_nonac;

		static {
			fs_end_animation_nonac = 2130837916;
			fs_highlight = 2130837917;
			fs_progress_head_nonac = 2130837918;
			fs_progress_tail_nonac = 2130837919;
		}

	}

	public static final class Dimen {
		public static final int progressbar_height_nonac;

		public static final int progressbar_margin_bottom = 2131296961;

		static {
			progressbar_height_nonac = 2131296960;
		}

	}

	public static final class Color2 {
		public static final int browser_bg;
		public static final int progressbar_bg_color_on_fullscreen;

		static {
			browser_bg = 2131558453;
			progressbar_bg_color_on_fullscreen = 2131559069;
		}
	}
}
