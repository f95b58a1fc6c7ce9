package cn.pelvomex.tools.utils;

import java.util.List;

/**
 * List helpers that treat null as an empty list.
 */
public class ListUtils {

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }

    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
