/*
 * Extracts the data array from a JSON reply, loads it into MenuResources and then gives the
 * array's JSON text to the callback.
 */
package org.pelsaria.beautydetec.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.MenuResources;

class JsonDataArrayHandler implements StringResponseListener {
    private final ResponseCallback callback;

    JsonDataArrayHandler(ResponseCallback responseCallback) {
        callback = responseCallback;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            LogUtils.log(data.toString());
            MenuResources.loadSelectedNames(data);
            callback.onResponse(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
