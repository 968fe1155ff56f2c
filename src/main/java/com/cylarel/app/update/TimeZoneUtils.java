/*
 * Time zone helpers: one checks whether the device zone follows GMT+8 rules, and one shifts a Date
 * by the offset difference between two zones.
 */
package com.cylarel.app.update;

import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtils {
    
    /**
     * 判断当前时区是否gmt+8时区
     * 
     * @return 如果是返回true, 如果不是返回false
     */
    public static boolean isGmt8Timezone() {
        TimeZone currTimezone = TimeZone.getDefault();
        // hasSameRules compares offset and daylight rules, not IDs, so any zone with a fixed +8
        // offset and no DST matches.
        TimeZone checkTimezone = TimeZone.getTimeZone("GMT+08");
        return currTimezone.hasSameRules(checkTimezone);
    }
    
    /**
     * 转换时间至不同时区。
     * 
     * @param originTime
     *            原始时间。
     * @param srcTz
     *            源时区。
     * @param desTz
     *            目标时区。
     * @return 转换后的时间。
     */
    public static Date convertTimeZone(Date originTime, TimeZone srcTz, TimeZone desTz) {
        Date result = null;
        // A null time yields null.
        if (null != originTime) {
            // Offsets are taken at the given instant, so DST counts. From GMT+8 to GMT the
            // difference is 28,800,000 ms and the result is 8 hours earlier.
            int offsetSource = srcTz.getOffset(originTime.getTime()) - desTz.getOffset(originTime.getTime());
            result = new Date(originTime.getTime() - offsetSource);
        }
        return result;
    }
    
}
