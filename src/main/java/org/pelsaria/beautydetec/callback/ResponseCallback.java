/*
 * Delivers a response body as raw text for the implementing class to parse.
 */
package org.pelsaria.beautydetec.callback;

public interface ResponseCallback {
    void onResponse(String response);
}
