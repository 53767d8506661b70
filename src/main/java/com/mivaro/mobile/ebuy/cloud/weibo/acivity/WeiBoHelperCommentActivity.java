/*
 * Lists comments in pages of 10 with pull-to-refresh and lets the user reply to one of them
 * through a bottom reply bar. onCreate binds the views, then initTitle sets the title from
 * "req_type" and requests the first page. onTaskResult hands each result to handleResponse, which
 * replaces or extends commentList, the list the adapter renders. The adapter gets this activity as
 * its ReplyCallback, so onReply opens the reply bar for a chosen comment. sendComment then posts
 * the typed text through ApiClient with the stored blog id and comment id. Unsent text is kept per
 * comment id in draftMap when switching comments or leaving reply mode with back, and onDestroy
 * empties the map.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.CommentListAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.ReplyCallback;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperCommnetBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.NoDataShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智能助手评论列表
 */
public class WeiBoHelperCommentActivity extends AuthedActivity implements View.OnClickListener,TaskCallback,ReplyCallback {


    CommentListAdapter adapter;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    RelativeLayout tipLayout;
    private NoDataShow noDataView;
    private RelativeLayout replyLayout;
    /** 回复用户名*/
    private String replyUserName = "";
    /** 回复用户id*/
    private String replyUserId = "";
    /** 回复内容id*/
    String replyCommentId = "";
    /** 回复输入*/
    EditText inputEditText;
    /** @联系人*/
    private ImageView atImage;
    /** 发送按钮*/
    private ImageButton sendButton;
    private InputMethodManager inputMethodManager;
    /**
     * Last result from the task; onTaskResult assigns it before handleResponse reads it.
     */
    private HelperCommnetBean response;

    /**
     * Read by handleResponse: true replaces the shown comments with the new page, false appends
     * the page after them.
     */
    boolean isRefresh;
    List<BlogCommentBean> commentList = new ArrayList<BlogCommentBean>();
    /** 提示语*/
    TextView hintText;
    /** 输入内容*/
    private String content;
    /**
     * sendComment rejects text longer than this many chars: 140 is accepted and 141 is refused.
     */
    private final int maxLength = 140;
    /** 提示*/
    private TextView tipText;
    /**
     * Maps a comment id to the unsent text typed for it. Before the first reply the key is "",
     * because replyCommentId starts empty.
     */
    HashMap<String,String> draftMap = new HashMap<String,String>();
    RelativeLayout rootLayout;
    /** 要求*/
    private String reqType;

    /**
     * 请求评论列表数据
     *
     * @param start 起始
     *
     */
    void requestList(final String start) {
            // A request is made only when checkNetwork() returns false; otherwise nothing is
            // fetched and the empty view is shown. The params are sent as page size "10" followed
            // by the start value.
            if (!checkNetwork()) {
                    List<String> params = new ArrayList<String>();
                    params.add(10 + "");
                    params.add(start);
                    HttpTask task = new HttpTask();
                    task.setShowProgress(false);
                    showLoadingOverlay();
                    task.execute(this, null, params, 19);
                    task.setResultListener(this);
            } else {
                    showNoData();
            }
    }

    private void initViews() {
            rootLayout = (RelativeLayout) findViewById(R.id.root);
            inputEditText = (EditText) findViewById(R.id.message);
            atImage = (ImageView) findViewById(R.id.ai_mic);
            replyLayout = (RelativeLayout) findViewById(R.id.reply_layout);
            // The reply bar stays hidden until onReply shows it.
            replyLayout.setVisibility(View.GONE);
            sendButton = (ImageButton) findViewById(R.id.btn_im_send);
            hintText = (TextView) findViewById(R.id.weibo_text_hint);
            atImage.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            inputEditText.addTextChangedListener(new WeiBoHelperCommentTextWatcher(this));
    }

    @Override
    public void onReply(String blogId, String userName, String userId, String commentId) {
            // The current text is saved under the previous comment id before switching. For
            // example, typing "hi" for comment A and then tapping reply on B stores A -> "hi", and
            // returning to A brings "hi" back.
            draftMap.put(this.replyCommentId,inputEditText.getText().toString());
            // This is the only place inputMethodManager is assigned. The reply bar becomes visible
            // only here, so onKeyDown's reply branch runs after this assignment.
            inputMethodManager = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            replyUserName = userName;
            // the reply goes to the comment's blog: sendComment sends this as its id
            replyUserId = blogId;
            replyCommentId = commentId;
            inputEditText.setText("");
            if(TextUtils.isEmpty(commentId)){
            }
            replyLayout.setVisibility(View.VISIBLE);
            // With a null userName the hint is not changed and no draft is restored, so the input
            // stays empty.
            if(userName != null ){
                    inputEditText.setHint("回复" + replyUserName + ":");
                    // A comment with no saved draft gives null here, which the text view shows as
                    // empty text.
                    inputEditText.setText(draftMap.get(this.replyCommentId));
                    // Puts the cursor after the restored draft, e.g. at 2 for "hi".
                    inputEditText.setSelection(inputEditText.getText().toString().length());
            }
            inputEditText.requestFocus();
            // Toggling the soft input raises the keyboard for the input that just took focus.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void sendComment() {
            // Same network rule as requestList: nothing is sent unless checkNetwork() returns
            // false.
            if(!checkNetwork()){
                    content = inputEditText.getText().toString();
                    if ("".equals(content.trim())) {
                            showToastRes(R.string.weibo_helper_atme_contetn_not_null);
                            return;
                    } else if(content.length() > maxLength) {
                            showToastRes(R.string.weibo_helper_atme_comment_max_length_hint);
                            return;
                    }
                    showLoadingOverlay();
                    // replyUserId holds the blog id set in onReply and replyCommentId the comment
                    // id; the result goes to the WeiBoHelperCommentCallback built with this
                    // activity.
                    ApiClient.getInstance().addComment(replyUserId, content, replyCommentId, new WeiBoHelperCommentCallback(this));
            }
    }

    /**
     * Ends reply mode and clears the reply target and text. Unlike the back key, it stores no
     * draft, so any earlier draft for the comment stays in draftMap.
     */
    final void resetInput() {
            showSendTip();
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            replyUserName = "";
            replyUserId = "";
            replyCommentId = "";
            content = "";
            inputEditText.setText("");
            replyLayout.setVisibility(View.GONE);
    }

    private void initTitle() {
        reqType = getIntent().getStringExtra("req_type");
        if("1".equals(reqType)){ setTitle("提到我的");
        }else if("2".equals(reqType)){  setTitle("评论");
        }else if("3".equals(reqType)){ setTitle("赞");}
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        requestList("");
    }

    private void initListView() {
            pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list);
            listView = pullToRefreshList.getRefreshableView();
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefreshList.setOnRefreshListener(new WeiBoHelperCommentRefreshListener(this));
            pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
            listView.setDivider(null);
            adapter = new CommentListAdapter(this, commentList, this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new WeiBoHelperCommentItemClickListener(this));
    }

    /**
     * Makes tipLayout visible with a status text in tipText and posts runnables to run on it 2000
     * ms later; tipText must already be bound, which onCreate does before any request.
     */
    private void showSendTip() {
            if(!TextUtils.isEmpty("发送失败")){
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText("发送失败");
                    tipLayout.postDelayed(new WeiBoHelperCommentHideRunnable(this), 2000L);
            }else{
                    tipLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty("发送成功")){
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText("发送成功");
                    tipLayout.postDelayed(new WeiBoHelperCommentDelayRunnable(this), 2000L);
            }
    }

    /**
     * 处理请求返回结果
     *
     */
    private void handleResponse() {
            // Only a success flag of "1" updates the list. Any other flag shows the empty view and
            // toasts errorMsg. A "1" with a null infoList changes nothing.
            if ("1".equals(response.successFlg)) {
                    if (response.infoList != null) {
                            if (isRefresh) {
                                    commentList.clear();
                                    commentList.addAll(0, response.infoList);
                                    adapter.notifyDataSetChanged();
                            } else {
                                    // Appended rows start at the old size, and the list is
                                    // scrolled there so the new page follows what was already
                                    // shown.
                                    int start = commentList.size();
                                    commentList.addAll(response.infoList);
                                    adapter.notifyDataSetChanged();
                                    listView.setSelection(start);
                            }
                            // A page of fewer than 10 comments means the end was reached, so only
                            // pull-from-start stays enabled. A full page of 10 enables BOTH so the
                            // next one can be pulled in.
                            if (response.infoList.size() < 10) {
                                    pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                    pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                    }
            } else {
                    showNoData();
                    showToast(response.errorMsg);
            }
    }

    private void showNoData() {
            noDataView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onTaskResult(Message message, Object result, int what) {
            hideLoadingOverlay();
            // As in the mention list, the empty view is hidden first and shown again below if the
            // list stays empty.
            pullToRefreshList.onRefreshComplete();
            noDataView.setVisibility(View.GONE);
            // A null result leaves commentList unchanged; only the empty check below runs.
            if (result != null) {
                    response = (HelperCommnetBean) result;
                    if (response != null) {
                            handleResponse();
                    }
            }
            if(commentList.size() == 0){
                    showNoData();
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Each branch inserts the returned name at the cursor and moves the cursor past it.
            // For example, "#tag# " inserted at 3 leaves the cursor at 9.
            if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 7) {
                            String topicName = data.getStringExtra("topicName");
                            int start = inputEditText.getSelectionStart();
                            Editable editable = inputEditText.getEditableText();
                            topicName = "#" + topicName + "# ";
                            editable.insert(start, topicName);
                            inputEditText.setSelection(start + topicName.length());
                    }else if (requestCode == 8) {
                            String friendName = data.getStringExtra("friendName");
                            int start = inputEditText.getSelectionStart();
                            Editable editable = inputEditText.getEditableText();
                            friendName = "@" + friendName + " ";
                            editable.insert(start, friendName);
                            inputEditText.setSelection(start + friendName.length());
                    } else if (requestCode == 10) {
                            String topicName = data.getStringExtra("topicName");
                            int start = inputEditText.getSelectionStart();
                            Editable editable = inputEditText.getEditableText();
                            topicName =  topicName + "# ";
                            editable.insert(start, topicName);
                            inputEditText.setSelection(start + topicName.length());
                    } else if (requestCode == 9) {
                            String friendName = data.getStringExtra("friendName");
                            int start = inputEditText.getSelectionStart();
                            Editable editable = inputEditText.getEditableText();
                            friendName =  friendName +" ";
                            editable.insert(start, friendName);
                            inputEditText.setSelection(start +friendName.length());
                    }
            }
    }

    @Override
    public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                    // Opens the contact picker with request code 8, so the chosen name comes back
                    // through onActivityResult as "@name ".
                    case R.id.ai_mic:
                            intent = new Intent(WeiBoHelperCommentActivity.this, SelectContactActivity.class);
                            intent.putExtra("IsFromNewBlog", "2");
                            startActivityForResult(intent,
                                    8);
                            break;
                    case R.id.btn_im_send:
                            sendComment();
                            break;
                    default:
                            break;
            }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_send_weibo);
            tipLayout = (RelativeLayout) findViewById(R.id.frame_layout);
            tipLayout.setOnClickListener(new WeiBoHelperCommentClickListener(this));
            noDataView = (NoDataShow) findViewById(R.id.novalue_show);
            // noDataView is bound before initTitle because initTitle's request can call showNoData
            // at once.
            noDataView.setEmptyContent(R.drawable.img_msg_blank, R.string.weibo_helper_comment_novalue_hint);
            initViews();
            initListView();
            // tipText is bound after the list setup but before initTitle triggers the first
            // request.
            tipText = (TextView) findViewById(R.id.frame_layout_content);
            initTitle();
    }

    @Override
    public void onDestroy() {
            super.onDestroy();
            // Drafts live only as long as this activity; they are dropped here.
            draftMap.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    // While replying, back closes the bar and consumes the key instead of leaving
                    // the screen.
                    if (replyLayout.getVisibility() == View.VISIBLE) {
                            // 回复状态返回恢复默认状态
                            draftMap.put(replyCommentId,inputEditText.getText().toString());
                            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                            replyUserName = "";
                            replyUserId = "";
                            replyCommentId = "";
                            content = "";
                            inputEditText.setText("");
                            replyLayout.setVisibility(View.GONE);
                            return true;
                    }
                    return super.onKeyDown(keyCode, event);
            }else {
                    return super.onKeyDown(keyCode, event);
            }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
            switch (item.getItemId()) {
                    // The action-bar up arrow behaves like the back key.
                    case android.R.id.home:
                            onBackPressed();
                            return true;
                    default:
                            return super.onMenuItemSelected(featureId, item);
            }
    }

    @Override
    protected void onResume() {
            super.onResume();
    }
}
