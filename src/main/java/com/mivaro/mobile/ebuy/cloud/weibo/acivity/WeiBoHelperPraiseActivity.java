/*
 * Shows a pull-to-refresh list of BlogPraiseBean entries with a reply input bar. onCreate wires
 * the views, picks the title from the req_type extra and starts the first load. Results arrive in
 * onTaskResult, which replaces or appends rows in praiseList depending on isRefresh and shows the
 * empty view whenever no row remains. onActivityResult inserts chosen topics and mentions at the
 * cursor, and the back key closes an open reply bar before it leaves the screen.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.PraiseListAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogPraiseBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperPraiseBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.NoDataShow;

import java.util.ArrayList;
import java.util.List;

public class WeiBoHelperPraiseActivity extends AuthedActivity implements TaskCallback {

    /**
     * Holds the req_type intent extra. "1", "2" and "3" each set a title; any other value leaves
     * the default one.
     */
    private String requestType;
    EditText contentEdit;
    private RelativeLayout replyBar;
    TextView counterView;
    RelativeLayout tipLayout;
    private TextView tipText;
    private String replyText;
    private String mentionText = "";
    private String topicText = "";
    private String emojiText = "";
    private final int maxLength = 140;
    private InputMethodManager inputMethodManager;
    private PullToRefreshListView refreshList;
    private ListView listView;
    PraiseListAdapter adapter;
    /**
     * Holds the last response passed to onTaskResult; showPraiseList reads its flag, list and
     * error text.
     */
    private HelperPraiseBean praiseData;
    /**
     * The same list object backs PraiseListAdapter, so every change is followed by
     * notifyDataSetChanged.
     */
    List<BlogPraiseBean> praiseList = new ArrayList<BlogPraiseBean>();
    /**
     * Chooses in showPraiseList whether a response replaces (true) or extends (false) praiseList.
     * This activity's own code never assigns it, so it starts false.
     */
    boolean isRefresh;
    private NoDataShow noDataView;

    private Handler handler = new WeiBoHelperPraiseHandler(this);


    /**
     * When checkNetwork() is true, nothing is requested and only the empty view is shown. Otherwise
     * the request asks for a page of 10 items for the given blog id, and the result comes back
     * through onTaskResult.
     */
    void loadPraises(String blogId){
        if(checkNetwork()){
            showNoData();
            return;
        }
        List<String> params = new ArrayList<String>();
        params.add("10");
        params.add(blogId);
        HttpTask loadTask = new HttpTask();
        loadTask.setShowProgress(false);
        // HttpTask's own progress display is turned off in favour of the activity overlay, which
        // onTaskResult hides when the response arrives.
        showLoadingOverlay();
        loadTask.execute(this, null, params, 18);
        loadTask.setResultListener(this);
    }

    /**
     * Binds the reply views and keeps the reply bar hidden at start. The text watcher receives
     * this activity so it can reach contentEdit and counterView.
     */
    private void initInput(){
        contentEdit = (EditText) findViewById(R.id.edit_content);
        replyBar = (RelativeLayout) findViewById(R.id.bar_reply);
        replyBar.setVisibility(View.GONE);
        counterView = (TextView) findViewById(R.id.text_count);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        contentEdit.addTextChangedListener(new WeiBoHelperPraiseTextWatcher(this));
    }


    /**
     * Runs after a send. It shows the status tip, hides the keyboard, empties the draft's text
     * parts and the edit box, and hides the reply bar.
     */
    final void resetInput(){
        showSendResult();
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        mentionText = "";
        topicText = "";
        emojiText = "";
        replyText = "";
        contentEdit.setText("");

        replyBar.setVisibility(View.GONE);
    }

    private void initTitleAndLoad(){
        requestType = getIntent().getStringExtra("req_type");
        if("1".equals(requestType)){
            setTitle("提到我的");
        } else if("2".equals(requestType)){
            setTitle("评论");
        } else if("3".equals(requestType)){
            setTitle("赞");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The first load passes an empty blog id.
        loadPraises("");
    }

    private void initListView(){
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        listView = refreshList.getRefreshableView();
        // The list starts with pull-down only; showPraiseList enables both directions once a full
        // page of 10 arrives.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setOnRefreshListener(new WeiBoHelperPraiseRefreshListener(this));
        refreshList.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
        listView.setDivider(null);
        adapter = new PraiseListAdapter(this, praiseList, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WeiBoHelperPraiseItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weibo_helper_praises);
        tipLayout = (RelativeLayout) findViewById(R.id.layout_task_tip);
        tipLayout.setOnClickListener(new WeiBoHelperPraiseClickListener(this));
        noDataView = (NoDataShow) findViewById(R.id.no_data_show);
        noDataView.setEmptyContent(R.drawable.nearby_no_result, R.string.no_blog_tips);
        initInput();
        initListView();
        tipText = (TextView) findViewById(R.id.text_task_tip);
        // initTitleAndLoad runs last because loadPraises may call showNoData at once, which needs
        // noDataView. Its results also use refreshList and adapter, which are set up just above.
        initTitleAndLoad();
    }

    private void showSendResult(){
        // Both messages are non-empty constants, so both blocks run. The tip ends showing the
        // second text, and a runnable from each block is posted to run 2000 ms later.
        String errorMsg = "发送失败";
        if(!TextUtils.isEmpty(errorMsg)){
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(errorMsg);
            tipLayout.postDelayed(new WeiBoHelperPraiseHideRunnable(this), 2000);
        } else {
            tipLayout.setVisibility(View.GONE);
        }

        String successMsg = "发送成功";
        if(!TextUtils.isEmpty(successMsg)){
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(successMsg);
            tipLayout.postDelayed(new WeiBoHelperPraiseDelayRunnable(this), 2000);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch inserts the picked name at the cursor and moves the cursor past it. Codes 7
        // and 8 add the full "#topic# " or "@name " form, while codes 10 and 9 add only the name
        // with its closing "# " or space. For example, with the cursor at 4, code 7 and topic
        // "abc", "#abc# " (six characters) is inserted and the cursor moves to 10.
        if (resultCode == RESULT_OK) {
            if(requestCode == 7){
                String topic = data.getStringExtra("topicName");
                int position = contentEdit.getSelectionStart();
                Editable editable = contentEdit.getEditableText();
                String text = "#"+topic+"# ";
                editable.insert(position, text);
                contentEdit.setSelection(position + text.length());
            }else if(requestCode == 8){
                String classify = data.getStringExtra("friendName");
                int position = contentEdit.getSelectionStart();
                Editable editable = contentEdit.getEditableText();
                String text = "@"+classify+" ";
                editable.insert(position, text);
                contentEdit.setSelection(position + text.length());
            } else if(requestCode == 10){
                String topic = data.getStringExtra("topicName");
                int position = contentEdit.getSelectionStart();
                Editable editable = contentEdit.getEditableText();
                String text = topic+"# ";
                editable.insert(position, text);
                contentEdit.setSelection(position + text.length());
            }else if(requestCode == 9){
                String classify = data.getStringExtra("friendName");
                int position = contentEdit.getSelectionStart();
                Editable editable = contentEdit.getEditableText();
                String text = classify+" ";
                editable.insert(position, text);
                contentEdit.setSelection(position + text.length());
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the reply bar is showing hides the keyboard, clears the draft
        // and the bar, and consumes the event. Repeated presses, other keys, and back with no
        // reply bar go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(replyBar.getVisibility() == View.VISIBLE){
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                mentionText = "";
                topicText = "";
                emojiText = "";
                replyText = "";
                contentEdit.setText("");

                replyBar.setVisibility(View.GONE);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPraiseList(){
        // A successFlg other than "1" shows the empty view and a toast with the server's error
        // text. A success with a null infoList leaves the list unchanged.
        if("1".equals(praiseData.successFlg)){
            if(praiseData.infoList != null){
                // A refresh replaces the list. Otherwise the page is appended and the list scrolls
                // to the last old row (the list's header row is position 0).
                if(isRefresh){
                    praiseList.clear();
                    praiseList.addAll(0, praiseData.infoList);
                    adapter.notifyDataSetChanged();
                } else {
                    int start = praiseList.size();
                    praiseList.addAll(praiseData.infoList);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(start);
                }

                // A page shorter than 10 is treated as the last one, so pull-up is turned off; a
                // full page of 10 allows both directions.
                if(praiseData.infoList.size() < 10){
                    refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        } else {
            showNoData();
            showToast(praiseData.errorMsg);
        }
    }

    private void showNoData (){
        noDataView.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

    @Override
    public void onTaskResult(Message msg, Object data, int code) {
        // The overlay, empty view and refresh spinner are always cleared first, whatever the
        // response, so a failed request doesn't leave them stuck.
        hideLoadingOverlay();
        noDataView.setVisibility(View.GONE);
        refreshList.onRefreshComplete();
        // A null result keeps the current rows as they are.
        if(data != null){
            praiseData = (HelperPraiseBean) data;
            if(praiseData != null) {
                showPraiseList();
            }
        }
        // The empty view returns whenever praiseList ends up empty, including after a first page
        // with no rows.
        if(praiseList.size() == 0){
            showNoData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
