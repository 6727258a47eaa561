// Part of the stand-in for the app's own backend (see StandInServer): a comment on a post, or an expert's score.
package org.pelsaria.backend;

import org.json.JSONObject;

final class Comment {
    final Account user;
    final String body;
    final String percent;
    final String timestamp = StandInServer.now();

    Comment(Account user, String body, String percent) {
        this.user = user;
        this.body = body;
        this.percent = percent;
    }

    JSONObject json() {
        return StandInServer.o("user_id", user.userId, "nick_name", user.nickName, "user_face", user.face,
                "body", body, "client_type", "Android", "timestamp", timestamp, "percent", percent);
    }
}
