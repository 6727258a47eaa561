/*
 * Detail screen for one of the user's posts, which arrives as a serialized PostInfo under
 * "postInfo". initData fills the header from that object and from stored user preferences, shows
 * the pictures in a grid, and requests the post's expert comments.
 * ReleaseResultDetailCommentCallback loads those comments into the list behind expertAdapter. The
 * sub-judgment button opens ReleaseSubJudgmentActivity for a result with the post id, and an OK
 * result hides the button. Picture and comment taps are handled by listener classes that receive
 * this activity.
 */
package org.pelsaria.beautydetec.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.release.adapter.ImageGridAdapter;
import org.pelsaria.beautydetec.release.adapter.ReleaseDetailExpertAdapter;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetecpro.R;

/**
 * 发布结果Activity——>点击某个item到该item的详情界面
 *
 */
public class ReleaseResultDetailActivity extends BaseActivity implements View.OnClickListener{

    //////////////**REQUEST CODE****************///////////////////
    public static final int REQUEST_SUB_JUDGMENT = 1;
    //////////////**头像*******************///////////////////////
    private ImageView headImage;
    //////////////**图片组*******************///////////////////////
    private GridView pictureGrid;
    //////////////**专家列表*******************///////////////////
    private ListView expertListView;
    /**
     * This is a plain View reference bound in initViews(View v).
     */
    View blockView;
    /**
     * Made visible in initViews and not hidden anywhere in this class.
     */
    RelativeLayout progressLayout;
    //////////////**评论列表*******************///////////////////
    List<CommentInfo> comments;
    /**
     * Built on the comments list instance created in initViews, so that same list has to be filled
     * for rows to appear.
     */
    ReleaseDetailExpertAdapter expertAdapter;
    //////////////**进入到主观评价的按钮*************////////////////
    TextView subJudgmentButton;
    //////////////**用户名称*******************////////////////
    private TextView userNameView;
    private TextView testItemView;
    private TextView fromView;
    private TextView descView;
    private TextView joinNumView;
    private TextView testResultView;
    Intent intent;
    /**
     * Set to "1" only when the sub-judgment screen returns RESULT_OK.
     */
    String judgmentDone;
    /**
     * Read from the intent in initData. onClick reuses its post id when opening the sub-judgment
     * screen.
     */
    PostInfo postInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.post_details);
        setLeftImage(R.drawable.arrow_left);
        setContentLayout(R.layout.activity_release_item_detail);

        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void initViews(View v) {
        expertListView = (ListView) v.findViewById(R.id.releaseItemDetail_lv_expert);
        comments = new ArrayList<>();
        expertAdapter = new ReleaseDetailExpertAdapter(this, comments);
        expertListView.setAdapter(expertAdapter);

        blockView = findViewById(R.id.releaseItemDetail_v_block);
        progressLayout = (RelativeLayout) findViewById(R.id.common_rl_progressbar);
        progressLayout.setVisibility(View.VISIBLE);
        subJudgmentButton = (TextView) findViewById(R.id.releaseItemDetail_tv_subjudgment);

        subJudgmentButton.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.releaseItemDetail_civ_headPic);
        pictureGrid = (GridView) findViewById(R.id.releaseLvItemDetail_gradview);
        // Picture and comment taps are handled by separate listener classes, each given this
        // activity.
        pictureGrid.setOnItemClickListener(new ReleaseResultDetailPictureClickListener(this));
        userNameView = (TextView) findViewById(R.id.releaseItemDetail_tv_userName);
        testItemView = (TextView) findViewById(R.id.releaseItemDetail_tv_testItem);
        fromView = (TextView) findViewById(R.id.releaseItemDetail_tv_from);
        descView = (TextView) findViewById(R.id.releaseItemDetail_tv_desc);
        joinNumView = (TextView) findViewById(R.id.releaseItemDetail_tv_joinNum);
        testResultView = (TextView) findViewById(R.id.releaseItemDetail_tv_testResult);
        expertListView.setOnItemClickListener(new ReleaseResultDetailCommentClickListener(this));
    }

    @Override
    protected void initData() {
        // The extra must be present, because its getters are called right away.
        postInfo = (PostInfo) getIntent().getSerializableExtra(
                "postInfo");
        // Starts the comment request before the header views are filled.
        loadPostDetail(postInfo.getPost_id());
        pictureGrid.setAdapter(new ImageGridAdapter(this, postInfo.getPicture()));
        // The user name comes from the stored nick rather than from postInfo.
        String userName = (String) SharedPrefsUtils.getValue(this, "nick", "");
        userNameView.setText(userName);
        String categoryName = MenuResources.findNameByCode(
                this, postInfo.getCategory_id());
        // The category name from its code, followed directly by the contrast string.
        testItemView.setText(categoryName+getResources().getString(R.string.contrast));
        String timestamp = TimestampFormatter.formatTimestamp(postInfo.getTimestamp());
        // The formatted timestamp, two spaces, the from string and the client type, joined with no
        // other separator.
        fromView.setText(timestamp+"  "+getResources().getString(R.string.from)+postInfo.getClient_type());
        descView.setText(postInfo.getBody());
        joinNumView.setText(postInfo.getProfessor_number_limit());
        testResultView.setText(postInfo.getDetect_result());
        String myface=(String) SharedPrefsUtils.getValue(this, "user_face", "");
        // user_face is stored with its host already (at login and after a profile edit). icon_head is
        // the placeholder.
        ImageLoader.displayImage(myface, headImage,R.drawable.icon_head);
    }

    /**
     * 加载该帖子的专家评论列表
     * @param postId 帖子id
     */
    private void loadPostDetail(String postId) {
        // The token defaults to an empty string when none is stored.
        String token = (String) SharedPrefsUtils.getValue(this, "token", "");
        PostApi.getInstance(this).getPostComments(token, postId, new ReleaseResultDetailCommentCallback(this));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onBackClick(View v) {
        finish();
        this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.releaseItemDetail_tv_subjudgment:
                // The intent is kept in a field and rebuilt on every tap.
                intent = new Intent(ReleaseResultDetailActivity.this,
                        ReleaseSubJudgmentActivity.class);
                intent.putExtra("postid", postInfo.getPost_id());
                // REQUEST_SUB_JUDGMENT is the code that onActivityResult matches.
                startActivityForResult(intent, REQUEST_SUB_JUDGMENT);
                // Plays the forward slide, the opposite of the back animation.
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;

            default:
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results are ignored, so the button stays visible.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SUB_JUDGMENT:
                    judgmentDone = "1";
                    if("1".equals(judgmentDone)){
                        subJudgmentButton.setVisibility(View.GONE);
                    }else{
                        subJudgmentButton.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
