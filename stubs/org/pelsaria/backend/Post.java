// Part of the stand-in for the app's own backend (see StandInServer): a community post, or a post published with
// pictures for experts to score.
package org.pelsaria.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Post {
    String id;
    Account user;
    String body;
    boolean community;
    final List<String> pictures = new ArrayList<>();
    final String timestamp = StandInServer.now();
    final Set<String> likes = new HashSet<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Comment> scores = new ArrayList<>();
    int expertLimit;
    String category = "";
    String judgeType = "";
    int countryId;
    int provinceId;
    int cityId;
    JSONArray exif;
    String detectResult = "";
    String appraise;
    String remark;

    boolean scoredBy(Account a) {
        for (Comment c : scores) {
            if (c.user == a) {
                return true;
            }
        }
        return false;
    }

    private boolean commentedBy(Account a) {
        for (Comment c : comments) {
            if (c.user == a) {
                return true;
            }
        }
        return scoredBy(a);
    }

    /** The post as the viewer sees it (is_good and is_comment are the viewer's). */
    JSONObject json(Account viewer) {
        JSONArray urls = new JSONArray();
        for (String key : pictures) {
            urls.put(StandInServer.url(key));
        }
        return StandInServer.o("post_id", id, "user_id", user.userId, "nick_name", user.nickName,
                "user_face", user.face, "timestamp", timestamp, "client_type", "Android", "body", body,
                "comment_count", String.valueOf(community ? comments.size() : scores.size()),
                "good_count", String.valueOf(likes.size()), "is_good", likes.contains(viewer.userId) ? "1" : "0",
                "is_comment", commentedBy(viewer) ? "1" : "0",
                "field_id", user.fieldId == 0 ? "" : String.valueOf(user.fieldId),
                "service_mechanism", user.mechanism, "picture_name", urls, "picture", urls,
                "category_id", category, "professor_number_limit", String.valueOf(expertLimit),
                "judge_type", judgeType, "detect_result", detectResult, "exif", exif,
                "is_subjective_comment", appraise == null ? "0" : "1", "appraise", appraise, "remark", remark);
    }
}
