// Stand-in for Umeng's com.umeng.update.UmengUpdateListener: told the outcome of UmengUpdateAgent.update
// (status 0 update available, 1 none, 2 no Wi-Fi, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
