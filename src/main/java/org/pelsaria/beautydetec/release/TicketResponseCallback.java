/*
 * Handles the user-info reply that is requested after a post is published. It stores the ticket
 * from that reply, shows the message passed in as ticketCategory, closes ReleaseActivity's loading
 * dialog, and replaces that screen with ReleaseResultActivity. If the reply cannot be read, the
 * message is still shown and the dialog closed, but the publish screen stays open.
 */
package org.pelsaria.beautydetec.release;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

class TicketResponseCallback implements ResponseCallback {

    private final ReleaseActivity releaseActivity;
    /**
     * Holds the message text from the publish reply; it is shown on both paths.
     */
    private final String ticketCategory;

    TicketResponseCallback(ReleaseActivity releaseActivity, String ticketCategory) {
        this.releaseActivity = releaseActivity;
        this.ticketCategory = ticketCategory;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Expects the ticket at data.info.ticket. Any missing level throws JSONException, and
            // the catch closes the loading dialog and shows the post result message.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject data = dataObject.getJSONObject("info");
            String ticket = data.getString("ticket");
            // Saved under "ticket", the key ReleaseActivity reads for its balance check on the
            // next confirm.
            SharedPrefsUtils.putValue(releaseActivity, "ticket", ticket);
            ToastUtils.getInstance().showToast(releaseActivity, ticketCategory);
            releaseActivity.dismissLoading();
            Intent intent = new Intent(releaseActivity, ReleaseResultActivity.class);
            releaseActivity.startActivity(intent);
            // finish runs after startActivity, so Back from the result list skips the publish
            // form.
            releaseActivity.finish();
            // Forward slide animation for the switch to the result list.
            releaseActivity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
        } catch (JSONException e) {
            e.printStackTrace();
            releaseActivity.dismissLoading();
            // The ticket stays unchanged here, but the publish message is still shown.
            ToastUtils.getInstance().showToast(releaseActivity, ticketCategory);
        }
    }
}
