/*
 * Shows a pull-to-refresh list of micro-blog items. Items arrive in pages of 10, and a reply bar
 * starts hidden, with an @ button that opens the contact picker. onCreate binds the views, then
 * initTitle sets the title from the "req_type" extra and asks for the first page. requestList
 * starts an HttpTask whose result comes back to onTaskResult. That method passes it to
 * handleResponse, which replaces or extends microBlogList, the list the adapter renders, depending
 * on isRefresh. The size of each page decides whether pulling from the end of the list is enabled.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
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
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.HelperAtMeAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperAtMeBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperAtMeMicroBlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.NoDataShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博助手列表（提到我的/评论/赞）
 */
public class WeiBoHelperAtMeActivity extends AuthedActivity implements View.OnClickListener,TaskCallback{
    /**
     * Renders microBlogList; every change to that list here is followed by notifyDataSetChanged.
     */
    HelperAtMeAdapter adapter;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private RelativeLayout tipLayout;
    private NoDataShow noDataView;
    private RelativeLayout replyLayout;
    EditText inputEditText;
    /** @联系人*/
    private ImageView atImage;
    /** 发送按钮*/
    private ImageButton sendButton;
    private InputMethodManager inputMethodManager;
    /**
     * Last result from the task; onTaskResult assigns it before handleResponse reads it.
     */
    private HelperAtMeBean response;
    /**
     * Read by handleResponse: true replaces the shown items with the new page, false appends the
     * page after them.
     */
    boolean isRefresh;
    /**
     * Changed in place with clear and addAll, and onTaskResult shows the empty view whenever its
     * size is 0.
     */
    List<HelperAtMeMicroBlogBean> microBlogList = new ArrayList<HelperAtMeMicroBlogBean>();
    /** 提示语*/
    TextView hintText;
    /** 微博内容*/
    private String content;
    private final int maxLength = 140;
    /** 要求*/
    private String reqType;

    /**
     * 请求列表数据
     *
     * @param start 起始
     *
     */
    void requestList(final String start) {
            // A request is made only when checkNetwork() returns false; otherwise nothing is
            // fetched and the empty view is shown. The params are sent in order: page size "10",
            // then the start value.
            if (!checkNetwork()) {
                    List<String> params = new ArrayList<String>();
                    params.add(10 + "");
                    params.add(start);
                    HttpTask task = new HttpTask();
                    // The task's own progress display is turned off because showLoadingOverlay is
                    // used instead; onTaskResult hides that overlay.
                    task.setShowProgress(false);
                    showLoadingOverlay();
                    task.execute(this, null, params, 17);
                    task.setResultListener(this);
            } else {
                    showNoData();
            }
    }

    private void initViews() {
            inputEditText = (EditText) findViewById(R.id.message);
            atImage = (ImageView) findViewById(R.id.ai_mic);

            replyLayout = (RelativeLayout) findViewById(R.id.reply_layout);
            // The reply bar starts hidden; onKeyDown treats a visible bar as reply mode.
            replyLayout.setVisibility(View.GONE);
            sendButton = (ImageButton) findViewById(R.id.btn_im_send);
            hintText = (TextView) findViewById(R.id.weibo_text_hint);

            atImage.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            inputEditText.addTextChangedListener(new WeiBoHelperAtMeTextWatcher(this));
    }

    private void initTitle() {
        reqType = getIntent().getStringExtra("req_type");
        // A "req_type" other than "1", "2" or "3", or a missing one, leaves the title unchanged
        // but still loads the list.
        if("1".equals(reqType)){ setTitle("提到我的");
        }else if("2".equals(reqType)){  setTitle("评论");
        }else if("3".equals(reqType)){ setTitle("赞");}
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty start asks for the first page.
        requestList("");
    }

    private void initListView() {
            pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list);
            listView = pullToRefreshList.getRefreshableView();
            // Only pull-from-start is allowed until a full page has arrived; handleResponse widens
            // this to BOTH.
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefreshList.setOnRefreshListener(new WeiBoHelperAtMeRefreshListener(this));
            // The last-updated label is set once here from DeviceIdProvider's timestamp.
            pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
            listView.setDivider(null);
            adapter = new HelperAtMeAdapter(this, microBlogList,null);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new WeiBoHelperAtMeItemClickListener(this));
    }

    /**
     * 处理请求返回结果
     *
     */
    private void handleResponse() {
            // Only a success flag of "1" updates the list. Any other flag shows the empty view and
            // toasts the server's error message. A "1" with a null list changes nothing.
            if ("1".equals(response.getSuccessFlg())) {
                    if (response.getMicroBlogList() != null) {
                            // On refresh the old items are replaced; otherwise the new page is
                            // appended and the list jumps to position 20 for 20 old rows (the last
                            // old row, as the list's header row is position 0).
                            if (isRefresh) {
                                    microBlogList.clear();
                                    // The list was just cleared, so inserting at index 0 gives the
                                    // same result as appending.
                                    microBlogList.addAll(0, response.getMicroBlogList());
                                    adapter.notifyDataSetChanged();
                            } else {
                                    int start = microBlogList.size();
                                    microBlogList.addAll(response.getMicroBlogList());
                                    adapter.notifyDataSetChanged();
                                    listView.setSelection(start);
                            }
                            // A short page means the end has been reached. For example, 7 items
                            // leave only pull-from-start enabled, while exactly 10 enable BOTH so
                            // the next page can be pulled in.
                            if (response.getMicroBlogList().size() < 10) {
                                    pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                    pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                    }
            } else {
                    showNoData();
                    showToast(response.getErrorMsg());
            }
    }

    private void showNoData() {
            noDataView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onTaskResult(Message message, Object result, int what) {
            // The overlay and the refresh indicator are stopped for every result, a null one
            // included, and the empty view is hidden before the list is checked again.
            hideLoadingOverlay();
            noDataView.setVisibility(View.GONE);
            pullToRefreshList.onRefreshComplete();
            // A null result leaves the list as it was; only the empty check below runs.
            if (result != null) {
                    response = (HelperAtMeBean) result;
                    if (response != null) {
                            handleResponse();
                    }
            }
            if(microBlogList.size() == 0){
                    showNoData();
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK returns are handled. Each branch inserts text at the cursor and moves
            // the cursor past it. For example, with the cursor at 5 and friendName "li", "@li " (4
            // chars) is inserted and the cursor ends at 9.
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
                            intent = new Intent(WeiBoHelperAtMeActivity.this, SelectContactActivity.class);
                            intent.putExtra("IsFromNewBlog", "2");
                            startActivityForResult(intent,
                                    8);
                            break;
                    case R.id.btn_im_send:
                            content = inputEditText.getText().toString();
                            // Whitespace-only text counts as empty and only raises the toast.
                            if ("".equals(content.trim())) {
                                    showToast("请输入评论内容！");
                            } else {
                                    showLoadingOverlay();
                            }
                            break;
                    default:
                            break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // noDataView is bound before initTitle runs, because initTitle's request can call
            // showNoData straight away.
            setContentView(R.layout.activity_send_weibo);
            tipLayout = (RelativeLayout) findViewById(R.id.frame_layout);
            tipLayout.setOnClickListener(new WeiBoHelperAtMeClickListener(this));
            noDataView = (NoDataShow) findViewById(R.id.novalue_show);
            noDataView.setEmptyContent(R.drawable.img_msg_blank, R.string.weibo_helper_atme_novalue_hint);
            initViews();
            initListView();
            initTitle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Only the first back event is handled here; repeats from a held key go straight to
            // the superclass.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    // While replying, back closes the reply bar, clears the text and consumes the
                    // key instead of leaving the screen.
                    if (replyLayout.getVisibility() == View.VISIBLE) {
                            // 回复状态返回恢复默认状态
                            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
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
                    case android.R.id.home:
                            // The action-bar up arrow behaves like the back key.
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
