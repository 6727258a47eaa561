package org.pelsaria.beautydetec.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadErrorMessagesTest {

    @Test
    public void volleyErrorsGetTheirMessages() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkResponse answer = new NetworkResponse(500, "down".getBytes(), new HashMap<String, String>(), false);

        assertEquals(context.getString(R.string.generic_server_down),
                UploadErrorMessages.getErrorMessage(new TimeoutError(), context));
        assertEquals(context.getString(R.string.no_internet),
                UploadErrorMessages.getErrorMessage(new NoConnectionError(), context));
        assertEquals(context.getString(R.string.generic_error),
                UploadErrorMessages.getErrorMessage(new ServerError(answer), context));
    }
}
