/*
 * Builds a pinyin spelling of a string with pinyin4j, producing one token per input char.
 * Characters above U+0080 are looked up and only the first reading is kept, with the char itself
 * used when no reading exists. All other characters pass through unchanged.
 */
package com.xf.sccrj.ms.sdk.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {

    /**
     * 将字符串转换为大写无声调的拼音，每个字符后接一个空格
     *
     * @param str
     * @return
     */
    public static String parsePiyin(String str) {
        // A null str throws NullPointerException here. An empty str skips the loop and returns an
        // empty string.
        char[] chars = str.toCharArray();
        String[] pinyins = null;
        // 设置汉字拼音输出的格式
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V makes the ü vowel come out as the letter V once uppercase is applied.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String result = "";
        int length = chars.length;
        try {
            StringBuffer buffer = new StringBuffer();
            // Each iteration appends exactly one token and a space. The test below is strict, so
            // U+0080 itself is copied like ASCII; for example, "A1" gives "A 1 " with a trailing
            // space.
            for (int i = 0; i < length; i++) {
                // 非ASCII字符按汉字处理
                if (chars[i] > '\u0080') {
                    // 将汉字的几种全拼都存到pinyins数组中
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    // 取出该汉字全拼的第一种读音，无拼音时保留原字符
                    if (pinyins != null && pinyins.length > 0) {
                        buffer.append(pinyins[0]);
                    } else {
                        buffer.append(chars[i]);
                    }
                    buffer.append(" ");
                } else {
                    // 如果不是汉字字符，直接取出字符
                    buffer.append(java.lang.Character.toString(chars[i]));
                    buffer.append(" ");
                }
            }
            result = buffer.toString();
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            // If pinyin4j rejects the format, the partly built buffer is discarded and the method
            // returns the empty result instead of throwing.
            e1.printStackTrace();
        }
        return result;
    }
}
