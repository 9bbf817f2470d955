/*
 * Holds two shared formats: a date-only display pattern and a compact fourteen-digit timestamp
 * pattern.
 */
package net.peltaza.common.util;

import java.text.SimpleDateFormat;

public class DateUtil {

	/** 日期显示格式 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/** 日期显示格式 */
	public static SimpleDateFormat dateFormatAll = new SimpleDateFormat("yyyyMMddHHmmss");
}
