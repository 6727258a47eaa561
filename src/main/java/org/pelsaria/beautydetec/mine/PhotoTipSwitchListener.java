/*
 * Saves the slide switch's position under the preference key "photoTip": true when switched on,
 * false when switched off. SettingActivity reads the same key to set the switch's starting state.
 */
package org.pelsaria.beautydetec.mine;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.view.SlideSwitch;

class PhotoTipSwitchListener implements SlideSwitch.SlideListener {

    PhotoTipSwitchListener(SettingActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onSwitchOn() {
        SharedPrefsUtils.putValue(activity, "photoTip", true);
    }


    @Override
    public void onSwitchOff() {
        SharedPrefsUtils.putValue(activity, "photoTip", false);
    }

    final SettingActivity activity;
}
