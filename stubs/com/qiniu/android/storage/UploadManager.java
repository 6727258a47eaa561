// Request: POST <beautydetec.server>/qiniu/upload?key=<key, URL-encoded UTF-8, parameter left out if null>, headers "Content-Type: application/octet-stream" and "Authorization: UpToken <token>", body = the file's raw bytes; answer: 200 with a JSON object body, or an error status with a body {"error": text} or plain text.
//
// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadManager. Qiniu's storage can't be had, so put
// sends the file to the app's stand-in backend (system property beautydetec.server, default http://server.example)
// on a background thread and tells the handler on the main looper: status 200, no error and the server's JSON
// answer on success; otherwise the HTTP status (or -1 with no answer, -3 for an unreadable file) and an error text.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {

    public UploadManager() {
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        put(new File(filePath), key, token, completionHandler, options);
    }

    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        final String server = System.getProperty("beautydetec.server", "http://server.example");
        new Thread("qiniu-upload") {
            @Override
            public void run() {
                byte[] body;
                try {
                    body = readAll(new FileInputStream(file));
                } catch (IOException e) {
                    deliver(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidFile, e.toString()), null);
                    return;
                }
                try {
                    String url = server + "/qiniu/upload"
                            + (key == null ? "" : "?key=" + URLEncoder.encode(key, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(body.length);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setRequestProperty("Authorization", "UpToken " + token);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String answer = in == null ? "" : new String(readAll(in), "UTF-8");
                    connection.disconnect();
                    if (status != 200) {
                        deliver(completionHandler, key, new ResponseInfo(status, errorText(status, answer)), null);
                        return;
                    }
                    try {
                        deliver(completionHandler, key, new ResponseInfo(200, null), new JSONObject(answer));
                    } catch (JSONException e) {
                        deliver(completionHandler, key, new ResponseInfo(200, "not a JSON answer: " + answer), null);
                    }
                } catch (IOException e) {
                    deliver(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
                }
            }
        }.start();
    }

    private static void deliver(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                                final JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }

    /** The "error" of a JSON answer, as Qiniu's own answers carry it, else the answer's text. */
    private static String errorText(int status, String answer) {
        try {
            String error = new JSONObject(answer).optString("error", null);
            if (error != null) {
                return error;
            }
        } catch (JSONException e) {
            // not JSON: the text itself
        }
        return answer.isEmpty() ? "HTTP " + status : answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
