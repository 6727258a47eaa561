/*
 * Builds the post, comment, like and score requests and sends them through RequestHelper with the
 * caller's token and the Context held by the singleton. Reads are GET requests whose query string
 * is built by concatenation, and writes are JSON bodies made from a map. Each call wraps the
 * caller's ResponseCallback in a relay picked by the kind of call. PostListRelay handles post
 * lists and PostDetailRelay handles details and comment reads. PostPublishRelay handles
 * publishing, and PostSubmitRelay handles likes, scores and comments.
 */
package org.pelsaria.beautydetec.api;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.RequestHelper;

/**
 * Singleton for post, comment and score calls. The first Context passed is kept and later ones are
 * ignored. Lists come in pages of 10, page 0 first.
 */
public class PostApi {
    private static PostApi instance;
    private Context context;

    private PostApi(Context context) {
        this.context = context;
    }

    public static PostApi getInstance(Context context) {
        if (instance == null) {
            synchronized (PostApi.class) {
                if (instance == null) {
                    instance = new PostApi(context);
                }
            }
        }
        return instance;
    }

    public void getWillCommentPosts(String token, int page, int countryId, int provinceId, int cityId,
                                    ResponseCallback callback) {
        //获取待评分的帖子
        String url = ConstantUrls.GET_WILL_COMMENT_POSTS + "?offset=" + page * 10 + "&rows=10&country_id=" + countryId
                + "&province_id=" + provinceId + "&city_id=" + cityId;
        // Example: page 1, country 3, province 5 and city 7 give
        // offset=10&rows=10&country_id=3&province_id=5&city_id=7 after the endpoint.
        RequestHelper.get(context, token, url, new PostListRelay(this, callback));
    }

    public void getCommunityPosts(String token, int page, ResponseCallback callback) {
        //获取社区帖子
        String url = ConstantUrls.GET_COMMUNITY_POSTS + "?offset=" + page * 10 + "&rows=10";
        // Page 0 gives offset=0 and page 4 gives offset=40; rows is always 10.
        RequestHelper.get(context, token, url, new PostListRelay(this, callback));
    }

    public void getPersonalPosts(String token, int page, ResponseCallback callback) {
        //获取自己发布的帖子
        String url = ConstantUrls.GET_PERSONAL_POSTS + "?offset=" + page * 10 + "&rows=10";
        RequestHelper.get(context, token, url, new PostListRelay(this, callback));
    }

    public void getCommunityComments(String token, int page, String postId, ResponseCallback callback) {
        //获取社区帖子的评论
        String url = ConstantUrls.GET_COMMUNITY_COMMENTS + "?post_id=" + postId + "&offset=" + page * 10 + "&rows=10";
        // The post id comes first in the query, followed by the same offset and rows paging as the
        // post lists.
        RequestHelper.get(context, token, url, new PostDetailRelay(this, callback));
    }

    public void getExpertDetections(String token, String postId, ResponseCallback callback) {
        //获取帖子详情
        String url = ConstantUrls.GET_POST_DETAIL + "?post_id=" + postId;
        // No offset or rows here: one request returns the whole detail for the post id.
        RequestHelper.get(context, token, url, new PostDetailRelay(this, callback));
    }

    public void getPostComments(String token, String postId, ResponseCallback callback) {
        //获取专家对帖子的评分
        String url = ConstantUrls.GET_POST_COMMENTS + "?post_id=" + postId;
        // Same query shape as getExpertDetections, sent to the comments endpoint.
        RequestHelper.get(context, token, url, new PostDetailRelay(this, callback));
    }

    public void publishCommunityPost(String token, String content, String[] imageKeys, ResponseCallback callback) {
        //发布社区帖子, 没有图片时imageKeys为null
        String url = ConstantUrls.PUBLISH_COMMUNITY_POST;
        Map<String, Object> params = new HashMap<>();
        params.put("body", content);
        // The text goes under "body" and the image keys under "picture_name", the same keys that
        // publishPostWithPictures uses.
        params.put("picture_name", imageKeys);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, token, json, new PostPublishRelay(this, callback));
    }

    public void publishPostWithPictures(String token, String body, String expertNum, String typeCode, String judgeType,
                                        int countryId, int provinceId, int cityId, ArrayList<String> imageKeys,
                                        ArrayList<ExifInfo> exifInfos, ResponseCallback callback) {
        //发布带图片的帖子, 请expertNum位专家评分
        String url = ConstantUrls.PUBLISH_POST;
        Map<String, Object> params = new HashMap<>();
        params.put("body", body);
        // expertNum and typeCode are sent as the strings given, while the three region ids go as
        // numbers.
        params.put("professor_number_limit", expertNum);
        params.put("category_id", typeCode);
        params.put("judge_type", judgeType);
        params.put("country_id", countryId);
        params.put("province_id", provinceId);
        params.put("city_id", cityId);
        params.put("picture_name", imageKeys);
        // If Gson's text does not parse as a JSON array, the stack trace is printed and the post
        // is still sent, without "exif".
        try {
            // The EXIF beans go as JSON objects whose keys are their field names.
            params.put("exif", new JSONArray(new Gson().toJson(exifInfos)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, token, json, new PostPublishRelay(this, callback));
    }

    public void likeCommunityPost(String token, String postId, ResponseCallback callback) {
        //点赞, 已赞时再调用则取消
        String url = ConstantUrls.LIKE_COMMUNITY_POST;
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, token, json, new PostSubmitRelay(this, callback));
    }

    public void submitScoreComment(String token, String postId, double score, ResponseCallback callback) {
        //专家评分
        String url = ConstantUrls.SUBMIT_SCORE_COMMENT;
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        // The score goes in as a JSON number under "percent".
        params.put("percent", score);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, token, json, new PostSubmitRelay(this, callback));
    }

    /**
     * Shares its name with the next method; this overload, with one comment string, posts "body"
     * to the community comment endpoint.
     */
    public void submitSubjectiveComment(String token, String postId, String comment, ResponseCallback callback) {
        //评论社区帖子
        String url = ConstantUrls.SUBMIT_COMMUNITY_COMMENT;
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("body", comment);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, token, json, new PostSubmitRelay(this, callback));
    }

    /**
     * This overload takes two strings and posts "appraise" and "remark" to the subjective comment
     * endpoint instead, so the number of arguments alone decides the endpoint.
     */
    public void submitSubjectiveComment(String token, String postId, String appraise, String remark,
                                        ResponseCallback callback) {
        //发布者对自己帖子的主观评价
        String url = ConstantUrls.SUBMIT_SUBJECTIVE_COMMENT;
        Map<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("appraise", appraise);
        params.put("remark", remark);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, token, json, new PostSubmitRelay(this, callback));
    }
}
