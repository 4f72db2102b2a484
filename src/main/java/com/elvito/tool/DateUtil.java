/*
 * Formats a second count as Chinese day, hour, minute and second units, leaving out leading zero
 * units.
 */
package com.elvito.tool;

public class DateUtil {

    /**
     * 将秒数转换为中文时间格式（天、小时、分、秒）
     *
     * @param totalSeconds 总秒数
     * @return 中文时间字符串（如：1天2小时30分45秒）
     */
    public static String formatSecondsToChinese(long totalSeconds) {
        // 处理负数，若为负数则返回"0秒"
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }

        // 按时间单位拆分
        long days = totalSeconds / (24 * 3600); // 天（86400秒 = 24小时 × 3600秒）
        long hours = (totalSeconds % (24 * 3600)) / 3600; // 小时（取余后的秒数转小时）
        long minutes = (totalSeconds % 3600) / 60; // 分钟（取余后的秒数转分钟）
        long seconds = totalSeconds % 60; // 秒（取余后的剩余秒数）

        StringBuilder result = new StringBuilder();

        // 拼接中文单位
        if (days > 0) {
            result.append(days).append("天");
        }
        // Once a higher unit is printed, hours and minutes always follow, but zero seconds are
        // dropped: 86400 gives "1天0小时0分" and 3600 gives "1小时0分".
        if (hours > 0 || result.length() > 0) { // 即使小时为0，前面有天数也要补0
            result.append(hours).append("小时");
        }
        if (minutes > 0 || result.length() > 0) { // 同理，分钟也要联动
            result.append(minutes).append("分");
        }
        // Only an input of 0, or a negative one clamped to 0, reaches here with an empty builder
        // and zero seconds.
        if (seconds > 0 || result.length() == 0) { // 秒为0且前面无高单位时，显示"0秒"
            result.append(seconds).append("秒");
        }

        return result.toString();
    }


    // 测试
    public static void main(String[] args) {
        System.out.println(formatSecondsToChinese(1000000000L)); // 11574天1小时46分40秒
        System.out.println(formatSecondsToChinese(123456L)); // 1天10小时17分36秒
        System.out.println(formatSecondsToChinese(3661L)); // 1小时1分1秒
        System.out.println(formatSecondsToChinese(172L)); // 2分52秒
        System.out.println(formatSecondsToChinese(0L)); // 0秒
    }
}
