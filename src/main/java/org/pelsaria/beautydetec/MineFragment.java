/*
 * Shows the user's profile header and four menu rows that open other screens. On creation it reads
 * the cached UserInfo singleton. If that is present, it fills the avatar, name and ID at once. If
 * it is absent, it shows a loading dialog and requests the profile; UserInfoCallback later fills
 * the same views, stores the result and calls dismissLoading. The profile row is started for a
 * result, so that a RESULT_OK return redraws the header from UserInfo and picks up edits made
 * there. avatarView, nameView and uidView are package fields because UserInfoCallback writes to
 * them.
 */
package org.pelsaria.beautydetec;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelsaria.beautydetec.api.UserApi;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.UserInfo;
import org.pelsaria.beautydetec.mine.CouponActivity;
import org.pelsaria.beautydetec.mine.PersonInfoActivity;
import org.pelsaria.beautydetec.release.ReleaseResultActivity;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

public class MineFragment extends Fragment implements View.OnClickListener {
 ImageView avatarView;
 TextView nameView;
 TextView uidView;
 private Dialog loadingDialog;
 /**
  * Request code that onActivityResult matches to recognise the return from PersonInfoActivity.
  */
 private static final int REQUEST_PERSON_INFO = 1;

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  View personal_center = inflater.inflate(R.layout.fragment_me, null);
  personal_center.findViewById(R.id.mine_rl_personinfo).setOnClickListener(this);
  personal_center.findViewById(R.id.mine_rl_constrast).setOnClickListener(this);
  personal_center.findViewById(R.id.mine_rl_coupon).setOnClickListener(this);
  personal_center.findViewById(R.id.mine_rl_message).setOnClickListener(this);
  avatarView = (ImageView) personal_center.findViewById(R.id.mine_img_photo);
  nameView = (TextView) personal_center.findViewById(R.id.mine_tv_name);
  uidView = (TextView) personal_center.findViewById(R.id.mine_tv_uid);
  UserInfo userInfo = UserInfo.getInstance();
  if (userInfo == null) {
   // loadingDialog is created only on this path, so it stays null when cached data is shown.
   loadingDialog = ProgressDialogs.showProgressById(getActivity(), R.string.loading);
   loadingDialog.show();
   loadUserInfo(getActivity());
  } else {
   // The face value is appended to API_HOST, so it is expected to be a path relative to that host.
   ImageLoader.displayImage(ConstantUrls.API_HOST + userInfo.getUser_face(), avatarView, R.drawable.icon_head);
   nameView.setText(userInfo.getUser_name());
   // An id of 42, for example, is shown as "ID:42"; the same format is used in onActivityResult
   // and UserInfoCallback.
   uidView.setText("ID:" + userInfo.getUser_id());
  }
  return personal_center;
 }

 /**
  * The null check covers the cached-data path, where no dialog was ever created.
  */
 final void dismissLoading() {
  if (loadingDialog != null) {
   loadingDialog.dismiss();
  }
 }

 public void loadUserInfo(Context context) {
  String token = (String) SharedPrefsUtils.getValue(context, "token", "");
  // Both token and user id come from shared preferences; UserInfoCallback writes user_id back
  // after a successful load.
  String userID = (String) SharedPrefsUtils.getValue(context, "user_id", "");
  UserApi.getInstance(getActivity()).fetchUserInfoById(token, userID, new UserInfoCallback(this));
 }

 @Override
 public void onClick(View v) {
  switch (v.getId()) {
   case R.id.mine_rl_personinfo:
    // Taps on the profile row are ignored until user info is loaded, because onActivityResult
    // reads UserInfo.getInstance after the return.
    if (UserInfo.getInstance() != null) {
     startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class), REQUEST_PERSON_INFO);
     getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    break;
   case R.id.mine_rl_coupon:
    startActivity(new Intent(getActivity(), CouponActivity.class));
    getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    break;
   case R.id.mine_rl_constrast:
    startActivity(new Intent(getActivity(), ReleaseResultActivity.class));
    getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    break;
   case R.id.mine_rl_message:
    startActivity(new Intent(getActivity(), MyMessageActivity.class));
    getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    break;
   default:
    break;
  }
 }

 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
  // Only RESULT_OK for the profile request redraws the header; any other result leaves the views
  // as they are.
  switch (resultCode) {
   case Activity.RESULT_OK:
    if (requestCode == REQUEST_PERSON_INFO) {
     UserInfo userInfo = UserInfo.getInstance();
     ImageLoader.displayImage(ConstantUrls.API_HOST + userInfo.getUser_face(), avatarView, R.drawable.icon_head);
     nameView.setText(userInfo.getUser_name());
     uidView.setText("ID:" + userInfo.getUser_id());
    }
    break;

   default:
    break;
  }
 }
}
