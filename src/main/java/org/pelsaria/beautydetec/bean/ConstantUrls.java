/*
 * Builds every server address once, when the class loads, by joining a host with a fixed path, and
 * other code reads the public constants. All hosts read the same system property, so setting it
 * points every one of them at one host, the face server included. Setting it after the class has
 * loaded changes nothing.
 */
package org.pelsaria.beautydetec.bean;

/**
 * Server addresses. Every host is read from the system property beautydetec.server; when it is not
 * set, each keeps the host the app was built with.
 */
public class ConstantUrls {

    /**
     * Returns defaultHost only when the property is unset; otherwise it returns the property
     * value.
     */
    private static String server(String defaultHost) {
        return System.getProperty("beautydetec.server", defaultHost);
    }

    /**
     * SERVER, not the other hosts, prefixes FEATURES and every API path below.
     */
    public static final String SERVER = server("http://server.example");
    // 头像等图片的主机, 后面接服务器给出的路径
    public static final String IMAGE_HOST = server("http://images.example");
    public static final String API_HOST = server("http://api.example");
    public static final String MEDIA_HOST = server("http://media.example");
    public static final String APP_HOST = server("http://app.example");
    // 七牛空间的公开地址, 后面接上传时的key
    public static final String CDN_HOST = server("http://cdn.example") + "/";
    // 人脸分析服务
    public static final String FACE_SERVER = server("http://203.0.113.10:8000") + "/api/v1/";
    /**
     * FACE_SERVER already ends in a slash, so this gives FACE_SERVER followed by images/ with no
     * doubled slash.
     */
    public static final String FACE_IMAGES = FACE_SERVER + "images/";
    public static final String FEATURES = SERVER + "/index.php/main/features/2";

    /**
     * This is the shared prefix of the account, session, message, post and unlock endpoints. It
     * must stay above them, because Java rejects a static initializer that names a field declared
     * later. LOGIN, for example, becomes SERVER + /index.php/api/login.
     */
    private static final String API = SERVER + "/index.php/api/";

    // 账号
    public static final String GET_CAPTCHA = API + "captcha";
    public static final String REGISTER = API + "register";
    public static final String LOGIN = API + "login";
    public static final String CHANGE_PASSWORD = API + "change_password";
    public static final String GET_USER_INFO = API + "user";
    public static final String UPDATE_PROFILE = API + "update_profile";
    public static final String GET_COUPONS = API + "coupons";
    public static final String UPLOAD = API + "upload";

    // 会话
    public static final String END_CHAT = API + "end_chat";
    public static final String GET_STATE = API + "state";
    public static final String CHANGE_STATE = API + "change_state";
    public static final String GET_TICKET_USER = API + "ticket_users";
    public static final String EXPERT_INFO = API + "expert_info";

    // 消息
    public static final String GET_MESSAGES = API + "messages";
    public static final String DELETE_MESSAGE = API + "delete_message";

    // 帖子
    public static final String GET_WILL_COMMENT_POSTS = API + "will_comment_posts";
    public static final String GET_COMMUNITY_POSTS = API + "community_posts";
    public static final String GET_COMMUNITY_COMMENTS = API + "community_comments";
    public static final String LIKE_COMMUNITY_POST = API + "like";
    public static final String PUBLISH_COMMUNITY_POST = API + "publish_community_post";
    public static final String SUBMIT_COMMUNITY_COMMENT = API + "community_comment";
    public static final String SUBMIT_SUBJECTIVE_COMMENT = API + "subjective_comment";
    public static final String SUBMIT_SCORE_COMMENT = API + "score_comment";
    public static final String GET_POST_DETAIL = API + "post_detail";
    public static final String GET_POST_COMMENTS = API + "post_comments";
    public static final String GET_PERSONAL_POSTS = API + "personal_posts";
    public static final String PUBLISH_POST = API + "publish_post";

    // 检测
    public static final String UNLOCK_DETECTION = API + "unlock_detection";
    /**
     * These take FACE_SERVER as their prefix, so FACE_DETECT, for example, ends in /api/v1/detect.
     */
    public static final String IMAGE_GROUPS = FACE_SERVER + "groups";
    public static final String FACE_DETECT = FACE_SERVER + "detect";
    public static final String FACE_COMPARE = FACE_SERVER + "compare";
    public static final String FACE_LANDMARK = FACE_SERVER + "landmark";
    public static final String FACE_AUTODETECT = FACE_SERVER + "autodetect";
}
