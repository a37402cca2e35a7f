/*
 * Accepts only names made of "cpu" plus exactly one digit, such as "cpu3" but not "cpu10".
 */
package cn.brivovia.library.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class CpuDirFilter implements FilenameFilter {
		@Override
		public final boolean accept(File dir, String name) {
			return Pattern.matches("cpu[0-9]", name);
		}
}
