/*
 * Gives Volley's String response listener its own name, adding no methods.
 */
package org.pelsaria.beautydetec.network;

public interface StringResponseListener extends com.android.volley.Response.Listener<String>{
}
