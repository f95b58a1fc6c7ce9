// Stand-in for Umeng community's Comment bean (not served here): only the id the app reads.
package com.umeng.comm.core.beans;

public class Comment {
    public String id;
}
