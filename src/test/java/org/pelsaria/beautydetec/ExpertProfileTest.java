/*
 * Checks that ExpertInfoActivity fills an expert's profile from the server and that one of its
 * links opens ExpertWebActivity. The profile is seeded with StandInServer.setExpertProfile. Its
 * last argument holds link entries separated by a blank line, and the screen shows one row per
 * entry in linkContainer. The page URL is built from StandInServer.start, so the web screen's load
 * can be compared exactly.
 */
package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpertProfileTest extends AppTestSupport {

    @Test
    public void theProfileIsFilledFromTheServerAndItsLinkOpensTheWebScreen() throws Exception {
        String expertId = newUser(1, 1).getString("user_id");
        String page = StandInServer.start() + "/index.php/main/features/2";
        // The asserts show each entry split where its URL begins. "Blog " keeps its trailing
        // space, while "Clinic site" has none because the URL follows it directly.
        StandInServer.setExpertProfile(expertId, "12 years", "Award", "Director",
                "Clinic site" + page + "\r\n\r\nBlog https://blog.example/li");
        // As an avatar in the lists opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExpertInfoActivity.class)
                .putExtra("name", "Dr. Li").putExtra("id", expertId).putExtra("photoUrl", "");
        ExpertInfoActivity profile = Robolectric.buildActivity(ExpertInfoActivity.class, open).setup().get();
        // The name comes from the intent and shows at once. The server fields are checked only
        // after the progress bar is gone.
        assertEquals("Dr. Li", text(profile, R.id.expertInfo_tv_name));
        awaitVisibility(profile.findViewById(R.id.common_rl_progressbar), View.GONE);
        assertEquals("12 years", text(profile, R.id.expertInfo_tv_experience));
        assertEquals("Director", text(profile, R.id.expertInfo_tv_post));
        assertEquals("Clinic site", text(profile, R.id.experUrl_tv_name));
        TextView link = (TextView) profile.findViewById(R.id.experUrl_tv_url);
        assertEquals(page, link.getText().toString());
        // linkContainer holds one row per entry in order, so child 1 is the blog.
        View blog = profile.linkContainer.getChildAt(1);
        assertEquals("Blog ", text(blog, R.id.experUrl_tv_name));
        assertEquals("https://blog.example/li", text(blog, R.id.experUrl_tv_url));

        // Clicking the first URL starts the web screen. It loads exactly that page under the
        // exper_home title and still shows its progress view.
        link.performClick();
        ExpertWebActivity web = Robolectric.buildActivity(ExpertWebActivity.class, started(ExpertWebActivity.class))
                .setup().get();
        assertEquals(web.getString(R.string.exper_home), title(web));
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.expertWeb_wv)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.progressView.getVisibility());
    }

    @Test
    public void aProfileWithoutLinksStopsLoading() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExpertInfoActivity.class)
                .putExtra("name", "Dr. Wu").putExtra("id", newUser(1, 1).getString("user_id")).putExtra("photoUrl", "");
        ExpertInfoActivity profile = Robolectric.buildActivity(ExpertInfoActivity.class, open).setup().get();
        awaitVisibility(profile.findViewById(R.id.common_rl_progressbar), View.GONE);
    }
}
