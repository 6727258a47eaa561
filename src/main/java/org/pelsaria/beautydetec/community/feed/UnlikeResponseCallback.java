package org.pelsaria.beautydetec.community.feed;

import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * Handles the reply to a request made while the post was liked, and clears the like locally when
 * the server accepts it.
 */
class UnlikeResponseCallback implements ResponseCallback {

    final LikeClickListener listener;
    private final PostInfo info;
    private final ImageView icon;
    private final TextView likeCount;

    UnlikeResponseCallback(LikeClickListener listener, PostInfo info, ImageView icon, TextView likeCount) {
        this.listener = listener;
        this.info = info;
        this.icon = icon;
        this.likeCount = likeCount;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The response is parsed first, and only code 2000 changes the local state and views,
            // so a refusal or a reply that isn't JSON leaves the heart as it was.
            JSONObject json = new JSONObject(response);
            String msg = json.getString("message");
            if (json.getInt("code") == 2000) {
                info.setIs_good("0");
                icon.setImageResource(R.drawable.icon_heart_noemal);
                likeCount.setTextColor(listener.adapter.context.getResources().getColor(R.color.text_gray));
                // good_count must be an integer string, e.g. "12" becomes "11". A
                // NumberFormatException is not caught here.
                info.setGood_count(""+(Integer.valueOf(info.getGood_count())-1));
                likeCount.setText(info.getGood_count());
            }
            ToastUtils.getInstance().showToast(listener.adapter.context,msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
