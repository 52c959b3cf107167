/*
 * Shows one item in detail, either a community news notice or a neighbour-circle article depending
 * on the "flag" intent extra, together with its paged comment list, and lets the user like, share,
 * comment and reply. A pull-to-refresh, started automatically shortly after init, resets pageNo to
 * 1 and runs one detail task and one comment-list task for the chosen type; scrolling to the
 * bottom bumps pageNo and fetches the next page. Each network call is an AsyncTask that posts
 * synchronously off the main thread, parses the reply with FastJsonUtils and updates views in
 * onPostExecute. The tasks read shared fields (id, flag, pageNo, adapter, clickType, replyPos,
 * commentCounts) when they run instead of taking them as arguments. Unless the screen was opened
 * from home, like, comment and share actions also broadcast the item's position and list so the
 * list screen can update that row.
 */
package com.cysanix.fd_estate.neighbour.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.listener.OnItemFastClickListener;
import com.cysanix.baselibrary.utils.BtnUtils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.KeyBoardUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.base.scroll.PageScrollView;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.utils.ShareUtils;
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;
import com.cysanix.fd_estate.mine.adapter.MineRepairGvAdapter;
import com.cysanix.fd_estate.neighbour.adapter.CommentListAdapter;
import com.cysanix.fd_estate.neighbour.bean.CommentListBean;
import com.cysanix.fd_estate.neighbour.bean.LikeBean;
import com.cysanix.fd_estate.neighbour.bean.NeighbourDetailBean;
import com.cysanix.fd_estate.neighbour.bean.ReplyBean;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing PtrHandler lets the pull-to-refresh frame ask checkCanDoRefresh whether a pull may
 * start and call onRefreshBegin to load data.
 */
public class NeignbourDetailActivity extends BaseFragmentActivity implements PtrHandler {
    @BindView(R.id.scrollView)
    PageScrollView scrollView;
    @BindView(R.id.lv_cell)
    PageListView lvCell;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_repair)
    JobsGridview gvRepair;
    @BindView(R.id.tv_like)
    TextView tvLike;
    /**
     * Mirrors the icon shown on tvLike: the detail tasks set it from the server's isLike value
     * ("0" means not liked) and likes() flips it locally.
     */
    private boolean isLike = false;
    /**
     * Stays null until a comment page or a posted comment succeeds; a page-1 load replaces it with
     * a new instance.
     */
    CommentListAdapter adapter;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Kept as a string because every request passes it as a text parameter; init sets it from the
     * int extra, so a missing extra gives "-1".
     */
    String id = "";
    /**
     * Stays -1 when the extra is absent, in which case no branch in this class matches and no
     * detail, list, like or share request is sent.
     */
    private int flag = -1;//10000 社区新闻 10001 帖子详情
    private int position = 0;//点击的位置
    /**
     * Sent back as the "list" extra of every broadcast so the receiver knows which of its lists
     * holds the row at position.
     */
    private boolean isSencondList = false;//点击的列表是不是二列

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * When true the screen was opened from home, so the row-update broadcasts are skipped while
     * the server requests still go out.
     */
    private boolean isHomeAction = false;

    /**
     * Toggles the like locally first (flag, icon, count) and then fires the request; the same
     * request is sent for liking and unliking, and neither task rolls the local change back when
     * the request fails.
     */
    @OnClick(R.id.tv_like)
    void likes() {
        if (BtnUtils.isFastClick()) return;
        // Returning on an empty count keeps the parseInt calls below from throwing on an empty
        // string.
        if (tvLike.getText().toString().equals(""))
            return;

        if (isLike) {
            isLike = false;
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.nei_like);//icon是一个normal的drawable对象
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLike.setCompoundDrawables(drawable, null, null, null);
            // Example: a count of "12" becomes "11" on unlike, and "12" becomes "13" on like in
            // the other branch.
            tvLike.setText((Integer.parseInt(tvLike.getText().toString()) - 1) + "");
        } else {
            isLike = true;
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.like_select);//icon是一个normal的drawable对象
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLike.setCompoundDrawables(drawable, null, null, null);
            tvLike.setText((Integer.parseInt(tvLike.getText().toString()) + 1) + "");
        }
        // Other screens are told the position, the new like state and which list the item came
        // from, so they can update their row without reloading; opened from home there is no row.
        if (flag == Constants.TYPE_COMMUNITY) {
            if (!isHomeAction)
                sendBroadcast(new Intent().putExtra("pos", position).putExtra("isLike", isLike).putExtra("pos", position).putExtra("list", isSencondList).setAction(Constants.COMMUNITY_LIKE));//社区新闻
            // The request runs whether or not the broadcast was sent.
            new CommunityLikeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (flag == Constants.TYPE_CIRCLE){
            if (!isHomeAction)
                sendBroadcast(new Intent().putExtra("pos", position).putExtra("isLike", isLike).putExtra("list", isSencondList).putExtra("pos", position).setAction(Constants.CIRCLE_LIKE));//邻居圈
            // Neighbour-circle likes use LikeTask, whose error path goes to MainUtils.singleLogin
            // rather than a toast.
            new LikeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Receives only SHARE_DETAIL_WECHAT, registered at the end of init and unregistered in
     * onDestroy. The share count therefore rises only after this broadcast arrives, not when the
     * share button is tapped: it tells the list screen, then CircleShareTask records the share and
     * bumps tvShare.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.SHARE_DETAIL_WECHAT)){
                LogUtils.e(TAG,"分享成功后刷新数据..");
                if (flag == Constants.TYPE_COMMUNITY){
                    if (!isHomeAction)
                        sendBroadcast(new Intent().putExtra("pos", position).putExtra("list", isSencondList).setAction(Constants.COMMUNITY_SHARE));//社区新闻
                }else if (flag == Constants.TYPE_CIRCLE){
                    if (!isHomeAction)
                        sendBroadcast(new Intent().putExtra("pos", position).putExtra("list", isSencondList).setAction(Constants.CIRCLE_SHARE));//邻居圈
                }
                // Runs for either type; CircleShareTask picks the request by flag.
                new CircleShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };
    /**
     * Summary passed to the share call, rebuilt from tvContent on each share().
     */
    private String message = "";
    /**
     * Filled only by GetCommuntyDetailTask; circle shares pass null as the title instead.
     */
    private String title = "";
    /**
     * Seeded from the detail reply and incremented after each successful comment, so the header
     * can update without a reload.
     */
    private int commentCounts = 0;

    /**
     * The summary is at most the first 30 characters of tvContent: a 45-character post is cut to
     * its first 30, while a 20-character post is used whole. The link is built from id and the
     * item type.
     */
    @OnClick(R.id.tv_share)
    void share() {
        if (BtnUtils.isFastClick()) return;
        // An empty share count means no detail has been shown yet, so there is nothing to share.
        if (tvShare.getText().toString().equals(""))
            return;

        if (tvContent.getText().toString().length() > 30)//摘要
            message = tvContent.getText().toString().substring(0, 30);
        else
            message = tvContent.getText().toString();

        if (flag == Constants.TYPE_COMMUNITY) {//社区新闻
            // Notices share with their title; the article branch below passes null.
            new ShareUtils(this, Constants.SHARE_DETAIL).wechat(title, message, "https://estate-service.example/share/notice_" + id);
        } else if (flag == Constants.TYPE_CIRCLE){//邻居圈
            new ShareUtils(this, Constants.SHARE_DETAIL).wechat(null, message, "https://estate-service.example/share/article_"+id);
        }
    }

    @OnClick(R.id.iv_back)
    void ivBack() {
        this.finish();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // flag decides which request family every later task uses, so it must be read before
        // anything loads.
        flag = getIntent().getIntExtra("flag", -1);
        // Example: an extra of 42 gives id "42"; no extra gives "-1".
        id = getIntent().getIntExtra("id", -1) + "";

        // Only sent back in broadcasts; it indexes the row on the list screen, not anything here.
        position = getIntent().getIntExtra("pos", 0);
        isHomeAction = getIntent().getBooleanExtra("isHome", false);

        if (flag == Constants.TYPE_COMMUNITY) {
            tvTitle.setText("社区新闻");//社区新闻
        }else if (flag == Constants.TYPE_CIRCLE){
            tvTitle.setText("帖子详情");//帖子详情（邻居圈）
        }

        // Any non-null "list" string, even an empty one, counts as the second list; its content is
        // never read.
        if (getIntent().getStringExtra("list") == null) {
            isSencondList = false;//点击的列表是不是二列
        } else {
            isSencondList = true;
        }

        // The refresh header stays visible for at least 300 ms even when the replies arrive
        // sooner.
        mPtrFrame.setLoadingMinTime(300);
        // Called before setPtrHandler, which works because autoRefresh only posts the refresh with
        // a 100 ms delay, so the handler is set by the time it fires.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);

        // Returning true on every path consumes the editor action, so the keyboard's default
        // handling never runs.
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {//监听键盘事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Checked before the action type, so any editor action on an empty box shows the
                // toast.
                if (edContent.getText().toString().equals("")) {
                    ToastUtils.shortToast(v.getContext(), "请输入要评论的内容");
                    return true;
                }

                // Only the keyboard's send action posts; the row-update broadcast below goes out
                // before the request completes.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LogUtils.e("ss", "发送。。。。");
                    if (flag == Constants.TYPE_COMMUNITY) {//社区新闻
                        if (!isHomeAction)
                            sendBroadcast(new Intent().putExtra("pos", position).putExtra("list", isSencondList).setAction(Constants.COMMUNITY_COMMENT));//社区新闻-评论
                    }else if (flag == Constants.TYPE_CIRCLE){//邻居圈
                        if (!isHomeAction)
                            sendBroadcast(new Intent().putExtra("pos", position).putExtra("list", isSencondList).setAction(Constants.CIRCLE_COMMENT));//邻居圈-评论
                    }

                    // clickType -1 comments on the item itself and passes a null second argument;
                    // 1 replies to the comment at replyPos. ReplyTask uses that null to choose
                    // between the two.
                    if (clickType == -1){
                        LogUtils.e(TAG, "评论");
                        new ReplyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, edContent.getText().toString(), null);
                    }else if (clickType == 1){
                        LogUtils.e(TAG, "列表回复");
                        // replyPos is read now, so it must still index the same comment as when
                        // reply was tapped.
                        new ReplyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, edContent.getText().toString(), adapter.getItem(replyPos).getId()+"");
                    }
                }
                return true;
            }
        });


        // pageNo is bumped before the task starts because the list task reads it when it builds
        // the request; a failed load steps it back.
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                pageNo++;
                lvCell.startLoading();
                if (flag == Constants.TYPE_COMMUNITY) {//社区新闻
                    new GetCommunityCommentListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if (flag == Constants.TYPE_CIRCLE){//帖子详情（邻居圈）
                    new GetCommentListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        // Registered last, after the views and listeners are set up; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();//注册广播
        intentFilter.addAction(Constants.SHARE_DETAIL_WECHAT);
        registerReceiver(broadcastReceiver,intentFilter);
    }

    /**
     * -1 means a new comment on the item and 1 means a reply; set to 1 by a reply tap and reset to
     * -1 only after a successful ReplyTask.
     */
    private int clickType = -1;
    /**
     * Index into the adapter of the comment being replied to; meaningful only while clickType is
     * 1.
     */
    private int replyPos = -1;

    /**
     * Runs after every successful page load, so the listeners are always on the current adapter,
     * including a new one built for page 1. An adapter built by ReplyTask gets no listeners until
     * the next page load.
     */
    private void setOnCallBack() {
        adapter.setOnLikeOnclick(new OnItemFastClickListener() {//点赞回复点击
            @Override
            public void onItemClick(View v, int pos) {
                LogUtils.e(TAG, "喜欢点击");
                // A comment's isLike "0" means not liked, so the row is liked; any other value
                // unlikes it. The row is changed locally before CommentLikeTask sends the comment
                // id, which is the same request in both directions.
                if (adapter.getItem(pos).getIsLike().equals("0"))
                    adapter.like(pos);
                else
                    adapter.canclelike(pos);
                new CommentLikeTask(pos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getItem(pos).getId() + "");//点赞
            }
        });

        //列表点击回复
        adapter.setOnReplyOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                LogUtils.e(TAG,"回复点击");
                // Switches the send action into reply mode and points it at this row.
                clickType = 1;
                replyPos = pos;
                edContent.requestFocus();
                // The hint shows whom the reply goes to; ReplyTask restores the default hint after
                // success.
                edContent.setHint("回复：" + adapter.getItem(pos).getNickName());
                KeyBoardUtils.setInit(mContext).showKeyBorad(edContent);
            }
        });
    }

    /**
     * Exceptions are swallowed so teardown finishes even if hiding the keyboard fails or the
     * receiver is not registered, in which case unregisterReceiver throws
     * IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            KeyBoardUtils.setInit(mContext).hindKeyBorad(edContent);
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        // The 100 ms delay lets init finish installing the refresh handler before the refresh
        // begins.
        mPtrFrame.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPtrFrame.autoRefresh(false);
            }
        }, 100);
    }

    /**
     * Checks the scroll view, not the frame's own content, so a pull starts only when the scroll
     * view is at its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    /**
     * Resets paging so the list task asks for page 1 and rebuilds the adapter, and clears
     * hasLoadedAllItems so bottom loading can resume after a previous last page. The detail and
     * list tasks run independently and may finish in either order; they write different views.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        scrollView.hasLoadedAllItems = false;
        if (flag == Constants.TYPE_COMMUNITY) {
            new GetCommuntyDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//社区新闻详情
            new GetCommunityCommentListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//评论列表
        }else if (flag == Constants.TYPE_CIRCLE){
            // The article detail goes on the serial executor while the list uses the thread pool.
            new GetDetailTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            new GetCommentListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_neignbour_detail;
    }

    /*社区新闻点赞*/
    class CommunityLikeTask extends AsyncTask<String, Void, LikeBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected LikeBean doInBackground(String... args) {
            String response = "";
            try {
                // A network or IO failure is passed to SingleOkHttpUtils.httpException and yields
                // null, which onPostExecute ignores.
                response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                        (1, 40003,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_noticeId", id));
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            // A reply that FastJsonUtils cannot map also ends up as whatever getBean returns, and
            // onPostExecute ignores it if that is null.
            return FastJsonUtils.getBean(response, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);


            if (bean == null) return;

            // When getG() is not 1 and getA() is present, its text is toasted; the local like
            // state stays as likes() left it.
            if (bean.getG() != 1) {
                if (bean.getA() != null) {
                    ToastUtils.shortToast(mContext, bean.getA() + "");
                }
            }
        }
    }
    /*点赞*/
    class LikeTask extends AsyncTask<String, Void, LikeBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected LikeBean doInBackground(String... args) {
            String response = "";
            try {
                response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                        (1, 40013,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_articleId", id));
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);

            if (bean == null) return;

            // Any getG() other than 1 with a getA() goes to MainUtils.singleLogin instead of a
            // toast.
            if (bean.getG() != 1) {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(NeignbourDetailActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }
    /*帖子详情 邻居圈*/
    class GetDetailTask extends AsyncTask<String, Void, NeighbourDetailBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected NeighbourDetailBean doInBackground(String... args) {
            String response = "";
            try {
                response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonPageToStr
                        (4, 40011, 1, 10,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_articleId", id));
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, NeighbourDetailBean.class);
        }

        @Override
        protected void onPostExecute(final NeighbourDetailBean bean) {
            super.onPostExecute(bean);

            if (bean == null) return;

            if (bean.getG() == 1) {
                // The content is HTML and is rendered with Html.fromHtml; the share summary later
                // reads the rendered text.
                tvContent.setText(Html.fromHtml(bean.getData().getContent()));
                tvSecond.setText(bean.getData().getTimeAgo());
                tvName.setText(bean.getData().getNickName() + "");
                if (bean.getData().getHeadPic() != null) {
                    // These returns leave the task before the like state, pictures and counts
                    // below are set, not just before the image load.
                    if (mContext == null) return;
                    // isDestroyed exists only from API 17, so older devices skip that check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isDestroyed()) return;
                    }
                    GlideUtils.loadDiskCache(mContext, bean.getData().getHeadPic(), ivHeader);
                }

                // Sets isLike and the icon only; the like count text is set further down.
                if (bean.getData().getIsLike().equals("0")) {
                    isLike = false;
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.nei_like);//icon是一个normal的drawable对象
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLike.setCompoundDrawables(drawable, null, null, null);
                } else {
                    isLike = true;
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.like_select);//icon是一个normal的drawable对象
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLike.setCompoundDrawables(drawable, null, null, null);
                }
                if (bean.getData().getPicUrlList() != null) {
                    // Each picture click opens the browser with the whole list and the tapped
                    // index.
                    gvRepair.setAdapter(new MineRepairGvAdapter(bean.getData().getPicUrlList()));
                    gvRepair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Inside this listener position and id are the click's parameters,
                            // shadowing the activity fields of the same names.
                            if (bean != null && bean.getData() != null && bean.getData().getPicUrlList() != null) {
                                view.getContext().startActivity(new Intent(view.getContext(), MinePhotBrowseActivity.class).putStringArrayListExtra("image", (ArrayList<String>) bean.getData().getPicUrlList()).putExtra("pos", position));
                            }
                        }
                    });
                }
                tvLike.setText(bean.getData().getLikeCount() + "");
                tvShare.setText(bean.getData().getShareCount() + "");
                tvComment.setText("评论（" + bean.getData().getCommentCount() + "）");
                // Stored so ReplyTask can increment the count without another detail request.
                commentCounts = bean.getData().getCommentCount();

            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(NeignbourDetailActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }
    /*新闻详情 社区新闻*/
    class GetCommuntyDetailTask extends AsyncTask<String, Void, NeighbourDetailBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected NeighbourDetailBean doInBackground(String... args) {
            String response = "";
            try {
                response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonPageToStr
                        (4, 40005, 1, 10,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_noticeId", id));
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, NeighbourDetailBean.class);
        }

        @Override
        protected void onPostExecute(final NeighbourDetailBean bean) {
            super.onPostExecute(bean);

            if (bean == null) return;

            if (bean.getG() == 1) {
                tvContent.setText(Html.fromHtml(bean.getData().getContent()));
                tvSecond.setText(bean.getData().getTimeAgo());
                // Notices show getSource() where articles show the poster's nickname.
                tvName.setText(bean.getData().getSource() + "");
                // If reading the title throws, title keeps its previous value and the rest of the
                // header still fills in.
                try {
                    title = bean.getData().getTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean.getData().getHeadPic() != null) {
                    if (mContext == null) return;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isDestroyed()) return;
                    }
                    // A path starting with "/" is relative to the service, so the base address is
                    // prefixed; for example "/img/a.png" becomes the base address followed by
                    // "/img/a.png", and any other value is loaded as given.
                    if (bean.getData().getHeadPic().startsWith("/")) {
                        GlideUtils.loadDiskCacheActivity(NeignbourDetailActivity.this, "https://estate-service.example" + bean.getData().getHeadPic(), ivHeader);
                    } else {
                        GlideUtils.loadDiskCacheActivity(NeignbourDetailActivity.this, bean.getData().getHeadPic(), ivHeader);
                    }
                }
                if (bean.getData().getPicUrlList() != null) {
                    gvRepair.setAdapter(new MineRepairGvAdapter(bean.getData().getPicUrlList()));
                    gvRepair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (bean != null && bean.getData() != null && bean.getData().getPicUrlList() != null) {
                                view.getContext().startActivity(new Intent(view.getContext(), MinePhotBrowseActivity.class).putStringArrayListExtra("image", (ArrayList<String>) bean.getData().getPicUrlList()).putExtra("pos", position));
                            }
                        }
                    });
                }

                if (bean.getData().getIsLike().equals("0")) {//未点赞
                    isLike = false;
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.nei_like);//icon是一个normal的drawable对象
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLike.setCompoundDrawables(drawable, null, null, null);
                } else {
                    isLike = true;
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.like_select);//icon是一个normal的drawable对象
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLike.setCompoundDrawables(drawable, null, null, null);
                }
                tvComment.setText("评论（" + bean.getData().getCommentCount() + "）");
                tvLike.setText(bean.getData().getLikeCount() + "");
                tvShare.setText(bean.getData().getShareCount() + "");
                // Seeds the counter ReplyTask increments.
                commentCounts = bean.getData().getCommentCount();
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(NeignbourDetailActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }
    /*评论点赞*/
    class CommentLikeTask extends AsyncTask<String, Void, LikeBean> {

        private int position;

        public CommentLikeTask(int position) {
            this.position = position;
        }

        @Override
        protected LikeBean doInBackground(String... args) {
            String response = "";
            try {
                // When flag matches neither type no request is made, and the empty response goes
                // straight to parsing.
                if (flag == Constants.TYPE_COMMUNITY) {
                    response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                            (1, 40007,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_commentId", args[0]));//评论ID
                } else if (flag == Constants.TYPE_CIRCLE) {//邻居圈--评论
                    response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                            (1, 40014,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_commentId", args[0]));//评论ID
                }
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);


            if (bean == null) return;

            // On an error result only a toast is shown; the row changed in the like listener is
            // not reverted.
            if (bean.getG() != 1) {
                if (bean.getA() != null) {
                    ToastUtils.shortToast(mContext, bean.getA() + "");
                }
            }
        }
    }

    /**
     * 1-based page index shared by both list tasks; reset to 1 by a refresh and incremented by
     * bottom scrolling.
     */
    private int pageNo = 1;

    /*社区新闻评论列表*/
    class GetCommunityCommentListTask extends AsyncTask<String, Void, CommentListBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CommentListBean doInBackground(String... args) {
            String response = "";
            try {
                response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonPageToStr
                        (4, 40006, pageNo, 10,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_noticeId", id));
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, CommentListBean.class);
        }

        @Override
        protected void onPostExecute(final CommentListBean bean) {
            super.onPostExecute(bean);
            // Ends the pull-to-refresh on every result, since a bottom load and a refresh use this
            // same task.
            mPtrFrame.refreshComplete();

            if (bean == null) {
                // Steps back so the next bottom scroll asks for the same page again: pageNo 3
                // failing drops to 2, and the next scroll requests 3 again. Page 1 is never
                // decremented.
                if (pageNo > 1) {
                    pageNo--;
                }
                scrollView.loadComplete();
                lvCell.loadComplete();
                return;
            }

            if (bean.getG() == 1) {

                // Page 1 replaces the adapter outright, so a pull-to-refresh after paging starts
                // the list over; later pages append to the existing adapter, or start it when the
                // first page failed.
                if (pageNo == 1 || adapter == null) {
                    adapter = new CommentListAdapter(bean.getData().getDatas());
                    lvCell.setAdapter(adapter);
                } else
                    adapter.addItems(bean.getData().getDatas());
                // Once the last page arrives the scroll view stops asking for more until
                // onRefreshBegin clears the flag.
                if (bean.getData().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }
                // Reinstalls the row listeners, which matters when a new adapter was just created.
                setOnCallBack();
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(NeignbourDetailActivity.this, bean.getG(), bean.getA() + "");
                }
            }
            // Both loading states are cleared on every path, success, error or no response, so
            // scrolling to the bottom can trigger the next page again.
            scrollView.loadComplete();
            lvCell.loadComplete();
        }
    }
    /*评论列表*/
    class GetCommentListTask extends AsyncTask<String, Void, CommentListBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CommentListBean doInBackground(String... args) {
            String response = "";
            try {
                response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonPageToStr
                        (4, 40012, pageNo, 10,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_articleId", id));
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, CommentListBean.class);
        }

        @Override
        protected void onPostExecute(final CommentListBean bean) {
            super.onPostExecute(bean);

            // Completing the refresh before the null check keeps the header from spinning after a
            // failed request.
            mPtrFrame.refreshComplete();
            if (bean == null) {
                // Undoes the increment from the bottom-scroll listener, so the failed page is
                // requested again next time.
                if (pageNo > 1) {
                    pageNo--;
                }
                scrollView.loadComplete();
                lvCell.loadComplete();
                return;
            }

            if (bean.getG() == 1) {

                // Page 1 builds a fresh adapter and later pages append; a later page builds it too
                // when the first page failed.
                if (pageNo == 1 || adapter == null) {
                    adapter = new CommentListAdapter(bean.getData().getDatas());
                    lvCell.setAdapter(adapter);
                } else
                    adapter.addItems(bean.getData().getDatas());
                // The last page blocks further bottom loads until the next refresh.
                if (bean.getData().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }
                setOnCallBack();
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(NeignbourDetailActivity.this, bean.getG(), bean.getA() + "");
                }
            }
            scrollView.loadComplete();
            lvCell.loadComplete();
        }
    }
    /*评论*/
    class ReplyTask extends AsyncTask<String, Void, ReplyBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The keyboard is hidden before the request starts, on the main thread.
            KeyBoardUtils.setInit(mContext).hindKeyBorad(edContent);

        }

        @Override
        protected ReplyBean doInBackground(String... args) {
            String response = "";
            try {
                // A null args[1] posts a top-level comment; otherwise args[1] is sent as
                // EQ_commentId to make it a reply to that comment.
                if (args[1] == null) {
                    if (flag == Constants.TYPE_COMMUNITY) {
                        response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                                (1, 40008,
                                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                        "EQ_noticeId", id,
                                        "EQ_content", args[0]));
                    } else if (flag == Constants.TYPE_CIRCLE) {//帖子评论-邻居圈
                        response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                                (1, 40015,
                                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                        "EQ_articleId", id,
                                        "EQ_content", args[0]));
                    }
                    LogUtils.e(TAG, "评论帖子");
                } else {
                    LogUtils.e(TAG, "回复帖子");
                    if (flag == Constants.TYPE_COMMUNITY) {
                        response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                                (1, 40008,
                                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                        "EQ_noticeId", id,
                                        "EQ_content", args[0],
                                        "EQ_commentId",args[1]));
                    } else if (flag == Constants.TYPE_CIRCLE) {//帖子回复-邻居圈
                        response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                                (1, 40015,
                                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                        "EQ_articleId", id,
                                        "EQ_content", args[0],
                                        "EQ_commentId",args[1]));
                    }
                }
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, ReplyBean.class);
        }

        @Override
        protected void onPostExecute(ReplyBean bean) {
            super.onPostExecute(bean);

            if (bean == null) return;

            if (bean.getG() == 1) {
                // The reply data is copied into a list row so it can be shown without reloading
                // the comment list.
                CommentListBean.DataBean.DatasBean datasBean = new CommentListBean.DataBean.DatasBean(bean.getData().getId(), bean.getData().getMemberId(),
                        bean.getData().getContent(), bean.getData().getNickName(), bean.getData().getHeadPic() + "", bean.getData().getTimeAgo(), bean.getData().getLikeCount(), bean.getData().getIsLike());

                // With no adapter yet (no page loaded), a one-item list is created; otherwise the
                // row is added to the existing adapter.
                if (adapter == null) {
                    List<CommentListBean.DataBean.DatasBean> items = new ArrayList<>();
                    items.add(datasBean);
                    adapter = new CommentListAdapter(items);
                    lvCell.setAdapter(adapter);
                } else {
                    adapter.addItem(datasBean);
                }

                // Example: a header of 评论（5） becomes 评论（6）.
                commentCounts++;
                tvComment.setText("评论（" + commentCounts + "）");
                // Leaves reply mode, so the next send is a top-level comment unless another reply
                // is tapped.
                clickType = -1;
                edContent.setText("");
                edContent.setHint("跟您的邻居互动起来..");
                // Sent for both item types and even when opened from home, unlike the row-update
                // broadcasts.
                sendBroadcast(new Intent().setAction(Constants.CIRCLE_REFRESH));
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(NeignbourDetailActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }
    /*圈子分享任务*/
    class CircleShareTask extends AsyncTask<String, Void, LikeBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A loading dialog covers the request; onPostExecute dismisses it before any other
            // check, so a failed request does not leave it open.
            showLoadDialog("正在生成分享链接...");
        }

        @Override
        protected LikeBean doInBackground(String... args) {
            String response = "";
            try {
                if (flag == Constants.TYPE_COMMUNITY) {
                    response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                            (1, 40016,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_noticeId", id));
                } else if (flag == Constants.TYPE_CIRCLE) {
                    response = SingleOkHttpUtils.okSyncPost(NeignbourDetailActivity.this, "https://estate-service.example/regex", "r", PostJsonUtils.jsonToStr
                            (1, 40017,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_articleId", id));
                }
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, NeignbourDetailActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);

            dismissDialog();
            if (bean == null) return;

            if (bean.getG() == 1) {
                try {
                    // Example: "7" becomes "8"; if the text is not a number the exception is
                    // logged and the count is left unchanged.
                    tvShare.setText((Integer.parseInt(tvShare.getText().toString()) + 1) + "");//分享数++
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(NeignbourDetailActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }
}
