/*
 * Converts a decimal string to a Chinese uppercase money amount. The value is rounded to cents and
 * split into a whole part and cents. The whole part is written four digits at a time from the low
 * end: sectionText spells each group, the group gets its 万/亿 suffix and is put in front of what is
 * already written. The cents then become 角 and 分.
 */
package com.jz.bpm.util.Algorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字转为中文大写金额，如 12.05 为 壹拾贰元零伍分，100 为 壹佰元整，负数前加"欠"。
 * 结果用双引号括起，作为字符串常量代入表达式（与表达式函数 GetLocalMoney 的结果相同）。
 */
public class NumberToCN {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    /**
     * @param number 数字文本；不是数字时抛出 NumberFormatException
     */
    public static String NumberToCN(String number) {
        BigDecimal value = new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP);
        String prefix = value.signum() < 0 ? "欠" : "";
        value = value.abs();
        long integer = value.longValue();
        // Cents as an integer from 0 to 99: for 12.05 the remainder 0.05 moved two places gives 5,
        // so jiao is 0 and fen is 5.
        int fraction = value.subtract(new BigDecimal(integer)).movePointRight(2).intValue();

        StringBuilder text = new StringBuilder();
        if (integer == 0) {
            text.append(DIGITS[0]);
        } else {
            int section = 0;
            boolean needZero = false;
            while (integer > 0) {
                // Trace of 100010000: the groups from the low end are 0000, 0001 and 0001. The
                // empty group writes nothing. The top group gets a 零 after it because the group
                // below has fewer than four digits, giving 壹亿零壹万.
                int part = (int) (integer % 10000);
                integer /= 10000;
                if (part != 0) {
                    String partText = sectionText(part) + SECTIONS[section];
                    if (needZero) {
                        partText = partText + DIGITS[0];
                    }
                    text.insert(0, partText);
                }
                // A higher section needs a 零 after it when this section has fewer than four digits
                // (or is empty) and something was already written below it.
                needZero = part < 1000 && text.length() > 0;
                section++;
            }
            // Collapse repeated and trailing zeros.
            String s = text.toString().replaceAll("零+", "零").replaceAll("零$", "");
            text = new StringBuilder(s);
        }
        text.append("元");
        int jiao = fraction / 10;
        int fen = fraction % 10;
        if (jiao == 0 && fen == 0) {
            text.append("整");
        } else {
            if (jiao != 0) {
                text.append(DIGITS[jiao]).append("角");
            } else if (value.longValue() != 0) {
                text.append(DIGITS[0]);
            }
            if (fen != 0) {
                text.append(DIGITS[fen]).append("分");
            }
        }
        return "\"" + prefix + text + "\"";
    }

    private static String sectionText(int part) {
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        // Walks the group from the thousands digit down. A zero only sets the flag once a digit
        // has been written, so 1005 gives 壹仟零伍, 1050 gives 壹仟零伍拾, and leading or trailing zeros
        // write nothing.
        for (int i = 3; i >= 0; i--) {
            int unit = (int) Math.pow(10, i);
            int digit = part / unit % 10;
            if (digit == 0) {
                zero = out.length() > 0;
            } else {
                if (zero) {
                    out.append(DIGITS[0]);
                    zero = false;
                }
                out.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return out.toString();
    }
}
