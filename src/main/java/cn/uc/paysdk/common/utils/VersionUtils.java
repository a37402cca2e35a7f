/*
 * Compares dotted version strings numerically, segment by segment, returning -1, 0 or 1.
 */
package cn.uc.paysdk.common.utils;

public class VersionUtils {
	/**
	 * 比较版本号,按"."分段逐段以整数比较
	 * 如3.1.1与3.0.1比较则返回1，
	 * 3.0.1与3.0.12比较则返回-1
	 * @param version1
	 * @param version2
	 * @return version1小于version2则为-1；version1大于version2则为1，
	 * 二者相等或解析失败则为0；
	 */
	public static int compareVersions(String version1,String version2){
		try{
			String[] version1Array = version1.split("\\.");
			String[] version2Array = version2.split("\\.");
			// Only the shared leading segments are compared as numbers. If they all tie, the
			// string with more segments is greater, so "3.0" is less than "3.0.0".
			int num = version1Array.length<=version2Array.length?version1Array.length:version2Array.length;
			for(int i=0;i<num;i++){
				if(Integer.valueOf(version1Array[i].trim())>Integer.valueOf(version2Array[i].trim())){
					return 1;
				}
				if(Integer.valueOf(version1Array[i].trim())<Integer.valueOf(version2Array[i].trim())){
					return -1;
				}
			}
			if(version1Array.length>version2Array.length)
				return 1;
			if(version1Array.length<version2Array.length)
				return -1;
			return 0;

		}catch(Throwable e){
			// Null arguments also end up here and compare as equal.
			return 0;
		}
	}
}
