package org.pelsaria.beautydetec.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.AppTestSupport;
import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.ImgGroup;
import org.pelsaria.beautydetec.bean.MessageModel;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.network.QiniuUploader;
import org.pelsaria.beautydetec.network.RequestHelper;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The api classes against the stand-in backend on 127.0.0.1. Volley and the uploads answer on
 * background threads and deliver on the main looper, so each wait idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInBackendTest extends AppTestSupport {
    private final Activity activity = context();

    @Test
    public void captchaRegisterLoginAndWrongPassword() throws Exception {
        JSONObject info = newUser(2, 3);
        String phone = info.getString("phone");
        assertFalse(info.getString("token").isEmpty());
        assertEquals("10", info.getString("ticket"));
        assertEquals(2, info.getInt("province_id"));

        AccountApi api = AccountApi.getInstance(activity);
        Answer wrong = new Answer();
        api.login(phone, "guess", wrong);
        JSONObject refused = reply(wrong);
        assertFalse(refused.has("data"));
        assertFalse(refused.getString("message").isEmpty());
        Answer badCaptcha = new Answer();
        api.register("13900000000", "wrong", "secret", "", 1, 1, 1, badCaptcha);
        assertEquals("Wrong captcha", reply(badCaptcha).getString("message"));

        // A password change needs the captcha; the new password then logs in.
        Answer sent = new Answer();
        api.requestCaptcha(phone, sent);
        reply(sent);
        Answer changed = new Answer();
        api.changePassword(phone, StandInServer.lastCaptcha(phone), "newer", changed);
        assertEquals(2000, reply(changed).getInt("code"));
        Answer again = new Answer();
        api.login(phone, "newer", again);
        assertEquals(2000, reply(again).getInt("code"));

        // The token of the login reads the user info; an unknown one is answered with 4015.
        Answer user = new Answer();
        UserApi.getInstance(activity).fetchUserInfoById(info.getString("token"), info.getString("user_id"), user);
        assertEquals(phone, reply(user).getJSONObject("data").getJSONObject("info").getString("phone"));
        Answer stranger = new Answer();
        UserApi.getInstance(activity).fetchUserInfoById("no-such-token", info.getString("user_id"), stranger);
        assertEquals(4015, reply(stranger).getInt("code"));
    }

    @Test
    public void communityPostListedLikedAndCommented() throws Exception {
        String token = newUser(2, 3).getString("token");
        PostApi api = PostApi.getInstance(activity);
        Answer posted = new Answer();
        api.publishCommunityPost(token, "第一次发帖 first post", null, posted);
        PostInfo post = JsonUtils.fromJson(reply(posted).getJSONObject("data").getJSONArray("current_post")
                .getJSONObject(0).toString(), PostInfo.class);

        Answer list = new Answer();
        api.getCommunityPosts(token, 0, list);
        PostInfo listed = JsonUtils.fromJson(reply(list).getJSONObject("data").getJSONArray("posts")
                .getJSONObject(0).toString(), PostInfo.class);
        assertEquals(post.getPost_id(), listed.getPost_id());
        assertEquals("第一次发帖 first post", listed.getBody());
        assertEquals("0", listed.getIs_good());

        Answer liked = new Answer();
        api.likeCommunityPost(token, post.getPost_id(), liked);
        reply(liked);
        Answer commented = new Answer();
        api.submitSubjectiveComment(token, post.getPost_id(), "很好 nice", commented);
        reply(commented);
        Answer relist = new Answer();
        api.getCommunityPosts(token, 0, relist);
        PostInfo after = JsonUtils.fromJson(reply(relist).getJSONObject("data").getJSONArray("posts")
                .getJSONObject(0).toString(), PostInfo.class);
        assertEquals("1", after.getIs_good());
        assertEquals("1", after.getGood_count());
        assertEquals("1", after.getComment_count());

        Answer comments = new Answer();
        api.getCommunityComments(token, 0, post.getPost_id(), comments);
        CommentInfo comment = JsonUtils.fromJson(reply(comments).getJSONObject("data").getJSONArray("comment")
                .getJSONObject(0).toString(), CommentInfo.class);
        assertEquals("很好 nice", comment.getBody());

        // Liking again takes the like back.
        Answer unliked = new Answer();
        api.likeCommunityPost(token, post.getPost_id(), unliked);
        reply(unliked);
        Answer last = new Answer();
        api.getCommunityPosts(token, 0, last);
        assertEquals("0", reply(last).getJSONObject("data").getJSONArray("posts").getJSONObject(0)
                .getString("good_count"));
    }

    @Test
    public void messageListedThenDeleted() throws Exception {
        JSONObject info = newUser(2, 3);
        String token = info.getString("token");
        StandInServer.addMessage(info.getString("user_id"), "Welcome", "Your first message");
        MessageApi api = MessageApi.getInstance(activity);
        Answer list = new Answer();
        api.getMessages(token, 0, list);
        JSONArray messages = reply(list).getJSONObject("data").getJSONArray("messages");
        assertEquals(1, messages.length());
        MessageModel message = JsonUtils.fromJson(messages.getJSONObject(0).toString(), MessageModel.class);
        assertEquals("Welcome", message.getTitle());

        Answer deleted = new Answer();
        api.deleteMessage(token, message.getId(), deleted);
        assertEquals(2000, reply(deleted).getInt("code"));
        Answer relist = new Answer();
        api.getMessages(token, 0, relist);
        assertEquals(0, reply(relist).getJSONObject("data").getJSONArray("messages").length());
    }

    @Test
    public void uploadIsServedBackAtItsPublicUrl() throws Exception {
        byte[] bytes = "picture bytes \u00ff\u0000".getBytes("UTF-8");
        String url = QiniuUploader.getInstance(activity).getPublicUrl(upload("a1b2c3d4e5f60718.jpg", bytes));
        assertEquals(activity.getString(R.string.upLoad_success), ShadowToast.getTextOfLatestToast());
        assertTrue(url.startsWith(ConstantUrls.CDN_HOST));
        assertArrayEquals(bytes, fetch(url));
    }

    @Test
    public void twoImageGroupGivesScoreSimilarityAndImages() throws Exception {
        byte[] before = "before image: dark pixels 0000".getBytes("UTF-8");
        byte[] after = "after image: bright pixels zzzz".getBytes("UTF-8");
        List<ImgGroup> groups = new ArrayList<ImgGroup>();
        ImgGroup group = new ImgGroup();
        group.setImg1(QiniuUploader.getInstance(activity).getPublicUrl(upload("b1.jpg", before)));
        group.setImg2(QiniuUploader.getInstance(activity).getPublicUrl(upload("b2.jpg", after)));
        groups.add(group);

        Answer first = new Answer();
        FaceApi.getInstance(activity).uploadImageGroups(groups, 200, first);
        await(first);
        assertNotNull(first.detected);
        assertEquals(4, first.detected.length);
        double similarity = Double.parseDouble(first.detected[1]);
        assertTrue(similarity > 0 && similarity < 100);
        assertArrayEquals(before, fetch(ConstantUrls.FACE_IMAGES + first.detected[2]));
        assertArrayEquals(after, fetch(ConstantUrls.FACE_IMAGES + first.detected[3]));

        // The same images give the same figures.
        Answer second = new Answer();
        FaceApi.getInstance(activity).uploadImageGroups(groups, 200, second);
        await(second);
        assertArrayEquals(first.detected, second.detected);
        assertFalse(FaceApi.progressDialog.isShowing());
    }

    @Test
    public void failedRequestIsToldToTheUser() throws Exception {
        Answer never = new Answer();
        RequestHelper.get(activity, "", ConstantUrls.SERVER + "/no/such/page", never);
        awaitToast(activity.getString(R.string.generic_error));
        assertEquals(null, never.body);
    }
}
