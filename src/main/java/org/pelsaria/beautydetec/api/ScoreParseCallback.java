/*
 * Turns a score reply into plain values for a FaceApi.DetectCallback. It closes the progress
 * dialog, reads score, similarity and the img_id array from data, and then calls onDetectResult.
 */
package org.pelsaria.beautydetec.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

class ScoreParseCallback implements ResponseCallback {
    private final FaceApi.DetectCallback listener;
    final FaceApi owner;

    ScoreParseCallback(FaceApi faceApi, FaceApi.DetectCallback detectCallback) {
        owner = faceApi;
        listener = detectCallback;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is closed before parsing, so it goes away whether or not the reply parses.
        FaceApi.progressDialog.dismiss();
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            LogUtils.log(data.toString());
            String score = data.getString("score");
            String similarity = data.getString("similarity");
            JSONArray imgIdArray = data.getJSONArray("img_id");
            // The ids are copied in order, so img_id ["a","b"] reaches the listener as {"a","b"},
            // and an empty array gives a length of 0.
            String[] imgIds = new String[imgIdArray.length()];
            for (int i = 0; i < imgIdArray.length(); i++) {
                imgIds[i] = imgIdArray.getString(i);
            }
            listener.onDetectResult(score, similarity, imgIds);
        } catch (JSONException e) {
            // On a missing key or bad JSON, the listener is never called and only the stack trace
            // is printed.
            FaceApi.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
