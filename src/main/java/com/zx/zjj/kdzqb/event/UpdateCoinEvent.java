/*
 * Event object carrying a result code and description; IsOK treats exactly 1 as success, unlike
 * BaseDao's 200.
 */
package com.zx.zjj.kdzqb.event;

public class UpdateCoinEvent {
    public int result = 0;
    public String desc = "";

    public UpdateCoinEvent(int result,String desc){
        this.result = result;
        this.desc = desc;
    }

    public boolean IsOK(){
        return result == 1;
    }
}
