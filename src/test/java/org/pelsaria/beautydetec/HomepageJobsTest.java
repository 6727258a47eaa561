/*
 * Drives the homepage tab's list of posts awaiting scores, its detail screen and the scoring
 * screen. Posts are made through PostApi by users created with the same province and city numbers
 * as the viewer; then the viewer signs in and the tab loads them. A detail screen is reached by
 * clicking a row and is built from the started intent. Scores are sent either directly with
 * submitScoreComment or through HomepageCommentActivity, whose result is returned to the detail
 * screen so the new score shows.
 */
package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.homepage.HomepageCommentActivity;
import org.pelsaria.beautydetec.homepage.HomepageDetailActivity;
import org.pelsaria.beautydetec.release.PictureShowActivity;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Homepage (tab 0): posts of others waiting for this expert's score, their detail with the
 * experts' scores, and scoring. Each test uses a region of its own, as the list is per region.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageJobsTest extends AppTestSupport {

    /** Publishes a post for experts of that region to score. */
    private static void publish(String token, String body, int countryId, int provinceId, int cityId,
            ArrayList<String> keys, String experts) throws Exception {
        // Sends the fixed "100" and "2" arguments and an empty ExifInfo list, and fails unless the
        // reply's code is 2000.
        Answer published = new Answer();
        PostApi.getInstance(context()).publishPostWithPictures(token, body, experts, "100", "2", countryId, provinceId,
                cityId, keys, new ArrayList<ExifInfo>(), published);
        assertEquals(2000, reply(published).getInt("code"));
    }

    /** Opens the first homepage row's detail and waits for the post to show. */
    private static HomepageDetailActivity openFirstDetail(ListView list) {
        // Position 0 with no header row. The intent must carry way set to homepage.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = started(HomepageDetailActivity.class);
        assertEquals("homepage", intent.getStringExtra("way"));
        HomepageDetailActivity detail = open(HomepageDetailActivity.class, intent);
        awaitVisibility(detail.findViewById(R.id.common_rl_progressbar), View.GONE);
        return detail;
    }

    private static ListView homepageList(HomeActivity home) {
        return ((PullToRefreshListView) home.findViewById(R.id.homepage_lv_content)).getRefreshableView();
    }

    @Test
    public void listShowsPostsAwaitingScoresInPagesOfTen() throws Exception {
        // Two posters publish six each, numbered so post 12 is the last made and should head the
        // list.
        for (int poster = 0; poster < 2; poster++) {
            String token = newUser(21, 22).getString("token");
            for (int i = 1; i <= 6; i++) {
                publish(token, "post " + (poster * 6 + i), 2, 21, 22, new ArrayList<String>(), "1");
            }
        }
        JSONObject viewer = newUser(21, 22);
        signIn(viewer);
        // A user of country 2 is sent the posts of country 2.
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "country_id", 2);
        HomeActivity home = home(R.id.tab_ll_homepage);
        PullToRefreshListView pullList = (PullToRefreshListView) home.findViewById(R.id.homepage_lv_content);
        ListView list = pullList.getRefreshableView();

        // The first page holds ten rows. The next pull brings the total to 12 with post 1 last,
        // and a further pull yields only the no-more-data toast and leaves 12.
        awaitRows(list, 10);
        assertEquals("post 12", row(list, 0, R.id.releaseLvItem_tv_desc));
        pull(pullList, false);
        awaitRows(list, 12);
        assertEquals("post 1", row(list, 11, R.id.releaseLvItem_tv_desc));
        pull(pullList, false);
        awaitToast(home.getString(R.string.no_more_data));
        assertEquals(12, list.getAdapter().getCount());
        // A pull-down goes back to a single page of ten.
        pull(pullList, true);
        awaitRows(list, 10);
        // A pull-down refresh empties the list at once; an expired session's error reply ends it,
        // so the next pull starts.
        SharedPrefsUtils.putValue(home, "token", "expired");
        pull(pullList, true);
        assertEquals(0, list.getCount());
        finishRequests();
        SharedPrefsUtils.putValue(home, "token", viewer.getString("token"));
        pull(pullList, true);
        awaitRows(list, 10);

        // The first clicked row's post_id is kept. With a header row added, position 1 must open
        // the same post, so the click handler has to account for header rows.
        list.performItemClick(list.getChildAt(0), 0, 0);
        String first = started(HomepageDetailActivity.class).getStringExtra("post_id");
        assertFalse(first.isEmpty());
        // The real pull-to-refresh list puts a loading row before the posts.
        list.addHeaderView(new View(home), null, false);
        list.performItemClick(null, 1, 0);
        assertEquals(first, started(HomepageDetailActivity.class).getStringExtra("post_id"));
    }

    @Test
    public void detailShowsThePostAndTheExpertsScores() throws Exception {
        JSONObject poster = newUser(31, 32);
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(upload("home1.jpg", jpeg(3)));
        keys.add(upload("home2.jpg", jpeg(5)));
        // Two pictures and the experts string "3".
        publish(poster.getString("token"), "detail post", 1, 31, 32, keys, "3");
        JSONObject first = newUser(31, 32);
        JSONObject second = newUser(31, 32);
        Answer waiting = new Answer();
        // Reads the waiting posts of country 1, province 31 and city 32. These numbers are used
        // only by this test, so entry 0 is the post just made.
        PostApi.getInstance(context()).getWillCommentPosts(first.getString("token"), 0, 1, 31, 32, waiting);
        String postId = reply(waiting).getJSONObject("data").getJSONArray("posts").getJSONObject(0).getString("post_id");
        Answer scored = new Answer();
        // Two users score 80 and then -20.
        PostApi.getInstance(context()).submitScoreComment(first.getString("token"), postId, 80, scored);
        reply(scored);
        Answer scoredAgain = new Answer();
        PostApi.getInstance(context()).submitScoreComment(second.getString("token"), postId, -20, scoredAgain);
        reply(scoredAgain);

        signIn(newUser(31, 32));
        ListView list = homepageList(home(R.id.tab_ll_homepage));
        awaitRows(list, 1);
        HomepageDetailActivity detail = openFirstDetail(list);
        assertEquals("detail post", text(detail, R.id.homepageDetail_tv_desc));
        assertEquals(poster.getString("nick_name"), text(detail, R.id.homepageDetail_tv_userName));
        ListView experts = (ListView) detail.findViewById(R.id.homepageDetail_lv_expert);
        awaitRows(experts, 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.homepageDetail_v_block).getVisibility());
        // The later score, -20, is at row 0 and is shown as -20.0 after the assessment_results
        // text.
        assertEquals(detail.getString(R.string.assessment_results) + "-20.0",
                row(experts, 0, R.id.releaseExpertLvItem_tv_testResult));

        GridView pictures = (GridView) detail.findViewById(R.id.homepageDetail_gradview);
        // A click at position 1 starts the release viewer with both image URLs and currentIndex 1.
        pictures.performItemClick(null, 1, 1);
        Intent viewer = started(PictureShowActivity.class);
        assertEquals(2, viewer.getStringArrayListExtra("imageUrls").size());
        assertEquals(1, viewer.getIntExtra("currentIndex", 0));

        // Position 1 is the earlier score, so it opens the profile of first.
        experts.performItemClick(null, 1, 1);
        assertEquals(first.getString("user_id"), started(ExpertInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void scoreIsSubmittedAndAnOutOfRangeOneRefused() throws Exception {
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(upload("single.jpg", jpeg(7)));
        // One picture and the experts string "2".
        publish(newUser(41, 42).getString("token"), "score me", 1, 41, 42, keys, "2");
        signIn(newUser(41, 42));
        ListView list = homepageList(home(R.id.tab_ll_homepage));
        awaitRows(list, 1);
        HomepageDetailActivity detail = openFirstDetail(list);
        ListView experts = (ListView) detail.findViewById(R.id.homepageDetail_lv_expert);
        // No scores yet: the block above the list is hidden.
        awaitVisibility(detail.findViewById(R.id.homepageDetail_v_block), View.GONE);

        detail.findViewById(R.id.homepageDetail_tv_subjudgment).performClick();
        Intent request = started(HomepageCommentActivity.class);
        HomepageCommentActivity score = open(HomepageCommentActivity.class, request);
        EditText input = (EditText) score.findViewById(R.id.homepagecomment_tv_appraise);
        // 150 is refused with num_limit before any request.
        input.setText("150");
        score.findViewById(R.id.homepagecomment_btn_submit).performClick();
        awaitToast(score.getString(R.string.num_limit));
        // Empty input gives input_score.
        input.setText("");
        score.findViewById(R.id.homepagecomment_btn_submit).performClick();
        awaitToast(score.getString(R.string.input_score));
        // A lone minus sign leaves no dialog showing and the screen open.
        input.setText("-");
        score.findViewById(R.id.homepagecomment_btn_submit).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(score.isFinishing());

        // 85.5 is accepted and later shown as 85.5, so the decimal is kept.
        input.setText("85.5");
        score.findViewById(R.id.homepagecomment_btn_submit).performClick();
        awaitFinished(score);
        assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
        returnResult(detail, request, score);
        // After the returned result, the expert list shows the new score as its one row, and the
        // block above it becomes visible.
        awaitRows(experts, 1);
        assertEquals(detail.getString(R.string.assessment_results) + "85.5",
                row(experts, 0, R.id.releaseExpertLvItem_tv_testResult));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.homepageDetail_v_block).getVisibility());
    }
}
