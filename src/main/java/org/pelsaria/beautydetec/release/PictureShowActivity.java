/*
 * Full-screen pager for a list of image URLs, opened with a start index and the URL list as intent
 * extras. onCreate reads both and sets up a PicturePagerAdapter whose pages are PhotoViews loaded
 * through ImageLoader. It then jumps to the start page and fills the page label.
 * PageChangeListener keeps currentIndex and that label in step as the user swipes. The pager's
 * locked flag is saved in onSaveInstanceState and restored on recreate. One shared progress bar,
 * driven by PictureLoadingListener, shows loading for every page.
 */
package org.pelsaria.beautydetec.release;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.view.HackyViewPager;
import org.pelsaria.beautydetecpro.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看图片大图的Activity
 */
public class PictureShowActivity extends Activity {
    /**
     * Callers must put the URLs as a String ArrayList, because they are read back with
     * getStringArrayListExtra.
     */
    public static final String EXTRA_CURRENT_INDEX = "currentIndex";
    public static final String EXTRA_IMAGE_URLS = "imageUrls";
    private static final String KEY_IS_LOCKED = "isLocked";

    /**图片URL集合*/
    private List<String> imageUrls;
    private ViewPager viewPager;
    /**指示图片序号的文本标签*/
    private TextView indicatorView;
    /**当前页面*/
    private int currentIndex;

    private Context context;

    /**
     * Package-visible so PictureLoadingListener can toggle it. When neighbouring pages load at the
     * same time they share this one bar, so whichever callback runs last sets its visibility.
     */
    ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture_show);
        context = this;

        Intent data = getIntent();
        // A missing index falls back to page 0. The URL list must be present, because getCount and
        // the label both call size() on it.
        currentIndex = data.getIntExtra(EXTRA_CURRENT_INDEX, 0);
        imageUrls = data.getStringArrayListExtra(EXTRA_IMAGE_URLS);

        // 顶部关闭按钮
        findViewById(R.id.picture_iv_back).setOnClickListener(new CloseClickListener(this));
        //查看图片大图的进度条
        progressBar= (ProgressBar) findViewById(R.id.picture_proBar);
        // 当前第几页/共几页标签
        indicatorView = (TextView) findViewById(R.id.picture_tv_indicate);
        // ViewPager
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        // The adapter is set first, because ViewPager ignores setCurrentItem while it has no
        // adapter or no items.
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.setCurrentItem(currentIndex);
        // The page listener is attached after setCurrentItem, so it never sees the first page.
        // That is why the label is filled directly on the next line.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // The page_indicator format gets the 1-based page and the URL count. For example, index 2
        // with 5 URLs passes 3 and 5.
        indicatorView.setText(String.format(context.getResources().getString(R.string.page_indicator), currentIndex + 1, imageUrls.size()));

        // 恢复之前保存的手势锁定状态
        if (savedInstanceState != null) {
            // Defaults to unlocked when the key is absent, for example when onSaveInstanceState
            // found no HackyViewPager to read.
            boolean wasLocked = savedInstanceState.getBoolean(KEY_IS_LOCKED, false);
            ((HackyViewPager) viewPager).setLocked(wasLocked);
        }
    }

    /**
     * 判断ViewPager是否为HackyViewPager
     */
    private boolean hasHackyPager() {
        // Guards the cast in onSaveInstanceState.
        return viewPager != null && viewPager instanceof HackyViewPager;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存手势锁定状态
        if (hasHackyPager()) {
            // Stored under the same key that onCreate reads back after a recreate.
            outState.putBoolean(KEY_IS_LOCKED, ((HackyViewPager) viewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Keeps currentIndex on the visible page so the label can be rebuilt from it.
            currentIndex = position;
            indicatorView.setText(String.format(context.getResources().getString(R.string.page_indicator), position + 1, imageUrls.size()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    /**
     * ViewPager适配器
     *
     */
    class PicturePagerAdapter extends PagerAdapter {
        /** 外部Activity，供图片加载监听器访问进度条 */
        final PictureShowActivity pictureActivity = PictureShowActivity.this;

        @Override
        public int getCount() {
            // One page per URL. An empty list gives an empty pager.
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        /**
         * Each page gets a new PhotoView that fills the container. Its image is loaded by
         * ImageLoader with the bg_black colour resource, and a listener that drives the shared
         * progress bar.
         */
        public View createPageView(ViewGroup container, int position) {
            // 此处使用PhotoView，不能使用ImageView
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.displayImage(imageUrls.get(position), photoView, R.color.bg_black,new PictureLoadingListener(this));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The returned view is also the key object that ViewPager later passes to
            // isViewFromObject and destroyItem.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the PhotoView that createPageView added for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because the page key object is the page view itself.
            return view == object;
        }

    }
}
