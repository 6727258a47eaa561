// Stand-in for Umeng's com.umeng.update.UpdateResponse: the found update, as the update dialog shows it.
package com.umeng.update;

public class UpdateResponse {

    public boolean hasUpdate;
    public String version;
    public String updateLog;
}
