/*
 * Standalone main that prints a pinyin rendering of a sample string, an eight-character slice of a
 * sample digit string, and the sdk_version value from a properties file at a fixed local path.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Test {

    public static void main(String... args) throws BadHanyuPinyinOutputFormatCombination, IOException {
        String s = "中文";
        char[] input = s.trim().toCharArray();
        StringBuffer output = new StringBuffer();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Characters above code 128 are converted using the first reading pinyin4j returns, in
        // upper case, without tone marks and with ü written as v, each followed by a space. Other
        // characters are copied as they are.
        for (int i = 0; i < input.length; i++) {
            if(input[i] > 128) {
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                output.append(temp[0]);
                output.append(" ");
            }else{
                output.append(input[i]);
            }
        }

        System.out.println(output.toString());
        String birthdayValue = "110101199001010000";
        // substring(6, 14) keeps indexes 6 to 13, the eight characters after the first six.
        String str = birthdayValue.substring(6, 14);
        System.out.println(str);

        Properties properties = new Properties();
        // try-with-resources closes the stream even if load throws, and the IOException propagates
        // out of main.
        try (FileInputStream in = new FileInputStream(new File("/Users/developer/Desktop/Company/Sc-ms-sdk/sdk/src/main/assets/version.properties"))) {
            properties.load(in);
        }
        // getProperty returns null when the key is absent, and println then prints "null".
        String version = properties.getProperty("sdk_version");
        System.out.println(version);
    }
}
