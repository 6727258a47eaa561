/*
 * Shows a comparison outcome from the score, similarity, imgId and typeCode extras: the type name
 * looked up by code, the similarity with two decimals and a note below 90, the score, and a grid
 * of the compared images. initData fills the views that initViews finds, so it needs them set
 * first. Both the title back arrow and the system back key close the screen with the reverse
 * slide.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.contrast.adapter.ResultImageAdapter;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.view.MyGridView;
import org.pelsaria.beautydetecpro.R;

public class ContrastResultActivityNew extends BaseActivity {

    private TextView resultTypeView;
    private TextView resultTextView;
    private MyGridView resultGrid;
    private TextView commentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImage(R.drawable.arrow_left);
        setContentLayout(R.layout.activity_contrast_result_new);
        setTitleText(R.string.intelligent_contrast);
    }

    @Override
    protected void initViews(View view) {
        // 结果类型
        resultTypeView = (TextView) view.findViewById(R.id.result_type);
        // 结果
        resultTextView = (TextView) view.findViewById(R.id.result_tv_result);
        // 图片列表
        resultGrid = (MyGridView) view.findViewById(R.id.result_gv);
        // 评价
        commentButton = (TextView) view.findViewById(R.id.result_btn_comment);
    }

    @Override
    protected void initData() {

        // 取出检测的结果
        Intent intent = getIntent();
        String score = intent.getStringExtra("score");
        String similarity = intent.getStringExtra("similarity");
        String[] imgId = intent.getStringArrayExtra("imgId");
        String typeCode = intent.getStringExtra("typeCode");
        // 设置结果类型
        String type = getString(R.string.type) + " : " + MenuResources.findNameByCode(this, typeCode);
        resultTypeView.setText(type);
        // parseDouble throws on a missing or non-numeric similarity, so every sender must put it
        // as a numeric string.
        double similarityValue = Double.parseDouble(similarity);
        // The pattern #.00 keeps two decimals and drops a leading zero: 87.456 shows as 87.46 and
        // 0.5 as .50.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        similarity = decimalFormat.format(similarityValue);


        // 根据两张照片的结果差异显示文本信息
        String resultText = getString(R.string.similar) + " : " + similarity + "\n";
        // Three cases: a negative value drops the similarity line, leaving only the score; 85
        // shows the similarity plus the no-same note; 90 or more shows the similarity alone.
        if (similarityValue < 0) {
            resultText = "";
        } else if (similarityValue < 90) {
            resultText += "(" + getString(R.string.no_same) + ")\n";
        }
        resultText += getString(R.string.result) + " : "
                + score + getString(R.string.point);

        resultTextView.setText(resultText);

        // 设置GridView的适配器
        List<String> imgIds = new ArrayList<String>();
        // imgId must be present, since the loop reads it directly; the ids keep their order in the
        // adapter's list.
        for (String id : imgId) {
            // 取出图片的ID
            imgIds.add(id);
        }
        ResultImageAdapter imageGridAdapter = new ResultImageAdapter(this, imgIds);
        resultGrid.setAdapter(imageGridAdapter);
    }

    @Override
    protected void setListeners() {
        commentButton.setOnClickListener(new SubJudgmentClickListener(this));

    }

    @Override
    protected void onBackClick(View v) {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

}
