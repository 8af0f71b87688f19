package com.xf.sccrj.ms.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * Input checks used by the forms.
 */
public class Method {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern SFZ = Pattern.compile("^[1-9]\\d{16}[\\dXx]$");
    /**
     * Weights of the first 17 digits of a resident ID number and the check character for each
     * weighted sum modulo 11.
     */
    private static final int[] SFZ_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String SFZ_CHECK = "10X98765432";

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * An 18-character resident ID number: a real birth date (yyyyMMdd at 6 to 13) and the
     * matching check character at the end.
     */
    public static boolean veryfySfzCode(String code) {
        if (code == null || !SFZ.matcher(code).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(code.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * SFZ_WEIGHTS[i];
        }
        return SFZ_CHECK.charAt(sum % 11) == Character.toUpperCase(code.charAt(17));
    }
}
