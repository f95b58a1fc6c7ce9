// Stand-in for the 麒点 offer-wall SDK's QDTestLog (not served here): turns on QDOpenWall's debug log.
package com.qidian.intwal;

public class QDTestLog {
    static boolean enabled;

    public static void openTestLog() {
        enabled = true;
    }
}
