package net.peltaza.common;

import java.text.SimpleDateFormat;

/***
 * <br>功能说明：处理时间和日期的工具
 */
public class DateHelper {
    /**
     * Public and not final; one formatter shared by every caller.
     */
    public static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
