package cn.pelvomex.tools.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True for null or a zero-length text; blanks count as text.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
