package net.peltaza.common;

import java.text.SimpleDateFormat;

/***
 * <br>功能说明：处理时间和日期的工具
 */
public class DateHelper {
    /**
     * Public and not final; one formatter for each thread, as SimpleDateFormat is not thread-safe.
     */
    public static ThreadLocal<SimpleDateFormat> fullFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
}
