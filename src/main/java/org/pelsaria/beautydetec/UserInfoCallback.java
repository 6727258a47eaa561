/*
 * Completes MineFragment's profile load. It parses data.info from the reply into the UserInfo
 * singleton, fills the fragment's avatar, name and ID views, and saves the ticket and user ID to
 * shared preferences. The loading dialog is dismissed on success and on JSON failure.
 */
package org.pelsaria.beautydetec;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.UserInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

class UserInfoCallback implements ResponseCallback {
 final  MineFragment fragment;

 UserInfoCallback(MineFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public void onResponse(String result) {
  try {
   JSONObject json = new JSONObject(result);
   JSONObject data = json.getJSONObject("data");
   JSONObject info = data.getJSONObject("info");
   // Reached only once both lookups succeed; the catch dismisses the dialog when they fail.
   fragment.dismissLoading();
   // Has to run before getInstance, whose result the views are filled from.
   UserInfo.parse(info.toString());
   UserInfo userInfo = UserInfo.getInstance();
   ImageLoader.displayImage(ConstantUrls.API_HOST + userInfo.getUser_face(), fragment.avatarView, R.drawable.icon_head);
   fragment.nameView.setText(userInfo.getUser_name());
   fragment.uidView.setText("ID:" + userInfo.getUser_id());
   SharedPrefsUtils.putValue(fragment.getActivity(), "ticket", userInfo.getTicket());
   // Saving user_id lets the next loadUserInfo request use the ID returned here.
   SharedPrefsUtils.putValue(fragment.getActivity(), "user_id", userInfo.getUser_id());

  } catch (JSONException e) {
   fragment.dismissLoading();
   e.printStackTrace();
  }

 }
}
