package com.zx.zjj.kdzqb.event;

/**
 * Event object carrying a result code and description; IsOK treats exactly 1 as success, unlike
 * BaseDao's 200.
 */
public class UpdateUserInfoEvent {
    public int result = 0;
    public String desc = "";

    public UpdateUserInfoEvent(int result, String desc){
        this.result = result;
        this.desc = desc;
    }

    public boolean IsOK(){
        return result == 1;
    }
}
