package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetec.bean.MessageModel;
import org.pelsaria.beautydetec.message.MessageDetailActivity;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends AppTestSupport {

    /**
     * The app's message screen, noting each hook as BaseActivity calls it. The right click is only
     * noted: the real one deletes the message on the server.
     */
    public static class NotedMessageDetail extends MessageDetailActivity {
        final List<String> hooks = new ArrayList<String>();

        @Override
        protected void initViews(View contentView) {
            hooks.add("initViews");
            super.initViews(contentView);
        }

        @Override
        protected void initData() {
            hooks.add("initData");
            super.initData();
        }

        @Override
        protected void setListeners() {
            hooks.add("setListeners");
            super.setListeners();
        }

        @Override
        protected void onPostLoad() {
            hooks.add("onPostLoad");
            super.onPostLoad();
        }

        @Override
        protected void onRightClick(View v) {
            hooks.add("onRightClick");
        }
    }

    private NotedMessageDetail open() {
        MessageModel message = JsonUtils.fromJson("{\"id\":\"7\",\"title\":\"Dr. Lin\","
                + "\"body\":\"See you on Monday\",\"timestamp\":\"\",\"user_face\":\"\"}", MessageModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotedMessageDetail.class)
                .putExtra("message", message);
        return Robolectric.buildActivity(NotedMessageDetail.class, intent).setup().get();
    }

    @Test
    public void contentIsAttachedThenViewDataListenerAndPostLoadHooksRun() {
        NotedMessageDetail activity = open();

        assertEquals(Arrays.asList("initViews", "initData", "setListeners", "onPostLoad"), activity.hooks);
        // initData filled the views that initViews found in the attached content.
        assertEquals("Dr. Lin", ((TextView) activity.findViewById(R.id.messageDetail_tv_userName)).getText().toString());
        assertEquals("See you on Monday", ((TextView) activity.findViewById(R.id.messageDetail_tv_desc)).getText().toString());
        assertEquals(activity.getString(R.string.message),
                ((TextView) activity.findViewById(R.id.base_tv_title)).getText().toString());
    }

    @Test
    public void titleButtonsShowOnceSetAndDispatchTheirClicks() {
        NotedMessageDetail activity = open();
        View left = activity.findViewById(R.id.base_iv_left);
        TextView right = (TextView) activity.getTitleRightView();
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(activity.getString(R.string.delete), right.getText().toString());
        // title_text_selectior is a selector, so the right text keeps its pressed colour.
        assertTrue(right.getTextColors().isStateful());

        right.performClick();
        assertEquals("onRightClick", activity.hooks.get(activity.hooks.size() - 1));

        // The screen's own back hook finishes it.
        left.performClick();
        assertTrue(activity.isFinishing());
    }
}
