/*
 * Maps the first data.allrow element of a JSON reply onto ExperInfo and copies its fields into the
 * activity's text views. The link text is split into name and address pairs, which are appended to
 * the activity's linkNames and linkUrls. Each pair becomes an inflated row whose address carries a
 * UrlClickListener holding that row's index into linkUrls.
 */
package org.pelsaria.beautydetec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ExperInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * Fills the expert profile views from the first entry of data.allrow. An empty array leaves every
 * view unchanged; the loading overlay is hidden either way.
 */
class ExpertInfoCallback implements ResponseCallback {
	
	final ExpertInfoActivity activity;
	
	private ExperInfo info;

	ExpertInfoCallback(ExpertInfoActivity expertInfoActivity) {
		activity = expertInfoActivity;
	}

	@Override
	public void onResponse(String result) {
		LogUtils.log("experinfo", result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject data = json.getJSONObject("data");
			JSONArray datas = data.getJSONArray("allrow");
			if(datas.length() > 0) {
				// The element is serialized back to a string so that JsonUtils can map it onto
				// ExperInfo.
				info = JsonUtils.fromJson(datas.get(0).toString(), ExperInfo.class);
				activity.institutionText.setText(info.getInstitution()); 
				activity.titleText.setText(info.getTitle());
				activity.expertiseText.setText(info.getExpertise());
				activity.experienceText.setText(info.getExperience());
				activity.educationText.setText(info.getEducation());
				activity.achievementText.setText(info.getAchievement());
				activity.postText.setText(info.getPost());
				activity.link = info.getLink();
				if (!activity.link.equals("")) {
					// 每条链接为“名称”加以http:或https:开头的地址，条目之间以空行分隔；没有地址的条目整条作名称
					String[] entries = activity.link.split("\r\n\r\n");

					for (int i = 0; i < entries.length; i++) {
						// Everything before the first "http" is the name and the rest is the
						// address. For "ab http:cd" start is 3, giving "ab " and "http:cd". An
						// entry without "http" gives its whole text as the name and an empty
						// address.
						int start = entries[i].contains("http") ? entries[i].indexOf("http") : entries[i].length();
						activity.linkNames.add(entries[i].substring(0, start));
						activity.linkUrls.add(entries[i].substring(start));
					}
					for (int i = 0; i < activity.linkNames.size(); i++) {
						View v = LayoutInflater.from(activity).inflate(
								R.layout.view_exper_url, null);
						TextView name = (TextView) v
								.findViewById(R.id.experUrl_tv_name);
						TextView url = (TextView) v
								.findViewById(R.id.experUrl_tv_url);
						name.setText(activity.linkNames.get(i));
						url.setText(activity.linkUrls.get(i));
						// Inserting at index i keeps the rows in link order, ahead of any views
						// already in the container.
						activity.linkContainer.addView(v, i, new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
						url.setOnClickListener(new UrlClickListener(this, i));
					}
				}
			}
			// finishLoading is also called in the catch branch, so the overlay is hidden after a
			// JSON failure as well as after a success or an empty allrow.
			activity.finishLoading();
		} catch (JSONException e) {
			activity.finishLoading();
			e.printStackTrace();
		}
	}
}
