/*
 * Common envelope for Gson-parsed server replies, holding a numeric ret status and msg text that
 * every response wrapper inherits.
 */
package com.zx.zjj.kdzqb.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseDao implements Serializable {
    @SerializedName("ret")
    public int ret;

    @SerializedName("msg")
    public String msg;

    /**
     * True only when ret is exactly 200, so the default 0 from a missing field counts as failure.
     */
    public boolean IsOK(){
        return ret == 200;
    }
}
