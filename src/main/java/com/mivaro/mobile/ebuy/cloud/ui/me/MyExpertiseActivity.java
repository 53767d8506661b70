/*
 * Lets the user choose up to five expertise topics and save them. Each change to the search box
 * sends a label search through ApiClient, and the matches fill the result list. Tapping a match
 * adds it to or removes it from expertises, which is drawn in five fixed slots. The starting
 * selection comes from the "expertise" parcelable list extra and is drawn by showTopics; later
 * single changes go through updateTopics. The OK menu item sends the joined ids through HttpTask
 * action 7, and on success it stores the labels in the session's AccountInfo and returns the
 * joined titles to the caller.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogTopicRespone;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.UserNameCard.Label;
import com.mivaro.mobile.ebuy.cloud.client.http.ASNHttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.TopicListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.KeepExpertiseBean;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加擅长
 */

public class MyExpertiseActivity extends AuthedActivity implements TaskCallback {

    HorizontalScrollView topicScroll;
    EditText searchInput;
    ImageView clearButton;
    /**
     * Current selection in display order: slot n shows element n-1. It starts as the caller's
     * extra, and both click listeners change it in place.
     */
    ArrayList<BlogTopicBean> expertises;
    BlogTopicRespone blogTopicResponse;
    RelativeLayout resultLayout;
    TopicListAdapter adapter;
    private ListView topicListView;
    private LinearLayout topic1Layout, topic2Layout, topic3Layout, topic4Layout, topic5Layout;
    private TextView topic1Text, topic2Text, topic3Text, topic4Text, topic5Text;
    private Button topic1Button, topic2Button, topic3Button, topic4Button, topic5Button;
    private TextView emptyText;
    private MenuItem saveMenuItem;
    /**
     * Result of the last save request, cast from the HttpTask result in onTaskResult.
     */
    private KeepExpertiseBean keepBean;
    /**
     * Comma-joined ids of the selection, rebuilt from empty on each saveExpertise call.
     */
    private String idsJoined = "";
    /**
     * Slash-joined titles, returned to the caller as the "speciality" extra after a successful
     * save.
     */
    private String titlesJoined = "";
    /**
     * Main-thread handler used only to defer the slot scroll in updateTopics.
     */
    private Handler handler = new Handler();

    /**
     * Toggles the tapped search result in the selection, matching by id. An id already present is
     * removed and a new one is appended. Once the selection holds five entries, every tap only
     * shows the limit toast, including a tap on a topic that is already chosen.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes selectedTopics, the list the search result adapter was built over.
            String topic = selectedTopics.get(position).getTopicTitle();
            String topicId = selectedTopics.get(position).getId();
            // 循环判断，如果有就删除，如果没有就添加
            if (expertises != null && expertises.size() != 0) {
                if (expertises.size() == 5) {
                    showToast("我的擅长最多选择5个哦");
                    return;
                }
                // Index of the matching entry; it is read only when isDelete ends true.
                int count = 0;
                boolean isDelete = false;
                for (int i = 0; i < expertises.size(); i++) {
                    if (topicId.equals(expertises.get(i).getId())) {// 重复
                        isDelete = true;
                        count = i;
                        break;
                    } else {
                        isDelete = false;
                    }
                }
                if (isDelete) {
                    expertises.remove(count);
                } else {
                    BlogTopicBean bean = new BlogTopicBean();
                    bean.setTopicTitle(topic);
                    bean.setId(topicId);
                    expertises.add(bean);
                }
                // 更新选中的话题
                updateTopics(expertises, isDelete);
            } else {
                // An empty selection is drawn from scratch, which puts the first topic into slot
                // 1.
                BlogTopicBean bean = new BlogTopicBean();
                bean.setTopicTitle(topic);
                bean.setId(topicId);
                expertises.add(bean);
                showTopics(expertises);
            }
        }

    };
    /**
     * Draws the whole selection. With n topics, slots 1 to min(n, 5) get the first titles and
     * become visible, and the empty text hides. With none, all five slots hide and the empty text
     * shows. Slots above n are not touched, so they keep whatever visibility they had.
     */
    private void showTopics(List<BlogTopicBean> topics) {
        if (topics.size() == 0) {
            topic1Layout.setVisibility(View.GONE);
            topic2Layout.setVisibility(View.GONE);
            topic3Layout.setVisibility(View.GONE);
            topic4Layout.setVisibility(View.GONE);
            topic5Layout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

        } else if (topics.size() == 1) {
            topic1Layout.setVisibility(View.VISIBLE);
            topic1Text.setText(topics.get(0).getTopicTitle());
            emptyText.setVisibility(View.GONE);
        } else if (topics.size() == 2) {
            topic1Layout.setVisibility(View.VISIBLE);
            topic1Text.setText(topics.get(0).getTopicTitle());
            topic2Layout.setVisibility(View.VISIBLE);
            topic2Text.setText(topics.get(1).getTopicTitle());
            emptyText.setVisibility(View.GONE);
        } else if (topics.size() == 3) {
            topic1Layout.setVisibility(View.VISIBLE);
            topic1Text.setText(topics.get(0).getTopicTitle());
            topic2Layout.setVisibility(View.VISIBLE);
            topic2Text.setText(topics.get(1).getTopicTitle());
            topic3Layout.setVisibility(View.VISIBLE);
            topic3Text.setText(topics.get(2).getTopicTitle());
            emptyText.setVisibility(View.GONE);
        } else if (topics.size() == 4) {
            topic1Layout.setVisibility(View.VISIBLE);
            topic1Text.setText(topics.get(0).getTopicTitle());
            topic2Layout.setVisibility(View.VISIBLE);
            topic2Text.setText(topics.get(1).getTopicTitle());
            topic3Layout.setVisibility(View.VISIBLE);
            topic3Text.setText(topics.get(2).getTopicTitle());
            topic4Layout.setVisibility(View.VISIBLE);
            topic4Text.setText(topics.get(3).getTopicTitle());
            emptyText.setVisibility(View.GONE);
        } else if (topics.size() >= 5) {
            topic1Layout.setVisibility(View.VISIBLE);
            topic1Text.setText(topics.get(0).getTopicTitle());
            topic2Layout.setVisibility(View.VISIBLE);
            topic2Text.setText(topics.get(1).getTopicTitle());
            topic3Layout.setVisibility(View.VISIBLE);
            topic3Text.setText(topics.get(2).getTopicTitle());
            topic4Layout.setVisibility(View.VISIBLE);
            topic4Text.setText(topics.get(3).getTopicTitle());
            topic5Layout.setVisibility(View.VISIBLE);
            topic5Text.setText(topics.get(4).getTopicTitle());
            emptyText.setVisibility(View.GONE);
        }

    }
    /**
     * Adjusts the slots after one add or remove, given the new count. After a removal the list has
     * shifted left, so titles 1 to count are rewritten and slot count+1 is hidden. After an
     * addition, only slot count is shown and filled. Example: with three topics, deleting the
     * second leaves count 2, so slot 3 hides and slots 1 and 2 now show the old first and third
     * titles.
     */
    void updateTopics(List<BlogTopicBean> topics, boolean isDelete) {
        int count = topics.size();
        // A count of zero follows a removal from one, so only slot 1 needs hiding.
        if (count == 0) {
            topic1Layout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else if (count == 1) {
            if (isDelete) {
                topic2Layout.setVisibility(View.GONE);
                topic1Text.setText(topics.get(0).getTopicTitle());
            } else {
                topic1Layout.setVisibility(View.VISIBLE);
                topic1Text.setText(topics.get(0).getTopicTitle());
            }
            emptyText.setVisibility(View.GONE);
        } else if (count == 2) {
            if (isDelete) {
                topic3Layout.setVisibility(View.GONE);
                topic1Text.setText(topics.get(0).getTopicTitle());
                topic2Text.setText(topics.get(1).getTopicTitle());

            } else {
                topic2Layout.setVisibility(View.VISIBLE);
                topic2Text.setText(topics.get(1).getTopicTitle());
            }
            emptyText.setVisibility(View.GONE);
        } else if (count == 3) {
            if (isDelete) {
                topic4Layout.setVisibility(View.GONE);
                topic1Text.setText(topics.get(0).getTopicTitle());
                topic2Text.setText(topics.get(1).getTopicTitle());
                topic3Text.setText(topics.get(2).getTopicTitle());
            } else {
                topic3Layout.setVisibility(View.VISIBLE);
                topic3Text.setText(topics.get(2).getTopicTitle());
            }
            emptyText.setVisibility(View.GONE);
        } else if (count == 4) {
            if (isDelete) {
                topic5Layout.setVisibility(View.GONE);
                topic1Text.setText(topics.get(0).getTopicTitle());
                topic2Text.setText(topics.get(1).getTopicTitle());
                topic3Text.setText(topics.get(2).getTopicTitle());
                topic4Text.setText(topics.get(3).getTopicTitle());
            } else {
                topic4Layout.setVisibility(View.VISIBLE);
                topic4Text.setText(topics.get(3).getTopicTitle());
            }
            emptyText.setVisibility(View.GONE);
        } else if (count == 5) {
            topic5Layout.setVisibility(View.VISIBLE);
            topic5Text.setText(topics.get(4).getTopicTitle());
            emptyText.setVisibility(View.GONE);
        }
        // Posted so that the scroll calls run after the current event has finished and the slot
        // changes above are in the layout queue.
        handler.post(new Runnable() {
            public void run() {
                topicScroll.fullScroll(View.FOCUS_RIGHT);
                topicScroll.scrollTo(0, topicScroll.getTop());
            }
        });
    }
    /**
     * Maps a slot's remove button to that slot's text view, then removes the first selected topic
     * whose title equals the text.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            TextView topicText;
            switch (v.getId()) {
                case R.id.topic1_b:
                    topicText = topic1Text;
                    break;
                case R.id.topic2_b:
                    topicText = topic2Text;
                    break;
                case R.id.topic3_b:
                    topicText = topic3Text;
                    break;
                case R.id.topic4_b:
                    topicText = topic4Text;
                    break;
                case R.id.topic5_b:
                    topicText = topic5Text;
                    break;
                // Clicks from any other view are ignored.
                default:
                    return;
            }
            // 删除对应的话题
            String topic = topicText.getText().toString();
            boolean isDelete = false;
            if (null != expertises && 0 != expertises.size()) {
                for (int i = 0; i < expertises.size(); i++) {
                    if (expertises.get(i).getTopicTitle().equals(topic)) {
                        expertises.remove(i);
                        isDelete = true;
                        break;
                    }
                }
            }
            // If no title matched, isDelete stays false and updateTopics just shows the last slot
            // again for the unchanged count.
            updateTopics(expertises, isDelete);
        }
    };
    /**
     * Current search results. The adapter is built over this list, and the code refreshes the view
     * by clearing and refilling the list in place and then calling notifyDataSetChanged.
     */
    List<BlogTopicBean> selectedTopics = new ArrayList<BlogTopicBean>();

    /**
     * An empty query clears the results without a request. A response changes the view only on
     * HTTP 200: a non-empty label list replaces the results and shows the panel and clear button,
     * while an empty or missing list clears them. A failure leaves the previous results in place.
     */
    final void searchLabels(String content, String type) {
        if (TextUtils.isEmpty(content)) {
            clearSearch();
            return;
        }
        ApiClient.getInstance().searchLabels(content, type, new ASNHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (statusCode == HttpStatus.SC_OK) {
                    blogTopicResponse = new BlogTopicRespone();
                    blogTopicResponse.parseData(statusCode, content);
                    if (null != blogTopicResponse.getLabelList() && 0 != blogTopicResponse.getLabelList().size()) {
                        resultLayout.setVisibility(View.VISIBLE);
                        selectedTopics.clear();
                        selectedTopics.addAll(blogTopicResponse.getLabelList());
                        adapter.notifyDataSetChanged();
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
            }
        });
    }

    /**
     * Must run before showTopics, bindSearchInput and initAdapter in onCreate, because those use
     * the views looked up here. All five remove buttons share clickListener.
     */
    private void initViews() {
        topicListView = (ListView) findViewById(R.id.topic_list);
        searchInput = (EditText) findViewById(R.id.search_input);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        topic1Layout = (LinearLayout) findViewById(R.id.topic1_l);
        topic1Text = (TextView) findViewById(R.id.topic1_tv);
        topic1Button = (Button) findViewById(R.id.topic1_b);
        topic2Layout = (LinearLayout) findViewById(R.id.topic2_l);
        topic2Text = (TextView) findViewById(R.id.topic2_tv);
        topic2Button = (Button) findViewById(R.id.topic2_b);
        topic3Layout = (LinearLayout) findViewById(R.id.topic3_l);
        topic3Text = (TextView) findViewById(R.id.topic3_tv);
        topic3Button = (Button) findViewById(R.id.topic3_b);
        topic4Layout = (LinearLayout) findViewById(R.id.topic4_l);
        topic4Text = (TextView) findViewById(R.id.topic4_tv);
        topic4Button = (Button) findViewById(R.id.topic4_b);
        topic5Layout = (LinearLayout) findViewById(R.id.topic5_l);
        topic5Text = (TextView) findViewById(R.id.topic5_tv);
        topic5Button = (Button) findViewById(R.id.topic5_b);
        topicScroll = (HorizontalScrollView) findViewById(R.id.topic_scrollview);
        resultLayout = (RelativeLayout) findViewById(R.id.result_l);
        emptyText = (TextView) findViewById(R.id.empty_tv);

        topicListView.setOnItemClickListener(itemClickListener);
        topic1Button.setOnClickListener(clickListener);
        topic2Button.setOnClickListener(clickListener);
        topic3Button.setOnClickListener(clickListener);
        topic4Button.setOnClickListener(clickListener);
        topic5Button.setOnClickListener(clickListener);
    }

    private void initAdapter() {
        adapter = new TopicListAdapter(this, selectedTopics);
        topicListView.setAdapter(adapter);
    }

    private void bindSearchInput() {
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each change sends a search with the trimmed box text and an empty type. Emptying the
            // box therefore clears the results.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = searchInput.getText().toString().trim();
                String type = "";
                searchLabels(key, type);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The null checks matter because the text watcher is bound before initAdapter runs, so adapter
     * may still be null on an early call.
     */
    final void clearSearch() {
        resultLayout.setVisibility(View.GONE);
        if (null != selectedTopics && null != adapter) {
            selectedTopics.clear();
            adapter.notifyDataSetChanged();
        }
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Example: topics A (id 11) and B (id 12) give titlesJoined "A/B" and idsJoined "11,12". An
     * empty selection leaves both strings empty. The request is sent only when checkNetwork()
     * returns false, as a one-element list holding the joined ids.
     */
    private void saveExpertise() {
        idsJoined = "";
        titlesJoined = "";
        BlogTopicBean bean;
        for (int i = 0; i < expertises.size(); i++) {
            bean = expertises.get(i);
            if (i != expertises.size() - 1) {
                titlesJoined += bean.getTopicTitle() + "/";
                idsJoined += bean.getId() + ",";

            } else {
                titlesJoined += bean.getTopicTitle();
                idsJoined += bean.getId();

            }
        }
        if (!checkNetwork()) {
            List<String> expertise = new ArrayList<String>();
            expertise.add(idsJoined);
            HttpTask task = new HttpTask();
            task.setShowProgress(false);
            showLoadingOverlay();
            task.execute(this, null, expertise, Integer.valueOf(7));
            task.setResultListener(this);
        }
    }

    /**
     * A null result only hides the overlay. A success flag of "1" rebuilds the session's specialty
     * labels from expertises, saves the account info, and returns the titles with RESULT_OK. Any
     * other flag keeps the screen open and shows the server's error message.
     */
    @Override
    public void onTaskResult(Message msg, Object result, int taskAction) {
        hideLoadingOverlay();
        if (result != null) {
            keepBean = (KeepExpertiseBean) result;
            if ("1".equals(keepBean.getSuccessFlg())) {
                List<Label> specialty = new ArrayList<Label>();
                for (BlogTopicBean blogTopicBean : expertises) {
                    Label label = new Label();
                    label.setLabelId(blogTopicBean.getId());
                    label.setLabelName(blogTopicBean.getTopicTitle());
                    specialty.add(label);
                }
                AccountInfo accountInfo = UserSessionManager.getInstance().getAccountInfo();
                accountInfo.setSpecialty(specialty);
                UserSessionManager.getInstance().setAccountInfo(accountInfo);
                UserSessionManager.getInstance().saveAccountInfo();

                Intent intent = new Intent(this, ProfileEditActivity.class);
                intent.putExtra("speciality", titlesJoined);
                setResult(RESULT_OK, intent);
                this.finish();
            } else {
                // The soft keyboard is toggled away only while the input method is active, so that
                // the error toast is not hidden behind it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showToast((CharSequence) keepBean.getErrorMsg());
            }

        }
    }

    /**
     * Order matters: the views must be looked up before the starting selection is drawn and before
     * the watcher and adapter are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_expertise);
        setTitle(R.string.my_expertise_title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        expertises = getIntent().getParcelableArrayListExtra("expertise");
        initViews();
        showTopics(expertises);
        bindSearchInput();
        initAdapter();

    }

    /**
     * Inflates the shared menu_address menu; its menu_ok item triggers saveExpertise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_address, menu);
        saveMenuItem = menu.findItem(R.id.menu_ok);
        saveMenuItem.setEnabled(true);
        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Home finishes without saving, which drops any unsaved selection changes.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_ok:
                saveExpertise();
                break;
            default:
                break;
        }

        return true;
    }

}
