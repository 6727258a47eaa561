/*
 * Handles the coupon-rule reply. Each object in data.pingce is mapped to a TicketRuleInfo and
 * appended to the activity's rules list. The remarks of every rule in that list are then joined
 * one per line into couponRuleView, and the progress layout is hidden.
 */
package org.pelsaria.beautydetec.mine;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.TicketRuleInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

class CouponRuleCallback implements ResponseCallback {

    CouponRuleCallback(CouponActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject result;
        try {
            result = new JSONObject(response);
            JSONObject dataObj = result.getJSONObject("data");
            JSONArray pingceArray = dataObj.getJSONArray("pingce");
            for (int i = 0; i < pingceArray.length(); i++) {
                // Each element must be a JSON object for this cast to hold.
                JSONObject infoObj = (JSONObject) pingceArray.get(i);
                TicketRuleInfo rule = JsonUtils.fromJson(infoObj.toString(),
                        TicketRuleInfo.class);
                // Rules are appended rather than replaced, so a second reply adds to those already
                // in the list.
                activity.rules.add(rule);
            }
            // The text is rebuilt from the whole list. For example, remarks "A" and "B" give
            // "A\nB\n", with a trailing newline.
            String content = "";
            for (int i = 0; i < activity.rules.size(); i++) {
                TicketRuleInfo rule = activity.rules.get(i);
                content += rule.getRemark() + "\n";
            }
            activity.couponRuleView.setText(content);
            activity.progressLayout.setVisibility(View.INVISIBLE);
        } catch (JSONException e) {
            // After a parse error the progress layout is hidden and the error is told.
            e.printStackTrace();
            activity.progressLayout.setVisibility(View.INVISIBLE);
            ToastUtils.getInstance().showToastRes(activity, R.string.generic_error);
        }
    }

    final CouponActivity activity;
}
