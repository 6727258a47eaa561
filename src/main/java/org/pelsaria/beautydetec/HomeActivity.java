/*
 * Main screen of the app: a bottom bar of five tabs, each backed by a fragment created on first
 * use inside home_fl_content, with a title bar whose right-hand button changes role per tab.
 * switchTab is the single path for changing tabs. It resets the icons, hides every existing
 * fragment, highlights the chosen tab, adds or shows its fragment and commits one transaction.
 * Every tab but the contrast tab needs a stored token; without one, clicks open LoginActivity and
 * onResume falls back to the contrast tab. Login, post and comment-list results come back through
 * onActivityResult and onResume, which reload or patch the fragments' post lists, while a static
 * instance, request queue and unread-count view are shared with other classes.
 */
package org.pelsaria.beautydetec;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

import org.pelsaria.beautydetec.api.ChatApi;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.community.CommunityCommentListActivity;
import org.pelsaria.beautydetec.community.CommunityPostActivity;
import org.pelsaria.beautydetec.homepage.HomepageDetailActivity;
import org.pelsaria.beautydetec.login.LoginActivity;
import org.pelsaria.beautydetec.mine.SettingActivity;
import org.pelsaria.beautydetec.network.AuthJsonRequest;
import org.pelsaria.beautydetec.utils.LocationHolder;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.chatuidemo.activity.AccountState;
import org.pelsaria.beautydetecpro.R;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    //启动登录界面的请求码
    public static final int REQUEST_LOGIN = 1;

    public final static int TAB_COUNT = 4;
    //消息Tab的下标
    public final static int TAB_MESSAGE = 1;

    private LinearLayout tabLayout;
    private RelativeLayout messageTab;
    private LinearLayout contrastTab;
    private LinearLayout meTab;
    private LinearLayout homepageTab;
    private LinearLayout communityTab;
    private MineFragment meFragment;
    private boolean addButtonVisible;
    /**
     * Static so setUnreadCount can update the badge without an instance; it refers to the view
     * found by the most recent initViews call.
     */
    public static TextView unreadCountView;
    private ContrastFragment contrastFragment;
    private FragmentManager fragmentManager;
    /**
     * Rebuilt on each switchTab call, since a transaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    private HomepageFragment homepageFragment;
    /**
     * Fragment of tab index 1 (TAB_MESSAGE), kept under the tag "ask".
     */
    private AccountState askFragment;
    private CommunityFragment communityFragment;

    //上一次点击回退键的时间
    private long lastBackPressTime = 0;
    //是否已经点击过一次回退键
    private boolean exitPending = false;

    //代表当前选中的哪个Tab
    private int currentTab = 2;

    /**
     * 登录成功，判断是否需要进行刷新
     */
    public static boolean isPendingRefresh = false;

    /**
     * 供其他类获取的静态实例
     */
    private static HomeActivity instance = null;
    /**
     * Created on first use in requestUserInfo and, being static, reused by every later
     * HomeActivity instance.
     */
    private static RequestQueue requestQueue;

    //请求超时时间 20S
    private static int REQUEST_TIMEOUT = 20 * 1000;
    /**
     * Zero retries: each request is sent once and fails after its timeout without a response. The
     * policy is shared, so each timeout doubles (backoff multiplier 1.0) the 20,000 ms that later
     * user-info requests get.
     */
    private static RetryPolicy retryPolicy = new DefaultRetryPolicy(REQUEST_TIMEOUT,
            0,
            1.0F);

    /**
     * 实现Activity初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局资源文件id
        setContentLayout(R.layout.activity_home);
        setTitleIcon(R.drawable.icon_photography);
        /**
         * 隐藏标题右侧按钮
         */
        setTitleRightHidden(true);
        setTitleIconVisible(true);
        // From here on getInstance returns this activity until another HomeActivity is created.
        instance = this;

        //请求个人的用户信息
        requestUserInfo();

        String token = (String) SharedPrefsUtils.getValue(HomeActivity.this, "token", "");

        // A stored token means the user counts as logged in: state 3 is sent and the "online"
        // preference is reset to the localized online text, which tab 1 later shows as its
        // right-button label.
        if (!TextUtils.isEmpty(token)) {
            //已登录时更新在线状态
            changeOnlineState(3);
            //默认为在线的
            SharedPrefsUtils.putValue(HomeActivity.this, "online", HomeActivity.this.getResources().getString(R.string.online));
        }
        //检查友盟更新
        initUmengUpdate();

        LocationHolder.startLocation(this);
    }

    /**
     * 初始化网络请求队列
     *
     * @param context
     */
    private static void initVolley(Context context) {
        // Called only while requestQueue is still null.
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * 请求个人的用户信息
     */
    private void requestUserInfo() {
        String token = (String) SharedPrefsUtils.getValue(this, "token", "");
        String userId = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        // With an empty token nothing is sent and no queue is created. An empty user id is still
        // sent, leaving the query ending in "&user_id=".
        if (!TextUtils.isEmpty(token)) {

            // Example: user id 42 gives GET_USER_INFO + "?view=user_info&user_id=42"; the token
            // goes to AuthJsonRequest and errors go to IgnoreErrorListener.
            Request<?> userReq = new AuthJsonRequest(HomeActivity.this, token, Request.Method.GET,
                    ConstantUrls.GET_USER_INFO + "?view=user_info" + "&user_id=" + userId,
                    new TokenResponseListener(HomeActivity.this),
                    new IgnoreErrorListener(HomeActivity.this));

            if (requestQueue == null) {
                initVolley(HomeActivity.this);
            }
            userReq.setRetryPolicy(retryPolicy);
            requestQueue.add(userReq);
        }
    }

    /**
     * 友盟更新检查的设置
     */
    private void initUmengUpdate() {
        // Auto popup is off, so what appears when an update is found is left to UpdateListener,
        // which is set before update() starts the check.
        com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
        com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateListener(HomeActivity.this));
        com.umeng.update.UmengUpdateAgent.update(HomeActivity.this);

    }

    /**
     * 告诉外界如何获取到HomeActivity的实例
     *
     * @return
     */
    public static HomeActivity getInstance() {

        // Null until the first onCreate; afterwards the most recently created HomeActivity.
        return instance;
    }


    /**
     * 初始化View控件
     *
     * @param view
     */
    @Override
    protected void initViews(View view) {
        // unreadCountView is static and assigned only here, so setUnreadCount() must not run
        // before initViews.
        tabLayout = (LinearLayout) view.findViewById(R.id.home_tab_layout);
        messageTab = (RelativeLayout) tabLayout.findViewById(R.id.tab_ll_message);
        meTab = (LinearLayout) tabLayout.findViewById(R.id.tab_ll_me);
        contrastTab = (LinearLayout) tabLayout.findViewById(R.id.tab_ll_contrast);
        communityTab = (LinearLayout) tabLayout.findViewById(R.id.tab_ll_community);
        homepageTab = (LinearLayout) tabLayout.findViewById(R.id.tab_ll_homepage);
        unreadCountView = (TextView) tabLayout.findViewById(R.id.fragment_number);
    }


    /**
     * 为控件加载数据
     */
    @Override
    protected void initData() {
        // 获取fragment管理器
        fragmentManager = getFragmentManager();
        // After a recreation the manager has restored the tab fragments; they are taken back by
        // tag, so none is added twice.
        homepageFragment = (HomepageFragment) fragmentManager.findFragmentByTag("homepage");
        // Each tag here must match the one passed to add() in switchTab; otherwise the field stays
        // null and a second copy of that fragment would be added on its next show.
        askFragment = (AccountState) fragmentManager.findFragmentByTag("ask");
        contrastFragment = (ContrastFragment) fragmentManager.findFragmentByTag("contrast");
        meFragment = (MineFragment) fragmentManager.findFragmentByTag("me");
        communityFragment = (CommunityFragment) fragmentManager.findFragmentByTag("community");
        //默认显示第二个Tab，从详情界面返回首页的时候显示首页
        if (!HomepageDetailActivity.backToHome) {
            switchTab(currentTab);
        } else {
            // The flag is cleared before switching, so onResume's backToHome branch does not run
            // again for the same return.
            HomepageDetailActivity.backToHome = false;
            currentTab = 0;
            switchTab(currentTab);
        }

    }


    /**
     * 为控件添加事件监听
     */
    @Override
    protected void setListeners() {
        // 将监听绑定在Tab导航栏的各个Tab上
        homepageTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        contrastTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);

    }

    /**
     * 将所有的Tab的图标全部恢复成默认，等点击的时候改成选中状态。
     */
    private void resetTabIcons() {
        // 重置 首页 图标
        ((ImageView) homepageTab.findViewById(R.id.tab_iv_homepage_pic)).setImageResource(R.drawable.icon_home_normal);
        ((TextView) homepageTab.findViewById(R.id.tab_tv_homepage_text)).setTextColor(getResources().getColor(
                R.color.text_gray));
        // 重置 对比 图标
        ((ImageView) contrastTab.findViewById(R.id.tab_iv_contrast_pic)).setImageResource(R.drawable.icon_contrast_normal);
        ((TextView) contrastTab.findViewById(R.id.tab_tv_contrast_text)).setTextColor(getResources().getColor(
                R.color.text_gray));
        // 重置 我 图标
        ((ImageView) meTab.findViewById(R.id.tab_iv_me_pic)).setImageResource(R.drawable.icon_me_normal);
        ((TextView) meTab.findViewById(R.id.tab_tv_me_text)).setTextColor(getResources().getColor(
                R.color.text_gray));

        // 重置 消息 图标
        ((ImageView) messageTab.findViewById(R.id.tab_iv_message_pic)).setImageResource(R.drawable.icon_news_normal);
        ((TextView) messageTab.findViewById(R.id.tab_tv_message_text)).setTextColor(getResources().getColor(
                R.color.text_gray));

        // 重置 社区 图标
        ((ImageView) communityTab.findViewById(R.id.tab_iv_community_pic)).setImageResource(R.drawable.icon_community_noemal);
        ((TextView) communityTab.findViewById(R.id.tab_tv_community_text)).setTextColor(getResources().getColor(
                R.color.text_gray));
    }

    /**
     * 隐藏Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // A field stays null until its tab is first shown, so only fragments already added are
        // hidden.
        if (homepageFragment != null) {
            transaction.hide(homepageFragment);// 隐藏页面
        }
        if (askFragment != null) {
            transaction.hide(askFragment);// 隐藏页面
        }
        if (contrastFragment != null) {
            transaction.hide(contrastFragment);// 隐藏页面
        }
        if (meFragment != null) {
            transaction.hide(meFragment);// 隐藏页面
        }
        if (communityFragment != null) {
            transaction.hide(communityFragment);// 隐藏页面
        }
    }

    /**
     * 显示Tab
     *
     * @param index
     */
    private void switchTab(int index) {
        // Icons are reset first so only the tab chosen below ends up highlighted.
        resetTabIcons();//恢复所有图标方法
        // The hides and the show or add below go into one transaction and take effect together.
        fragmentTransaction = fragmentManager.beginTransaction();
        // 隐藏所有的Fragment
        hideAllFragments(fragmentTransaction);
        // Index values: 0 homepage, 1 the "ask" fragment (TAB_MESSAGE), 2 contrast, 3 me, 4
        // community. Any other value leaves every fragment hidden and commits only that.
        switch (index) {
            case 0:
                //设置标题
                setTitleText(HomeActivity.this.getResources().getString(R.string.homepage));
                ((ImageView) homepageTab.findViewById(R.id.tab_iv_homepage_pic)).setImageResource(R.drawable.icon_home_selected);
                ((TextView) homepageTab.findViewById(R.id.tab_tv_homepage_text)).setTextColor(getResources().getColor(
                        R.color.text_light));
                // The first visit adds the fragment under its tag; later visits only show it,
                // keeping its state and list.
                if (homepageFragment == null) {
                    homepageFragment = new HomepageFragment();
                    fragmentTransaction.add(R.id.home_fl_content, homepageFragment, "homepage");
                } else {
                    fragmentTransaction.show(homepageFragment);
                }
                // Homepage and contrast hide the right-hand button; tabs 1, 3 and 4 show it with
                // their own text and background.
                setTitleRightHidden(true);
                break;
            case 1:
                //设置标题
                setTitleText(HomeActivity.this.getResources().getString(R.string.beauty_ask));
                //让点击后的Tab上的图标变成亮的
                ((ImageView) messageTab.findViewById(R.id.tab_iv_message_pic)).setImageResource(R.drawable.icon_news_selectedl);
                ((TextView) messageTab.findViewById(R.id.tab_tv_message_text)).setTextColor(getResources().getColor(
                        R.color.text_light));
                if (askFragment == null) {
                    askFragment = new AccountState();
                    fragmentTransaction.add(R.id.home_fl_content, askFragment, "ask");

                } else {
                    fragmentTransaction.show(askFragment);
                }
                setTitleRightHidden(false);
                // The label is the stored "online" preference, defaulting to the localized online
                // string; onRightClick on this tab opens the status popup.
                setRightText((String) SharedPrefsUtils.getValue(HomeActivity.this, "online", HomeActivity.this.getResources().getString(R.string.online)));
                setTitleRightBackground(R.color.text_light);
                break;

            case 2:
                //更改标题
                setTitleText(HomeActivity.this.getResources().getString(R.string.beauty_contrast));
                ((ImageView) contrastTab.findViewById(R.id.tab_iv_contrast_pic)).setImageResource(R.drawable.icon_contrast_selectedl);
                ((TextView) contrastTab.findViewById(R.id.tab_tv_contrast_text)).setTextColor(getResources().getColor(
                        R.color.text_light));
                if (contrastFragment == null) {
                    contrastFragment = new ContrastFragment();
                    fragmentTransaction.add(R.id.home_fl_content, contrastFragment, "contrast");
                } else {
                    fragmentTransaction.show(contrastFragment);
                }
                setTitleRightHidden(true);
                break;
            case 3:
                //更改标题
                setTitleText(HomeActivity.this.getResources().getString(R.string.me));
                ((ImageView) meTab.findViewById(R.id.tab_iv_me_pic)).setImageResource(R.drawable.icon_me_selectedl);
                ((TextView) meTab.findViewById(R.id.tab_tv_me_text)).setTextColor(getResources().getColor(R.color.text_light));

                if (meFragment == null) {
                    meFragment = new MineFragment();
                    fragmentTransaction.add(R.id.home_fl_content, meFragment, "me");
                } else {
                    fragmentTransaction.show(meFragment);
                }
                // An empty text over the settings icon; onRightClick opens SettingActivity
                // for this tab.
                setTitleRightHidden(false);
                setRightText(R.string.empty);
                setTitleRightBackground(R.drawable.icon_set_up);
                break;
            //更改标题
            case 4:
                setTitleText(HomeActivity.this.getResources().getString(R.string
                        .community));
                ((ImageView) communityTab.findViewById(R.id
                        .tab_iv_community_pic)).setImageResource(R
                        .drawable.icon_community_selected);
                ((TextView) communityTab.findViewById(R.id.tab_tv_community_text)).setTextColor(getResources().getColor(R.color.text_light));

                if (communityFragment == null) {
                    communityFragment = new CommunityFragment();
                    fragmentTransaction.add(R.id.home_fl_content, communityFragment, "community");
                } else {
                    fragmentTransaction.show(communityFragment);
                }
                setTitleRightHidden(false);
                // onRightClick on tab 4 opens CommunityPostActivity.
                setRightText(R.string.post);
                setTitleRightBackground(R.color.text_light);

                break;
        }
        // commit() schedules the transaction on the main thread; it is applied after this method
        // returns.
        fragmentTransaction.commit();

    }

    /**
     * 点击Tab的逻辑
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Tabs 0, 1, 3 and 4 require a non-empty token. Without one, LoginActivity starts with
        // REQUEST_LOGIN and currentTab is left as it was, so the previous tab stays selected.
        switch (v.getId()) {
            case R.id.tab_ll_homepage://首页
                if (!TextUtils.isEmpty((String) SharedPrefsUtils.getValue(this, "token", ""))) {
                    currentTab = 0;
                    switchTab(currentTab);
                } else {//如果token为空则跳转登录界面
                    Intent intent_home = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivityForResult(intent_home, REQUEST_LOGIN);
                }
                break;
            case R.id.tab_ll_message://消息
                if (!TextUtils.isEmpty((String) SharedPrefsUtils.getValue(this, "token", ""))) {
                    currentTab = 1;
                    switchTab(currentTab);
                } else {//如果token为空则跳转登录界面
                    Intent intent_home = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivityForResult(intent_home, REQUEST_LOGIN);
                }
                break;
            case R.id.tab_ll_contrast://对比，不需要登录
               // The contrast tab is reachable without a token.
               currentTab = 2;
                switchTab(currentTab);

                break;
            case R.id.tab_ll_me:
                //如果有token则切换到我的界面
                if (!TextUtils.isEmpty((String) SharedPrefsUtils.getValue(this, "token", ""))) {
                    currentTab = 3;
                    switchTab(currentTab);
                } else {//否则跳转到登录界面
                    Intent intent_jump = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent_jump, REQUEST_LOGIN);

                }


                break;
            case R.id.tab_ll_community:
                //如果有token则切换到社区界面
                if (!TextUtils.isEmpty((String) SharedPrefsUtils.getValue(this, "token", ""))) {
                    currentTab = 4;
                    switchTab(currentTab);
                } else {//否则跳转到登录界面
                    Intent intent_jump = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent_jump, REQUEST_LOGIN);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 点击返回按钮的逻辑，点击两次退出程序的逻辑实现
     */
    @Override
    public void onBackPressed() {
        // Example: a first press at t=0 ms sets exitPending; a press at 1500 ms is within 2000 ms
        // and finishes; a press at 3000 ms instead restarts the window, so a press before 5000 ms
        // exits.
        if (exitPending) {
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序 ",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序 ",
                    Toast.LENGTH_SHORT).show();
            // exitPending is never cleared, so after the first press each later press either exits
            // or restarts the two-second window.
            exitPending = true;
        }
    }

    int onlineState;
    /**
     * Replaced by a new popup each time the right button is clicked on tab 1.
     */
    PopupWindow statePopup;

    /**
     * 点击标题右侧按钮的逻辑
     */
    @Override
    protected void onRightClick(View v) {
        // The right button's action depends on currentTab: 3 opens settings, 4 a new post, 1 the
        // status popup; any other tab does nothing here.
        if (currentTab == 3) {
            /*设置界面*/
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
        }
        if (currentTab == 4) {
            //发帖子界面
            Intent intent = new Intent(HomeActivity.this, CommunityPostActivity.class);
            // REQUEST_LOGIN is reused as the request code; onActivityResult routes on the result
            // code, such as CommunityPostActivity.RESULT_CODE_POST, not on this code.
            startActivityForResult(intent, REQUEST_LOGIN);
            overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
        }
        /*在线，忙，离开*/
        if (currentTab == 1) {
            /*状态下拉框*/
            View popupView = HomeActivity.this.getLayoutInflater().inflate(R.layout.pop_state, null);
            TextView onlineView = (TextView) popupView.findViewById(R.id.onLine);
            TextView busyView = (TextView) popupView.findViewById(R.id.busy);
            TextView leaveView = (TextView) popupView.findViewById(R.id.leave);
            // 宽高自适应，并且能够获取到焦点
            statePopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so the focusable popup can be dismissed by an outside
            // touch on platform versions that need one.
            statePopup.setBackgroundDrawable(new BitmapDrawable());
            // The popup is anchored under the title's right view.
            statePopup.showAsDropDown(getTitleRightView());
            //弹出窗体点击事件改变状态
            onlineView.setOnClickListener(new StatusOnlineListener(HomeActivity.this));
            busyView.setOnClickListener(new StatusBusyListener(HomeActivity.this));
            leaveView.setOnClickListener(new StatusOfflineListener(HomeActivity.this));
        }
    }

    /**
     * 更新用户的在线状态
     *
     * @param state
     */
    final void changeOnlineState(int state) {
        //从本地SharedPreferences中获取token和用户id
        String token = (String) SharedPrefsUtils.getValue(HomeActivity.this, "token", "");
        // The state value goes to ChatApi with the stored token and user id: 3 online, 2 busy, 1
        // offline, as the status popup's listeners pass it.
        String id = (String) SharedPrefsUtils.getValue(HomeActivity.this, "user_id", "");
        // The server's reply goes to EmptyStringCallback; this method does not change the "online"
        // preference itself.
        ChatApi.getInstance(HomeActivity.this).changeState(token, state, id, new EmptyStringCallback(HomeActivity.this));
    }

    /**
     * 未登录时切换到对比界面；从详情界面返回时刷新并显示首页
     */
    @Override
    protected void onResume() {
        super.onResume();

        String token = (String) SharedPrefsUtils.getValue(HomeActivity.this, "token", "");
        // Without a token, every resume forces the contrast tab, the only tab usable while logged
        // out.
        if (TextUtils.isEmpty(token)) {
            currentTab = 2;
            switchTab(currentTab);
        } else if (HomepageDetailActivity.backToHome) {
            HomepageDetailActivity.backToHome = false;
            // The fragment is null when the homepage tab was never shown; then only the switch
            // below runs.
            if (homepageFragment != null) {
                // Posts are cleared before the first page (0) is reloaded so the list is not
                // appended to; the progress layout covers it while loading.
                homepageFragment.posts.clear();
                homepageFragment.adapter.notifyDataSetChanged();
                homepageFragment.loadPosts(this, 0);
                homepageFragment.progressLayout.setVisibility(View.VISIBLE);
            }
            currentTab = 0;
            switchTab(currentTab);
        }

        //登录成功后需要刷新的时候进行刷新
        if (isPendingRefresh && !TextUtils.isEmpty(token)) {
            // Cleared before refreshing so the refresh runs once per login; onActivityResult also
            // skips its own refresh while this flag is set.
            isPendingRefresh = false;
            refreshAfterLogin();
        }
    }
    /**
     * 登录成功后刷新相关界面
     */
    private void refreshAfterLogin() {
        //登录成功后:需要去做的事
        changeOnlineState(3);
        //默认为在线的
        SharedPrefsUtils.putValue(HomeActivity.this, "online", HomeActivity.this.getResources().getString(R.string.online));
        // Each fragment is reloaded only if it exists; its list is cleared and notified before
        // page 0 is requested, so old posts are not kept.
        if (meFragment != null) {
            meFragment.loadUserInfo(this);
        }
        if (homepageFragment != null) {
            homepageFragment.posts.clear();
            homepageFragment.adapter.notifyDataSetChanged();
            homepageFragment.loadPosts(this, 0);
        }
        if (communityFragment != null) {
            communityFragment.posts.clear();
            communityFragment.adapter.notifyDataSetChanged();
            communityFragment.loadPosts(this, 0);

        }
        //登录成功后切换到消息界面
        currentTab = 1;
        // Ends on tab 1, so each refresh after login lands on the message tab.
        switchTab(currentTab);
    }

    public void setAddButtonVisible(boolean visible) {
        addButtonVisible = visible;
        // Only the right button's visibility and background change; currentTab does not, so
        // onRightClick still acts by the current tab.
        if (visible) {
            setTitleRightHidden(false);
            setTitleRightBackground(R.drawable.add);
        } else {
            setTitleRightHidden(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume. When isPendingRefresh is set, onResume performs
        // the refresh, so it is skipped here to avoid reloading twice; otherwise a result code
        // equal to REQUEST_LOGIN (1) triggers it.
        if (!isPendingRefresh) {
            if (resultCode == REQUEST_LOGIN) {
                refreshAfterLogin();
            }
        }
        //发帖成功后在列表的第一个位置添加该帖子
        if (resultCode == CommunityPostActivity.RESULT_CODE_POST) {
            // The new post goes to index 0 so it appears at the top; the empty view is hidden
            // because the list now has at least one entry.
            PostInfo info = (PostInfo) data.getSerializableExtra("post");
            communityFragment.posts.add(0, info);
            communityFragment.emptyView.setVisibility(View.GONE);
            communityFragment.adapter.notifyDataSetChanged();

        }
        //在列表顶部添加帖子，并更新对应帖子的点赞数和评论数
        if (resultCode == 4) {
            // Result code 4 carries a post to insert plus like and comment values for an existing
            // one. Inserting at index 0 shifts every older post down by one, so the update targets
            // position + 1: position 2 becomes index 3.
            PostInfo info = (PostInfo) data.getSerializableExtra("post");
            communityFragment.posts.add(0, info);
            String isgoodnow = data.getStringExtra("isgood");
            // Missing int extras default to 0, so without "positon" the post that was first before
            // the insert is updated.
            int position = data.getIntExtra("positon", 0);
            int goodNum = data.getIntExtra("goodnum", 0);
            String isComment = data.getStringExtra("isComment");
            int commentNum = data.getIntExtra("commentnum", 0);
            communityFragment.posts.get(position + 1).setIs_comment(isComment);
            communityFragment.posts.get(position + 1).setComment_count(String.valueOf(commentNum));
            communityFragment.posts.get(position + 1).setIs_good(isgoodnow);
            communityFragment.posts.get(position + 1).setGood_count(String.valueOf(goodNum));
            communityFragment.adapter.notifyDataSetChanged();
        }
        //点赞数和评论数的即时刷新
        if (resultCode == CommunityCommentListActivity.RESULT_CODE_COMMENT_LIST) {
            // Same extras as above, but no post is inserted, so position indexes the list
            // directly.
            String isgoodnow = data.getStringExtra("isgood");
            int position = data.getIntExtra("positon", 0);
            int goodNum = data.getIntExtra("goodnum", 0);
            String isComment = data.getStringExtra("isComment");
            int commentNum = data.getIntExtra("commentnum", 0);
            communityFragment.posts.get(position).setIs_comment(isComment);
            communityFragment.posts.get(position).setComment_count(String.valueOf(commentNum));
            communityFragment.posts.get(position).setIs_good(isgoodnow);
            communityFragment.posts.get(position).setGood_count(String.valueOf(goodNum));
            communityFragment.adapter.notifyDataSetChanged();

        }
    }

    /**
     * 修改底部Tab栏的未读数
     *
     * @param count
     */
    public static void setUnreadCount(int count) {
        // Example: count 5 shows "5"; 0 or a negative count hides the badge with INVISIBLE, which
        // keeps its space in the tab layout.
        if (count > 0) {
            unreadCountView.setText("" + count);
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.INVISIBLE);
        }
    }


}
