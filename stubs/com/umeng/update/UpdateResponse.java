// Stand-in for Umeng update's UpdateResponse (not served here): the newer version found.
package com.umeng.update;

public class UpdateResponse {
    public final String version;

    public UpdateResponse(String version) {
        this.version = version;
    }
}
