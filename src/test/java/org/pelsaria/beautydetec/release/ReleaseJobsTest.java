/*
 * Drives the release flow in Robolectric from choosing photo pairs to the publisher's own
 * judgment. It covers the expert count and the ticket tip dialog on ReleaseActivity, the list and
 * detail of the user's posts, and the judgment screen. postScoredBy creates posts and expert
 * scores directly through PostApi, without the screens. myContrasts and detailOfFirstPost open the
 * screens and poll idle() until the expected numbers of posts or comments have loaded. Tickets,
 * country and token all live in shared preferences, which the tests read and overwrite partway
 * through.
 */
package org.pelsaria.beautydetec.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetec.AppTestSupport;
import org.pelsaria.beautydetec.ExpertInfoActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.contrast.ChooseActivityNew;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The release jobs: a question to experts, the own posts, their expert comments and the own
 * judgment, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseJobsTest extends AppTestSupport {

    /**
     * Opens ReleaseResultActivity and polls until at least the requested number of posts has
     * loaded, or until deadline() passes. The assert then demands exactly that number, so surplus
     * posts fail the check as well.
     */
    private static ReleaseResultActivity myContrasts(int posts) {
        ReleaseResultActivity list = open(ReleaseResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseResultActivity.class));
        for (long end = deadline(); list.posts.size() < posts && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals(posts, list.posts.size());
        return list;
    }

    /** A post of the signed-in user asking that many experts, each of the experts scoring it. */
    private static void postScoredBy(int expertLimit, JSONObject... experts) throws Exception {
        // The signed-in user's token as stored in preferences, or an empty string when none is
        // stored.
        String token = (String) SharedPrefsUtils.getValue(RuntimeEnvironment.getApplication(), "token", "");
        Answer published = new Answer();
        // Sends the expert limit as a string along with two picture names and no EXIF entries.
        // This reply and every score reply after it must carry code 2000.
        PostApi.getInstance(context()).publishPostWithPictures(token, "Before and after", String.valueOf(expertLimit),
                "216", "2", 1, 1, 1, new ArrayList<String>(Arrays.asList("a.jpg", "b.jpg")),
                new ArrayList<ExifInfo>(), published);
        assertEquals(2000, reply(published).getInt("code"));
        Answer mine = new Answer();
        PostApi.getInstance(context()).getPersonalPosts(token, 0, mine);
        // Takes the first post in the personal list. Every caller signs in a user created moments
        // before, so this is the post just published.
        String postId = reply(mine).getJSONObject("data").getJSONArray("posts").getJSONObject(0).getString("post_id");
        for (JSONObject expert : experts) {
            Answer scored = new Answer();
            // Each expert scores the post 80 under their own token. The detail screen later shows
            // that score as 80.0.
            PostApi.getInstance(context()).submitScoreComment(expert.getString("token"), postId, 80, scored);
            assertEquals(2000, reply(scored).getInt("code"));
        }
    }

    /** The detail screen of the first own post, opened from "my contrasts". */
    private static ReleaseResultDetailActivity detailOfFirstPost(int comments) {
        // Needs exactly one post of the signed-in user.
        ReleaseResultActivity list = myContrasts(1);
        ListView rows = list.refreshListView.getRefreshableView();
        // The real pull-to-refresh list puts a loading row before the posts.
        rows.addHeaderView(new View(list), null, false);
        // With the header at position 0, position 1 is the first post.
        rows.performItemClick(rows, 1, 0);
        ReleaseResultDetailActivity detail = open(ReleaseResultDetailActivity.class,
                started(ReleaseResultDetailActivity.class));
        // Polls until the expected number of expert comments has loaded, then requires exactly
        // that count.
        for (long end = deadline(); detail.comments.size() < comments && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals(comments, detail.comments.size());
        return detail;
    }

    @Test
    public void releaseTwoPairsToExpertsSpendsTickets() throws Exception {
        // Created before the publisher signs in, and used at the end to ask which posts are
        // offered to experts.
        JSONObject expert = newUser(1, 1);
        signIn(newUser(1, 1));
        // The publisher's stored country id. The expert query at the end passes 2 as well.
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "country_id", 2);
        ChooseActivityNew choose = open(ChooseActivityNew.class, new Intent(RuntimeEnvironment.getApplication(),
                ChooseActivityNew.class).putExtra("typeCode", "205"));
        View pairs = choose.findViewById(R.id.choosenew_ll_pairs);
        // Fills the slots tagged 1 to 4, which are two before-and-after pairs, with photos
        // numbered 21 to 24.
        for (int slot = 1; slot <= 4; slot++) {
            choosePhoto(choose, pairs.findViewWithTag(slot), 20 + slot);
        }
        choose.findViewById(R.id.choosenew_btn_release).performClick();

        ReleaseActivity release = open(ReleaseActivity.class, started(ReleaseActivity.class));
        // All four chosen photos must reach ReleaseActivity's grid.
        assertEquals(4, ((GridView) release.findViewById(R.id.release_gradview)).getAdapter().getCount());
        release.findViewById(R.id.release_tv_expertnum).performClick();
        // Item 1 of the expert-count dialog. The post later reports a limit of "3" for this
        // choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) release.findViewById(R.id.release_et_describe)).setText("Which result is better?");
        release.findViewById(R.id.release_btn_sure).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        // The tip dialog shows the ticket count held before the post is made.
        assertEquals("10", ((TextView) tip.findViewById(R.id.tip_tv_num)).getText().toString());
        tip.findViewById(R.id.tip_text_btn).performClick();

        // Confirming the tip publishes the post and starts ReleaseResultActivity.
        started(ReleaseResultActivity.class);
        // Three experts asked: three of the ten tickets are spent.
        assertEquals("7", SharedPrefsUtils.getValue(RuntimeEnvironment.getApplication(), "ticket", ""));
        ReleaseResultActivity list = myContrasts(1);
        assertEquals("Which result is better?", list.posts.get(0).getBody());
        assertEquals(4, list.posts.get(0).getPicture().size());
        assertEquals("3", list.posts.get(0).getProfessor_number_limit());
        // Sent with the stored country: the experts of that region are offered it.
        Answer offered = new Answer();
        // Asked with the expert's token, for a user who did not publish the post.
        PostApi.getInstance(context()).getWillCommentPosts(expert.getString("token"), 0, 2, 1, 1, offered);
        assertEquals("Which result is better?", reply(offered).getJSONObject("data").getJSONArray("posts")
                .getJSONObject(0).getString("body"));
    }

    @Test
    public void confirmAndPostRefusedWithoutEnoughTickets() throws Exception {
        JSONObject me = newUser(1, 1);
        signIn(me);
        // Only two tickets are stored locally. Item 1 asks three experts, so the client refuses it
        // on its own.
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "ticket", "2");
        // Opened directly with empty file and EXIF lists, bypassing the choose screen.
        ReleaseActivity release = open(ReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReleaseActivity.class).putExtra("typeCode", "104").putStringArrayListExtra("files",
                new ArrayList<String>()).putExtra("exifs", new ArrayList<ExifInfo>()));
        release.findViewById(R.id.release_tv_expertnum).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The description is checked before the tickets: with an empty description the button only
        // shows a toast.
        release.findViewById(R.id.release_btn_sure).performClick();
        assertEquals("Please write a description", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.release_et_describe)).setText("Skin tone");
        release.findViewById(R.id.release_btn_sure).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        // Asking three experts with two tickets shows the deduction line and disables the confirm
        // button.
        assertEquals(View.VISIBLE, tip.findViewById(R.id.tip_tv_deduction).getVisibility());
        assertFalse(tip.findViewById(R.id.tip_text_btn).isEnabled());

        // One expert is affordable by the stored count, but the server has spent all ten.
        postScoredBy(10);
        release.findViewById(R.id.release_tv_expertnum).performClick();
        // Item 0 asks a single expert, which the two stored tickets cover, so the tip's button can
        // be pressed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        release.findViewById(R.id.release_btn_sure).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tip_text_btn).performClick();
        // The latest dialog after confirming is the posting dialog. The loop waits for the
        // server's refusal to close it.
        Dialog posting = ShadowDialog.getLatestDialog();
        for (long end = deadline(); posting.isShowing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertFalse(posting.isShowing());
        assertEquals("Not enough tickets", ShadowToast.getTextOfLatestToast());
        // After the refusal the screen stays open and keeps the description, so the user can try
        // again.
        assertFalse(release.isFinishing());
        assertEquals("Skin tone", ((EditText) release.findViewById(R.id.release_et_describe)).getText().toString());

        // A ticket reply that can't be read still closes the dialog and tells the post's result.
        posting.show();
        // The reply is built here and passed straight to onResponse, without any request.
        new TicketResponseCallback(release, "Published").onResponse("{\"code\":4015,\"message\":\"Please log in again\"}");
        assertFalse(posting.isShowing());
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultDetailWithExpertComments() throws Exception {
        JSONObject first = newUser(1, 1);
        JSONObject second = newUser(1, 1);
        signIn(newUser(1, 1));
        // A post limited to two experts, and both of them score it.
        postScoredBy(2, first, second);

        ReleaseResultDetailActivity detail = detailOfFirstPost(2);
        // The judgment button is visible while the publisher has not yet judged the post.
        assertEquals(View.VISIBLE, detail.subJudgmentButton.getVisibility());
        ListView experts = (ListView) detail.findViewById(R.id.releaseItemDetail_lv_expert);
        // Builds the first expert row through the adapter. Its score comes from the 80 that
        // postScoredBy submitted.
        View row = experts.getAdapter().getView(0, null, experts);
        assertEquals(detail.getString(R.string.assessment_results) + "80.0",
                ((TextView) row.findViewById(R.id.releaseExpertLvItem_tv_testResult)).getText().toString());
        experts.performItemClick(row, 1, 1);
        // The ExpertInfoActivity that gets started must carry the user id of the first expert who
        // scored.
        assertEquals(first.getString("user_id"), started(ExpertInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void subJudgmentSubmittedAfterEmptyRemarkAndRefusal() throws Exception {
        JSONObject expert = newUser(1, 1);
        signIn(newUser(1, 1));
        postScoredBy(1, expert);
        ReleaseResultDetailActivity detail = detailOfFirstPost(1);
        // The click starts ReleaseSubJudgmentActivity. Its request intent is kept so returnResult
        // can answer it below.
        detail.subJudgmentButton.performClick();
        Intent request = started(ReleaseSubJudgmentActivity.class);
        ReleaseSubJudgmentActivity judgment = open(ReleaseSubJudgmentActivity.class, request);

        // With no remark written, OK only shows a toast and the screen stays open.
        judgment.findViewById(R.id.subjectivity_btn_ok).performClick();
        assertEquals("Please write a remark", ShadowToast.getTextOfLatestToast());
        assertFalse(judgment.isFinishing());

        judgment.findViewById(R.id.subjectivity_tv_appraise).performClick();
        // Item 0 of the appraise dialog. The server later stores the appraisal that is read back
        // at the end.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) judgment.findViewById(R.id.subjectivity_et_remark)).setText("Much smoother");
        // Only the publisher may judge: sent with the expert's login, it is refused and stays open.
        String token = (String) SharedPrefsUtils.getValue(RuntimeEnvironment.getApplication(), "token", "");
        // Swaps in the expert's token, so the same submit runs as a user who did not publish the
        // post.
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "token", expert.getString("token"));
        judgment.findViewById(R.id.subjectivity_btn_ok).performClick();
        awaitToast("Only the publisher can judge the own post");
        assertFalse(judgment.isFinishing());
        // Puts the publisher's token back before submitting again.
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "token", token);
        judgment.findViewById(R.id.subjectivity_btn_ok).performClick();
        awaitFinished(judgment);
        assertEquals("Judgment submitted", ShadowToast.getTextOfLatestToast());
        // Hands the judgment result back to the detail screen, which then hides its button.
        returnResult(detail, request, judgment);
        assertEquals(View.GONE, detail.subJudgmentButton.getVisibility());

        Answer post = new Answer();
        // Reads the post back from the server with the publisher's token to check what was stored.
        PostApi.getInstance(context()).getExpertDetections(
                (String) SharedPrefsUtils.getValue(RuntimeEnvironment.getApplication(), "token", ""),
                detail.postInfo.getPost_id(), post);
        JSONObject data = reply(post).getJSONObject("data");
        assertEquals("Very effective", data.getString("appraise"));
        assertEquals("1", data.getString("is_subjective_comment"));
    }
}
