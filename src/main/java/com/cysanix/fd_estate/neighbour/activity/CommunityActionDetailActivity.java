/*
 * Shows one community activity in detail with its paged comment list, and lets the user like and
 * share it, comment on it, and reply to or like single comments. Opening the screen starts a
 * pull-to-refresh, whose onRefreshBegin runs the detail request and the first comment-page request
 * side by side; scrolling to the bottom fetches later pages. Each server call is an AsyncTask on
 * the thread pool that posts a JSON body built from the saved login tel and token plus the
 * activity id. Each handles its result on the UI thread, where a status other than 1 that carries
 * a message goes to MainUtils.singleLogin. Like, comment and share actions also broadcast the list
 * position back to the opening list, unless the screen was opened from the home page.
 */
package com.cysanix.fd_estate.neighbour.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.base.scroll.PageScrollView;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.utils.ShareUtils;
import com.cysanix.fd_estate.neighbour.adapter.CommentListAdapter;
import com.cysanix.fd_estate.neighbour.bean.CommentListBean;
import com.cysanix.fd_estate.neighbour.bean.LikeBean;
import com.cysanix.fd_estate.neighbour.bean.NeighbourDetailBean;
import com.cysanix.fd_estate.neighbour.bean.ReplyBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

// 邻里动态--详情
public class CommunityActionDetailActivity extends BaseFragmentActivity implements PtrHandler {

  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_action_title) TextView tvActionTitle;
  @BindView(R.id.tv_type) TextView tvType;
  @BindView(R.id.tv_like) TextView tvLike;
  @BindView(R.id.tv_share) TextView tvShare;
  @BindView(R.id.tv_comment) TextView tvComment;
  @BindView(R.id.tv_content) TextView tvContent;
  @BindView(R.id.iv_community) ImageView ivCommunity;
  @BindView(R.id.ed_content) EditText edContent;
  @BindView(R.id.ptr) PtrClassicFrameLayout mPtrFrame;
  @BindView(R.id.lv_cell) PageListView lvCell;
  @BindView(R.id.scrollView) PageScrollView scrollView;
  /**
   * Built by the first comment page, or by the first posted comment if no page has loaded yet. It
   * stays null until then, which the reply task checks for.
   */
  private CommentListAdapter adapter;
  /**
   * Activity id taken from the "id" int extra and kept as text. Every request sends it as
   * EQ_noticeId.
   */
  private String id = "";
  /**
   * Mirrors the like icon shown on tvLike. The detail response sets it and each tap flips it.
   */
  private boolean isLike = false;
  /**
   * Row of this item in the list that opened the screen. It is echoed in every broadcast so that
   * list can update the matching row.
   */
  private int position = 0;
  /**
   * Sent as the "list" extra of the like, comment and share broadcasts.
   */
  private boolean isSencondList = false;

  /**
   * True when opened with isHome; then the like, comment and share broadcasts are not sent.
   */
  private boolean isHomeAction = false;

  /**
   * Share summary that share() builds from the content text.
   */
  String message = "";

  @Override protected void init(Bundle savedInstanceState) {
    tvTitle.setText("社区活动");
    // getIntExtra gives 0 when no id is passed, so id becomes "0" rather than empty.
    id = getIntent().getIntExtra("id", 0) + "";
    isHomeAction = getIntent().getBooleanExtra("isHome", false);
    position = getIntent().getIntExtra("pos", 0);
    // Only whether the "list" extra exists matters; its value is never read.
    if (getIntent().getStringExtra("list") == null) {
      isSencondList = false;
    } else {
      isSencondList = true;
    }
    mPtrFrame.setLoadingMinTime(300);
    // The refresh fires 100 ms later, by which time setPtrHandler below has run, so onRefreshBegin
    // is reached.
    autoRefresh();
    mPtrFrame.setPtrHandler(this);
    scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
      @Override public void onScrollBottomListener() {
        // The page is advanced before the task reads pageNo; if that load fails, the comment task
        // steps it back.
        pageNo++;
        lvCell.startLoading();
        new GetCommunityCommentListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    });
    edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The empty check comes before the action check, so any editor action on empty text shows
        // the toast and is consumed.
        if (edContent.getText().toString().equals("")) {
          ToastUtils.shortToast(v.getContext(), "请输入要评论的内容");
          return true;
        }

        if (actionId == EditorInfo.IME_ACTION_SEND) {
          LogUtils.e("ss", "发送。。。。");
          if (!isHomeAction) {
            // The comment broadcast goes out before the request is sent, whether or not the post
            // later succeeds.
            sendBroadcast(new Intent().putExtra("pos", position)
                .putExtra("list", isSencondList)
                .setAction(Constants.COMMUNITY_COMMENT));
          }
          // Plain comment on the activity: the null second argument makes ReplyTask post without a
          // comment id.
          if (clickType == -1) {
            LogUtils.e(TAG, "评论");
            new ReplyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                edContent.getText().toString(), null);
          } else if (clickType == 1) {
            LogUtils.e(TAG, "列表回复");
            new ReplyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                edContent.getText().toString(),
                adapter.getItem(replyPos).getId() + "");
          }
        }
        return true;
      }
    });
    IntentFilter filter = new IntentFilter();
    filter.addAction(Constants.SHARE_DETAIL_WECHAT);
    // Registered here and unregistered in onDestroy.
    registerReceiver(broadcastReceiver, filter);
  }

  @Override protected int setLayout() {
    return R.layout.community_action_detail_activity;
  }

  /**
   * Handles the share-success broadcast: it tells the opening list, unless opened from home, and
   * records the share on the server. The share count is only bumped when the server replies with
   * success.
   */
  BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(Constants.SHARE_DETAIL_WECHAT)) {
        LogUtils.e(TAG, "分享成功后刷新数据..");
        if (!isHomeAction) {
          sendBroadcast(new Intent().putExtra("pos", position)
              .putExtra("list", isSencondList)
              .setAction(Constants.COMMUNITY_SHARE));
        }
        new CircleShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    }
  };

  @Override protected void onDestroy() {
    super.onDestroy();
    try {
      // Any exception from hiding the keyboard or unregistering is caught, so destruction carries
      // on.
      KeyBoardUtils.setInit(mContext).hindKeyBorad(edContent);
      unregisterReceiver(broadcastReceiver);
    } catch (Exception e) {
    }
  }

  // 自动刷新
  private void autoRefresh() {
    mPtrFrame.postDelayed(new Runnable() {
      @Override public void run() {
        mPtrFrame.autoRefresh(false);
      }
    }, 100);
  }

  @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Pull-down is judged against scrollView rather than the passed content view, so a refresh
    // starts only when the scroll view is at its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
  }

  @Override public void onRefreshBegin(PtrFrameLayout frame) {
    // A refresh restarts paging at page 1 and clears the all-loaded flag so scrolling loads again.
    // Both tasks run at once, but only the comment task ends the refresh header.
    pageNo = 1;
    scrollView.hasLoadedAllItems = false;
    new GetDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    new GetCommunityCommentListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * -1 posts a plain comment and 1 replies to the comment at replyPos. It is reset to -1 after a
   * successful post.
   */
  private int clickType = -1;
  private int replyPos = -1;
  /**
   * Set from the detail response and raised by one for each successful post, then shown in
   * tvComment.
   */
  private int commentCounts = 0;

  /**
   * Called after every successful comment page, because page 1 may create a new adapter whose
   * listeners would otherwise be unset.
   */
  private void setOnCallBack() {
    adapter.setOnLikeOnclick(new OnItemFastClickListener() {
      @Override public void onItemClick(View view, int position) {
        LogUtils.e(TAG, "喜欢点击");
        // isLike "0" means not liked. The row is flipped at once and the server call follows with
        // that comment's id.
        if (adapter.getItem(position).getIsLike()
            .equals("0")) {
          adapter.like(position);
        } else {
          adapter.canclelike(position);
        }
        new CommentLikeTask(position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
            adapter.getItem(position).getId() + "");
      }
    });
    adapter.setOnReplyOnclick(new OnItemFastClickListener() {
      @Override public void onItemClick(View view, int position) {
        LogUtils.e(TAG, "回复点击");
        // The next send becomes a reply to this comment. The hint names its author until a
        // successful post resets it.
        clickType = 1;
        replyPos = position;
        edContent.requestFocus();
        edContent.setHint("回复："
            + adapter.getItem(position).getNickName());
        KeyBoardUtils.setInit(mContext).showKeyBorad(edContent);
      }
    });
  }

  /**
   * Page 1 replaces the adapter, and later pages append to it. A refresh starts at 1 and each
   * scroll to the bottom asks for the next page.
   */
  private int pageNo = 1;

  // 邻里动态-圈子-详情--评论列表
  class GetCommunityCommentListTask extends AsyncTask<String, Void, CommentListBean> {
    @Override protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override protected CommentListBean doInBackground(String... strings) {
      String result = "";
      try {
        // pageNo is read when the task runs, after the scroll listener or a refresh has set it.
        result = SingleOkHttpUtils.okSyncPost(CommunityActionDetailActivity.this,
            "https://community.example/regex", "r",
            PostJsonUtils.jsonPageToStr(4, 40006, pageNo, 2, "EQ_tel",
                MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                MainUtils.getLoginConfig(mContext).getToken(), "EQ_noticeId", id));
        Log.e(TAG, result);
      } catch (Exception e) {
        e.printStackTrace();
        SingleOkHttpUtils.httpException(e, CommunityActionDetailActivity.this);
        return null;
      }
      return FastJsonUtils.getBean(result, CommentListBean.class);
    }

    @Override protected void onPostExecute(CommentListBean data) {
      super.onPostExecute(data);
      // Ends the pull-to-refresh header whatever the outcome, including for load-more pages.
      mPtrFrame.refreshComplete();
      // On a network or parse failure, the page asked for is given back and the load-more state
      // of the scroll view and list ends, so the next scroll to the bottom asks for it again.
      if (data == null) {
        // Example: a failed load of page 3 puts pageNo back to 2, so the next scroll asks for page
        // 3 again; page 1 never drops below 1.
        if (pageNo > 1) {
          pageNo--;
        }
        scrollView.loadComplete();
        lvCell.loadComplete();
        return;
      }
      if (data.getG() == 1) {
        // Page 1 replaces the rows so a refresh drops the old ones. A null adapter is also built
        // fresh here instead of appended to.
        if (pageNo == 1 || adapter == null) {
          adapter = new CommentListAdapter(data.getData().getDatas());
          lvCell.setAdapter(adapter);
        } else {
          adapter.addItems(data.getData().getDatas());
        }
        // After the last page the scroll view stops asking for more.
        if (data.getData().isIsLastPage()) {
          scrollView.setHasLoadedAllItems();
        }
        setOnCallBack();
      } else if (data.getA() != null) {
        MainUtils.singleLogin(CommunityActionDetailActivity.this, data.getG(), data.getA() + "");
      }
      // Load-more ends in both branches, so a failed status does not leave the spinner running.
      scrollView.loadComplete();
      lvCell.loadComplete();
    }
  }

  // 邻里动态-圈子---点赞
  class CommunityLikeTask extends AsyncTask<String, Void, LikeBean> {
    @Override protected void onPreExecute() {
      super.onPreExecute();
    }

    /**
     * Only the activity id is sent, with no like state; likes() has already flipped the icon and
     * count before this runs.
     */
    @Override protected LikeBean doInBackground(String... strings) {
      String result = "";
      try {
        result = SingleOkHttpUtils.okSyncPost(CommunityActionDetailActivity.this,
            "https://community.example/regex", "r",
            PostJsonUtils.jsonToStr(1, 40003, "EQ_tel",
                MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                MainUtils.getLoginConfig(mContext).getToken(), "EQ_noticeId", id));
        Log.e(TAG, result);
      } catch (Exception e) {
        e.printStackTrace();
        SingleOkHttpUtils.httpException(e, CommunityActionDetailActivity.this);
        return null;
      }
      return FastJsonUtils.getBean(result, LikeBean.class);
    }

    @Override protected void onPostExecute(LikeBean data) {
      super.onPostExecute(data);
      // Null means the request or the parse failed; nothing else happens then.
      if (data == null) return;
      if (data.getG() != 1 && data.getA() != null) {
        MainUtils.singleLogin(CommunityActionDetailActivity.this, data.getG(), data.getA() + "");
      }
    }
  }

  // 评论点赞
  class CommentLikeTask extends AsyncTask<String, Void, LikeBean> {
    private int position;

    public CommentLikeTask(int position) {
      this.position = position;
    }

    /**
     * strings[0] is the comment id from the adapter row, sent as EQ_commentId.
     */
    @Override protected LikeBean doInBackground(String... strings) {
      String result = "";
      try {
        result = SingleOkHttpUtils.okSyncPost(CommunityActionDetailActivity.this,
            "https://community.example/regex", "r",
            PostJsonUtils.jsonToStr(1, 40007, "EQ_tel",
                MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                MainUtils.getLoginConfig(mContext).getToken(), "EQ_commentId", strings[0]));
        Log.e(TAG, result);
      } catch (Exception e) {
        e.printStackTrace();
        SingleOkHttpUtils.httpException(e, CommunityActionDetailActivity.this);
        return null;
      }
      return FastJsonUtils.getBean(result, LikeBean.class);
    }

    @Override protected void onPostExecute(LikeBean data) {
      super.onPostExecute(data);
      if (data == null) return;
      if (data.getG() != 1 && data.getA() != null) {
        MainUtils.singleLogin(CommunityActionDetailActivity.this, data.getG(), data.getA() + "");
      }
    }
  }

  // 邻里动态-圈子-回复
  class ReplyTask extends AsyncTask<String, Void, ReplyBean> {
    @Override protected void onPreExecute() {
      super.onPreExecute();
      // Runs on the UI thread before the post, so the keyboard closes as soon as send is pressed.
      KeyBoardUtils.setInit(mContext).hindKeyBorad(edContent);
    }

    @Override protected ReplyBean doInBackground(String... strings) {
      String result = "";
      try {
        // A null second argument posts a comment on the activity. Otherwise the string is the id
        // of the comment being replied to and is added as EQ_commentId to the same request type.
        if (strings[1] == null) {
          result = SingleOkHttpUtils.okSyncPost(CommunityActionDetailActivity.this,
              "https://community.example/regex", "r",
              PostJsonUtils.jsonToStr(1, 40008, "EQ_tel",
                  MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                  MainUtils.getLoginConfig(mContext).getToken(), "EQ_noticeId", id, "EQ_content",
                  strings[0]));
          LogUtils.e(TAG, "评论帖子");
        } else {
          LogUtils.e(TAG, "回复帖子");
          result = SingleOkHttpUtils.okSyncPost(CommunityActionDetailActivity.this,
              "https://community.example/regex", "r",
              PostJsonUtils.jsonToStr(1, 40008, "EQ_tel",
                  MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                  MainUtils.getLoginConfig(mContext).getToken(), "EQ_noticeId", id, "EQ_content",
                  strings[0], "EQ_commentId", strings[1]));
        }
        Log.e(TAG, result);
      } catch (Exception e) {
        e.printStackTrace();
        SingleOkHttpUtils.httpException(e, CommunityActionDetailActivity.this);
        return null;
      }
      return FastJsonUtils.getBean(result, ReplyBean.class);
    }

    @Override protected void onPostExecute(ReplyBean data) {
      super.onPostExecute(data);
      if (data == null) return;
      if (data.getG() == 1) {
        // Turns the response into a list row, so the new comment appears without reloading the
        // list.
        CommentListBean.DataBean.DatasBean newBean = new CommentListBean.DataBean.DatasBean(
            data.getData().getId(), data.getData().getMemberId(), data.getData().getContent(),
            data.getData().getNickName(), data.getData().getHeadPic(),
            data.getData().getTimeAgo(), data.getData().getLikeCount(),
            data.getData().getIsLike()
        );
        // No page has loaded yet, so a one-item adapter is created for the new comment.
        if (adapter == null) {
          List<CommentListBean.DataBean.DatasBean> list = new ArrayList<>();
          list.add(newBean);
          adapter = new CommentListAdapter(list);
          lvCell.setAdapter(adapter);
        } else {
          adapter.addItem(newBean);
        }
        // Switches back to plain comment mode, clears the field and restores the default hint.
        clickType = -1;
        edContent.setText("");
        edContent.setHint("跟您的邻居互动起来..");
        // Example: a count of 5 becomes 6 and shows 评论（6）.
        commentCounts = commentCounts + 1;
        tvComment.setText("评论（" + commentCounts + "）");
        // Unlike the other broadcasts, this one is sent whatever isHomeAction is.
        sendBroadcast(new Intent().setAction(Constants.CIRCLE_REFRESH));
      } else if (data.getA() != null) {
        MainUtils.singleLogin(CommunityActionDetailActivity.this, data.getG(), data.getA() + "");
      }
    }
  }

  // 邻里动态-圈子-详情
  class GetDetailTask extends AsyncTask<String, Void, NeighbourDetailBean> {
    @Override protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override protected NeighbourDetailBean doInBackground(String... strings) {
      String result = "";
      try {
        result = SingleOkHttpUtils.okSyncPost(CommunityActionDetailActivity.this,
            "https://community.example/regex", "r",
            PostJsonUtils.jsonPageToStr(4, 40005, 1, 10,
                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                MainUtils.getLoginConfig(mContext).getToken(), "EQ_noticeId", id));
        Log.e(TAG, result);
      } catch (Exception e) {
        e.printStackTrace();
        SingleOkHttpUtils.httpException(e, CommunityActionDetailActivity.this);
        return null;
      }
      return FastJsonUtils.getBean(result, NeighbourDetailBean.class);
    }

    /**
     * Fills the header views and sets isLike and commentCounts, which later taps and posts build
     * on.
     */
    @Override protected void onPostExecute(NeighbourDetailBean data) {
      super.onPostExecute(data);
      if (data == null) return;
      if (data.getG() == 1) {
        tvActionTitle.setText(data.getData().getTitle());
        // The content arrives as HTML and is rendered as styled text.
        tvContent.setText(Html.fromHtml(data.getData().getContent()));
        tvType.setText(data.getData().getStateStr());
        // Only the first picture is shown. A path starting with "/" gets the server host put in
        // front, while anything else is used as a full URL; for example "/a.jpg" becomes the host
        // plus "/a.jpg".
        if (data.getData().getPicUrlList() != null && !data.getData().getPicUrlList().isEmpty()) {
          if (data.getData().getPicUrlList().get(0) != null && data.getData()
              .getPicUrlList()
              .get(0)
              .startsWith("/")) {
            GlideUtils.loadDiskCacheActivity(CommunityActionDetailActivity.this,
                "https://community.example" + data.getData().getPicUrlList().get(0), ivCommunity);
          } else {
            GlideUtils.loadDiskCacheActivity(CommunityActionDetailActivity.this,
                data.getData().getPicUrlList().get(0), ivCommunity);
          }
        }
        // "0" means not liked; any other value counts as liked.
        if (data.getData().getIsLike().equals("0")) {
          isLike = false;
          Drawable rightImg = ContextCompat.getDrawable(mContext, R.mipmap.nei_like);
          // setCompoundDrawables draws nothing useful without bounds, so they are set to the
          // drawable's own size.
          rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
          tvLike.setCompoundDrawables(rightImg, null, null, null);
        } else {
          isLike = true;
          Drawable rightImg = ContextCompat.getDrawable(mContext, R.mipmap.like_select);
          rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
          tvLike.setCompoundDrawables(rightImg, null, null, null);
        }
        tvLike.setText(data.getData().getLikeCount() + "");
        tvShare.setText(data.getData().getShareCount() + "");
        tvComment.setText("评论（" + data.getData().getCommentCount() + "）");
        // Keeps the local counter in step so later posts count up from the server's figure.
        commentCounts = data.getData().getCommentCount();
      } else if (data.getA() != null) {
        MainUtils.singleLogin(CommunityActionDetailActivity.this, data.getG(), data.getA() + "");
      }
    }
  }

  @OnClick(R.id.iv_back) void ivBack() {
    finish();
  }

  @OnClick(R.id.tv_like) void likes() {
    // Repeated taps in quick succession are ignored.
    if (BtnUtils.isFastClick()) return;
    // Empty text means the detail has not loaded, so there is no count to parse yet.
    if (tvLike.getText().toString().equals("")) return;
    if (isLike) {
      isLike = false;
      Drawable rightImg = ContextCompat.getDrawable(mContext, R.mipmap.nei_like);
      rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
      tvLike.setCompoundDrawables(rightImg, null, null, null);
      // Example: a count of 12 shown as liked becomes 11 on tap; shown as not liked it would
      // become 13.
      tvLike.setText(Integer.parseInt(tvLike.getText().toString()) - 1 + "");
    } else {
      isLike = true;
      Drawable rightImg = ContextCompat.getDrawable(mContext, R.mipmap.like_select);
      rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
      tvLike.setCompoundDrawables(rightImg, null, null, null);
      tvLike.setText(Integer.parseInt(tvLike.getText().toString()) + 1 + "");
    }
    // The new like state is broadcast before the request, so the list updates at once. It is
    // skipped when the screen was opened from the home page.
    if (!isHomeAction) {
      sendBroadcast(new Intent().putExtra("pos", position)
          .putExtra("isLike", isLike)
          .putExtra("list", isSencondList)
          .setAction(Constants.COMMUNITY_LIKE));
    }
    new CommunityLikeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @OnClick(R.id.tv_share) void share() {
    if (BtnUtils.isFastClick()) return;
    // An empty share count means the detail has not loaded yet.
    if (tvShare.getText().toString().equals("")) return;
    // The summary is the content text, shortened when it is long.
    if (tvContent.getText().toString().length() > 30) {
      message = tvContent.getText().toString().substring(0, 29);
    } else {
      message = tvContent.getText().toString();
    }
    // The link is built from the activity id. Nothing is counted here; the share count only
    // changes when broadcastReceiver later gets its broadcast.
    new ShareUtils(this, Constants.SHARE_DETAIL).wechat(tvActionTitle.getText().toString(), message,
        "https://community.example" + "/share/notice_" + id);
  }

  // 邻里动态-圈子--分享
  class CircleShareTask extends AsyncTask<String, Void, LikeBean> {
    @Override protected void onPreExecute() {
      super.onPreExecute();
      // Dismissed in onPostExecute before the null check, so the dialog also closes when the
      // request fails.
      showLoadDialog("正在生成分享链接...");
    }

    @Override protected LikeBean doInBackground(String... strings) {
      String result = "";
      try {
        result = SingleOkHttpUtils.okSyncPost(CommunityActionDetailActivity.this,
            "https://community.example/regex", "r",
            PostJsonUtils.jsonToStr(1, 40016, "EQ_tel",
                MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                MainUtils.getLoginConfig(mContext).getToken(), "EQ_noticeId", id));
        Log.e(TAG, result);
      } catch (Exception e) {
        e.printStackTrace();
        SingleOkHttpUtils.httpException(e, CommunityActionDetailActivity.this);
        return null;
      }
      return FastJsonUtils.getBean(result, LikeBean.class);
    }

    @Override protected void onPostExecute(LikeBean data) {
      super.onPostExecute(data);
      dismissDialog();
      if (data == null) return;
      if (data.getG() == 1) {
        try {
          // Example: a share count of 7 becomes 8. If the text cannot be parsed, the exception is
          // caught and the count stays as shown.
          tvShare.setText((Integer.parseInt(tvShare.getText().toString()) + 1) + "");
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else if (data.getA() != null) {
        MainUtils.singleLogin(CommunityActionDetailActivity.this, data.getG(), data.getA() + "");
      }
    }
  }
}
