/*
 * Reports the outcome of a manual update check. Status 0 opens the SDK's update dialog with the
 * returned info, 1 and 3 each show a toast, and any other status shows nothing.
 */
package org.pelsaria.beautydetec.mine;

import com.umeng.update.UpdateResponse;

import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

class UpdateCheckListener implements com.umeng.update.UmengUpdateListener {
    final SettingActivity activity;

    UpdateCheckListener(SettingActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // 0：有更新，1：无更新，3：超时
        switch (updateStatus) {
            case 0:
                com.umeng.update.UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
            case 1:
                // The toast text is looked up from string resources at the moment the result
                // arrives.
                ToastUtils.getInstance().showToast(
                        activity,
                        activity.getResources().getString(R.string.noupdate));
                break;
            case 3:
                ToastUtils.getInstance().showToast(
                        activity,
                        activity.getResources().getString(R.string.timeout));
                break;
            // Other codes, such as 2, pass silently with no feedback.
            default:
                break;
        }

    }

}
