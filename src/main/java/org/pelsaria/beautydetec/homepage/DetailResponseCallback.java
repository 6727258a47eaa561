/*
 * Parses the post-detail response into a PostInfo, stores it on HomepageDetailActivity and fills
 * the header texts, head picture and picture grid from it. The sub-judgment button and picture
 * taps read that stored postInfo, so they rely on this callback having run.
 */
package org.pelsaria.beautydetec.homepage;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.release.adapter.ImageGridAdapter;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetecpro.R;

class DetailResponseCallback implements ResponseCallback {
    final HomepageDetailActivity activity;

    DetailResponseCallback(HomepageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.debug("expert", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Parsing stops at the first missing field, for example no "data" object, and then
            // postInfo keeps its old value; the overlay is hidden all the same.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // The "data" object is handed to JsonUtils as its string form to build the bean the
            // activity keeps.
            activity.postInfo = JsonUtils.fromJson(dataObject.toString(), PostInfo.class);
            activity.pictureUrls = new ArrayList<String>();
            activity.userNameView.setText(activity.postInfo.getNick_name());
            String typeName = MenuResources.findNameByCode(activity, activity.postInfo.getCategory_id());
            // The category code is mapped back to its menu display name before the contrast suffix
            // is appended.
            activity.testItemView.setText(typeName + activity.getResources().getString(R.string.contrast));
            String timestamp = TimestampFormatter.formatTimestamp(activity.postInfo.getTimestamp());
            // Reads as the formatted time, two spaces, the "from" label, then the client type.
            activity.fromView.setText(timestamp + "  " + activity.getResources().getString(R.string.from) + activity.postInfo.getClient_type());
            activity.descView.setText(activity.postInfo.getBody());
            activity.joinNumView.setText(activity.postInfo.getProfessor_number_limit());
            activity.testResultView.setText(activity.postInfo.getDetect_result());
            // The head picture path is relative to APP_HOST; R.drawable.icon_head shows until it
            // loads or if it fails.
            ImageLoader.displayImage(ConstantUrls.APP_HOST + activity.postInfo.getUser_face(), activity.headPicView, R.drawable.icon_head);
            // The loading overlay is hidden once the text fields are filled, before the grid
            // adapter is set.
            activity.progressLayout.setVisibility(View.GONE);

            // The grid gets the parsed post's picture list, the same list ImageItemClickListener
            // later hands to the viewer.
            activity.picGridView.setAdapter(new ImageGridAdapter(activity, activity.postInfo.getPicture()));
        } catch (JSONException e) {
            activity.progressLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
