/*
 * Static string checks for ASCII digits and blankness; the private constructor keeps the class
 * from being instantiated.
 */
package carwash.sd.com.washifywash.utils;

import android.text.TextUtils;

public final class StringUtil {

    /**
     * An empty sequence returns true because no character fails the check; a null argument throws.
     */
    public static boolean isAsciiDigitsOnly(CharSequence template) {
        final int length = template.length();
        for (int i = 0; i < length; i++) {
            if (!isAsciiDigit(template.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null, empty and whitespace-only text all count as blank.
     */
    public static boolean isBlank(CharSequence template) {
        return (template == null || TextUtils.isEmpty(template.toString().trim()));
    }
    /**
     * Unlike isBlank, a string of spaces counts as non-empty here.
     */
    public static boolean notEmptyOrNull(String msg) {
        return msg != null && !msg.isEmpty();
    }
    /**
     * Accepts only '0' to '9', not digits from other Unicode scripts.
     */
    public static boolean isAsciiDigit(char c) {
        return '0' <= c && c <= '9';
    }

    private StringUtil() {
    }

}
