/*
 * Drives the community tab of HomeActivity through its feed, like button, comment screens, post
 * composer and picture viewer, against a backend reached through PostApi. Setup calls PostApi
 * directly and passes each call's Answer to reply before reading its code or data, so the test's
 * own posts exist before the screen loads. A screen opened by a click is found with started, built
 * with open and, once it finishes, its result is handed back with returnResult, so the caller
 * handles it as it would on a device. An expired session is simulated by writing "expired" as the
 * shared-preferences token, and the real token is put back because later steps need a working
 * session.
 */
package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.community.CommunityCommentActivity;
import org.pelsaria.beautydetec.community.CommunityCommentListActivity;
import org.pelsaria.beautydetec.community.CommunityPostActivity;
import org.pelsaria.beautydetec.release.PictureShowActivity;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Community (tab 4): the feed, likes, comments, posting with photos and the picture viewer. The
 * feed is shared by all users, so each test looks at the posts it makes, which are the newest.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest extends AppTestSupport {

    /**
     * Publishes a community post as the user behind token and fails the test unless the reply's
     * code is 2000; keys is null for a text-only post.
     */
    private static void post(String token, String body, String[] keys) throws Exception {
        Answer posted = new Answer();
        PostApi.getInstance(context()).publishCommunityPost(token, body, keys, posted);
        assertEquals(2000, reply(posted).getInt("code"));
    }

    /**
     * Creates a user and signs it in. The returned token lets direct PostApi calls act as the same
     * user the screens use.
     */
    private static String signedInUser() throws Exception {
        JSONObject me = newUser(1, 1);
        signIn(me);
        return me.getString("token");
    }

    /**
     * Pulls are made on this wrapper, and rows are read from its getRefreshableView.
     */
    private static PullToRefreshListView feed(HomeActivity home) {
        return (PullToRefreshListView) home.findViewById(R.id.community_lv_content);
    }

    @Test
    public void feedPagesByTenAndRefreshes() throws Exception {
        // Twelve posts fill one page of ten and leave two over. Newest first, the first page runs
        // from feed 12 down to feed 3.
        String token = signedInUser();
        for (int i = 1; i <= 12; i++) {
            post(token, "feed " + i, null);
        }
        HomeActivity home = home(R.id.tab_ll_community);
        PullToRefreshListView pullList = feed(home);
        ListView list = pullList.getRefreshableView();
        awaitRows(list, 10);
        assertEquals("feed 12", row(list, 0, R.id.communityitem_tv_desc));

        // A pull with false loads the next page. Rows 10 and 11 must be feed 2 and feed 1, the
        // oldest of this test's twelve, ahead of any older posts.
        pull(pullList, false);
        awaitMoreRows(list, 10);
        assertEquals("feed 2", row(list, 10, R.id.communityitem_tv_desc));
        assertEquals("feed 1", row(list, 11, R.id.communityitem_tv_desc));
        // Older posts of other tests may follow; paging ends with "no more data".
        String noMore = home.getString(R.string.no_more_data);
        // Loads pages until the no-more-data toast shows, at most ten pulls. Each pull idles up to
        // 2000 rounds, until the row count grows or the toast appears. A pull that adds nothing
        // therefore moves on to the next pull instead of waiting forever.
        for (int pulls = 0; pulls < 10 && !noMore.equals(ShadowToast.getTextOfLatestToast()); pulls++) {
            int rows = list.getAdapter().getCount();
            pull(pullList, false);
            for (int waits = 0; waits < 2000 && rows == list.getAdapter().getCount()
                    && !noMore.equals(ShadowToast.getTextOfLatestToast()); waits++) {
                idle();
            }
        }
        // Fails if ten pulls did not reach the end of the shared feed.
        awaitToast(noMore);

        // A post by another user is now the newest. It can only show at row 0 if a pull-down
        // refresh starts again from the first page instead of appending.
        post(newUser(1, 1).getString("token"), "fresh", null);
        pull(pullList, true);
        awaitRows(list, 10);
        assertEquals("fresh", row(list, 0, R.id.communityitem_tv_desc));

        // The session expires: the refused refresh leaves no stale rows and ends, so a pull after
        // logging in again reloads the feed.
        SharedPrefsUtils.putValue(home, "token", "expired");
        // With the refused token, the refresh clears the rows at once, so no child views are left
        // from the old page.
        pull(pullList, true);
        assertEquals(0, list.getChildCount());
        SharedPrefsUtils.putValue(home, "token", token);
        // Pulls down again until rows arrive or the deadline passes. The test then does not depend
        // on exactly when the refused refresh finished.
        for (long end = deadline(); list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end; ) {
            pull(pullList, true);
        }
        awaitRows(list, 10);
    }

    @Test
    public void likeThenUnlike() throws Exception {
        String token = signedInUser();
        // The test's own post is the newest, so it is the first child row, read after the first
        // rows load.
        post(token, "like me", null);
        HomeActivity home = home(R.id.tab_ll_community);
        ListView list = feed(home).getRefreshableView();
        awaitMoreRows(list, 0);
        View row = list.getChildAt(0);
        TextView count = (TextView) row.findViewById(R.id.communityitem_tv_favornum);
        ImageView heart = (ImageView) row.findViewById(R.id.communityitem_iv_favor);
        assertEquals("like me", text(row, R.id.communityitem_tv_desc));
        assertEquals("0", count.getText().toString());

        // A like or unlike refused as the session has expired leaves the post as it was.
        SharedPrefsUtils.putValue(home, "token", "expired");
        // Refused with the log-in toast: the count stays 0.
        row.findViewById(R.id.communityitem_rl_favor).performClick();
        awaitToast("Please log in again");
        assertEquals("0", count.getText().toString());
        SharedPrefsUtils.putValue(home, "token", token);

        // With the token back, the same click likes the post: 0 becomes 1, the count turns
        // text_light and the heart shows icon_heart_selected.
        row.findViewById(R.id.communityitem_rl_favor).performClick();
        awaitToast("Liked");
        assertEquals("1", count.getText().toString());
        assertEquals(home.getResources().getColor(R.color.text_light), count.getCurrentTextColor());
        assertEquals(R.drawable.icon_heart_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A refused unlike also leaves the liked post at 1, so nothing is undone on screen before
        // the server agrees.
        SharedPrefsUtils.putValue(home, "token", "expired");
        row.findViewById(R.id.communityitem_rl_favor).performClick();
        awaitToast("Please log in again");
        assertEquals("1", count.getText().toString());
        SharedPrefsUtils.putValue(home, "token", token);

        // The next accepted click toggles back: 1 becomes 0, with text_gray and icon_heart_noemal.
        row.findViewById(R.id.communityitem_rl_favor).performClick();
        awaitToast("Like removed");
        assertEquals("0", count.getText().toString());
        assertEquals(home.getResources().getColor(R.color.text_gray), count.getCurrentTextColor());
        assertEquals(R.drawable.icon_heart_noemal, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentListShowsCommentsAndTakesANewOne() throws Exception {
        // One user posts and two others comment through PostApi, so the comment list starts with
        // two entries.
        post(signedInUser(), "talk about it", null);
        Answer feedNow = new Answer();
        PostApi.getInstance(context()).getCommunityPosts(newUser(1, 1).getString("token"), 0, feedNow);
        // The first post of the first page is taken as the one just made, since this test's post
        // is the newest.
        String postId = reply(feedNow).getJSONObject("data").getJSONArray("posts").getJSONObject(0).getString("post_id");
        for (int i = 1; i <= 2; i++) {
            Answer commented = new Answer();
            PostApi.getInstance(context()).submitSubjectiveComment(newUser(1, 1).getString("token"), postId,
                    "comment " + i, commented);
            // Each reply is read before the next call, so comment 2 is stored after comment 1 and
            // is newer.
            reply(commented);
        }
        HomeActivity home = home(R.id.tab_ll_community);
        ListView feedList = feed(home).getRefreshableView();
        awaitMoreRows(feedList, 0);
        feedList.getChildAt(0).findViewById(R.id.communityitem_rl_comment).performClick();
        // The started intent is kept so the same request can be answered when the list screen
        // closes.
        Intent listRequest = started(CommunityCommentListActivity.class);
        CommunityCommentListActivity comments = open(CommunityCommentListActivity.class, listRequest);
        ListView commentList = ((PullToRefreshListView) comments.findViewById(R.id.commonlist_lv)).getRefreshableView();
        awaitRows(commentList, 2);
        // Comments are listed newest first.
        assertEquals("comment 2", row(commentList, 0, R.id.commentlvItem_tv_desc));

        comments.findViewById(R.id.commentlist_rl_comment).performClick();
        Intent writeRequest = started(CommunityCommentActivity.class);
        CommunityCommentActivity write = open(CommunityCommentActivity.class, writeRequest);
        ((EditText) write.findViewById(R.id.communitycomment_et_content)).setText("my comment");
        // The title bar's right button submits the text, and the screen finishes once the submit
        // is accepted.
        write.findViewById(R.id.base_tv_right).performClick();
        awaitFinished(write);
        // Handing the writer's result back puts "my comment" on top and raises the header count
        // from 2 to 3 without reloading.
        returnResult(comments, writeRequest, write);
        assertEquals(3, commentList.getAdapter().getCount());
        assertEquals("my comment", row(commentList, 0, R.id.commentlvItem_tv_desc));
        assertEquals("3", text(comments, R.id.commenthead_tv_commentnum));

        // Leaving hands the new count back to the feed (result 3).
        comments.onBackPressed();
        // Back press leaves RESULT_CODE_COMMENT_LIST. Returned to home, it updates the feed row's
        // comment count to 3.
        assertEquals(CommunityCommentListActivity.RESULT_CODE_COMMENT_LIST, shadowOf(comments).getResultCode());
        returnResult(home, listRequest, comments);
        assertEquals("3", row(feedList, 0, R.id.communityitem_tv_comment));
    }

    @Test
    public void postWithTwoPhotosGoesToTheTopAndEmptyTextIsRefused() throws Exception {
        String token = signedInUser();
        HomeActivity home = home(R.id.tab_ll_community);
        ListView feedList = feed(home).getRefreshableView();
        // The title bar's right button on the community tab opens the composer.
        home.findViewById(R.id.base_tv_right).performClick();
        Intent postRequest = started(CommunityPostActivity.class);
        CommunityPostActivity post = open(CommunityPostActivity.class, postRequest);
        // Empty text is refused with the post_empty toast.
        post.findViewById(R.id.base_tv_right).performClick();
        awaitToast(post.getString(R.string.post_empty));
        // A post refused as the session has expired closes the progress dialog and stays open.
        SharedPrefsUtils.putValue(post, "token", "expired");
        ((EditText) post.findViewById(R.id.communitypost_et_content)).setText("refused");
        post.findViewById(R.id.base_tv_right).performClick();
        // The latest dialog is the progress dialog of this submit. The loop idles until it closes
        // or the deadline passes.
        Dialog posting = ShadowDialog.getLatestDialog();
        for (long end = deadline(); posting.isShowing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertFalse(posting.isShowing());
        assertFalse(post.isFinishing());
        SharedPrefsUtils.putValue(post, "token", token);

        // Three photos from the gallery, then one of them deleted in the preview.
        GridView grid = (GridView) post.findViewById(R.id.communitypost_gv_photo);
        // Each of the first three cells is an add button that picks a gallery photo, and each pick
        // must be requested with code 101.
        for (int i = 0; i < 3; i++) {
            View button = grid.getAdapter().getView(i, null, grid).findViewById(R.id.post_item_iv);
            assertEquals(101, fromGallery(post, button, photo("gallery" + i + ".jpg", i + 2)).requestCode);
        }
        // Three photos show as four cells, one more than the photos.
        assertEquals(4, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.post_item_iv).performClick();
        // The community package's PictureShowActivity is named in full because the imported one
        // from release is another class.
        Intent previewRequest = started(org.pelsaria.beautydetec.community.PictureShowActivity.class);
        org.pelsaria.beautydetec.community.PictureShowActivity preview = open(
                org.pelsaria.beautydetec.community.PictureShowActivity.class, previewRequest);
        // Cell 1 opens the preview at the second of three photos.
        assertEquals("2/3", text(preview, R.id.picture_tv_indicate));
        preview.findViewById(R.id.picture_iv_del).performClick();
        preview.onBackPressed();
        // Returning the preview's result after the deletion leaves two photos, so three cells.
        returnResult(post, previewRequest, preview);
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) post.findViewById(R.id.communitypost_et_content)).setText("two photos");
        post.findViewById(R.id.base_tv_right).performClick();
        awaitFinished(post);
        // An accepted post finishes with RESULT_CODE_POST. Returned to home, it puts the post at
        // row 0 without any pull.
        assertEquals(CommunityPostActivity.RESULT_CODE_POST, shadowOf(post).getResultCode());
        returnResult(home, postRequest, post);
        assertEquals("two photos", row(feedList, 0, R.id.communityitem_tv_desc));
        // A new row view is built from the adapter to count its pictures: two, the photos left
        // after the deletion.
        GridView pictures = (GridView) feedList.getAdapter().getView(0, null, feedList)
                .findViewById(R.id.communityitem_gridView);
        assertEquals(2, pictures.getAdapter().getCount());
    }

    @Test
    public void pictureViewerPagesThroughAPostsPictures() throws Exception {
        String token = signedInUser();
        // Each upload returns the key of its file, and the three keys become the post's pictures.
        post(token, "three pictures", new String[] { upload("feed1.jpg", jpeg(7)), upload("feed2.jpg", jpeg(9)),
                upload("feed3.jpg", jpeg(11)) });
        HomeActivity home = home(R.id.tab_ll_community);
        ListView list = feed(home).getRefreshableView();
        awaitMoreRows(list, 0);
        GridView grid = (GridView) list.getChildAt(0).findViewById(R.id.communityitem_gridView);
        // Tapping the second picture opens the release viewer at index 1, shown as 2/3.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.adapter_iv).performClick();
        PictureShowActivity viewer = open(PictureShowActivity.class, started(PictureShowActivity.class));
        TextView indicator = (TextView) viewer.findViewById(R.id.picture_tv_indicate);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals("2/3", indicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // settle lets the pager finish moving before the indicator is read. The indicator shows
        // the page index plus one over 3.
        pager.setCurrentItem(2);
        settle();
        assertEquals("3/3", indicator.getText().toString());
        pager.setCurrentItem(0);
        settle();
        assertEquals("1/3", indicator.getText().toString());
    }
}
