/*
 * Screen for writing a blog post with images, topics, an attached product and an optional
 * activity, then sending it or leaving it as a draft. Three static factories build the launch
 * intents, and readIntent reads those same extras into the BlogBean that initData creates. Typed
 * text and the products list are copied into the blog only when publish or onBackPressed runs.
 * Image and topic pickers are started for results, and onActivityResult merges each reply into the
 * blog before refreshing the matching views. Selected images are shared with the image picker
 * through the SelectedImageManager singleton, which onDestroy releases.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.request.BlogSendLoader;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.ImageGridAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.data.SelectedImageManager;
import com.mivaro.mobile.ebuy.cloud.weibo.data.TopicManager;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BlogUtil;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogActionPopup;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogActivityView;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogProductView;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.EditTopicButton;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EditWeiboAcitivity extends AuthedActivity implements View.OnClickListener {

    /**
     * Holder for the views looked up in initViews; every refresh method reads from it, so it must
     * be filled before initContent runs.
     */
    EditWeiboViews views;
    /**
     * True when the screen shares a product; it hides the image grid and changes the title in
     * initContent.
     */
    boolean fromShare;
    OptionalTextDialog sendProgressDialog;
    /**
     * Post under edit; starts as a new bean with a random id and is replaced by the intent's bean
     * when a draft is opened.
     */
    BlogBean blog;
    private CachedImageLoader imageLoader;
    private ImageGridAdapter imageAdapter;
    private InputMethodManager inputMethodManager;
    BlogActionPopup popupWindow;
    private BlogTopicBean topicBean;
    /**
     * Working list of attached products; only the first is displayed, and it is copied into
     * blog.getProductList() on publish and on back.
     */
    List<ProductBean> products = new ArrayList<ProductBean>();
    /**
     * Set from the "isDraft" extra; it decides whether back compares against the saved draft and
     * whether the image picker opens at start.
     */
    private boolean isDraft;
    /**
     * When true, publish stores the post locally and sends it without waiting on the handler.
     */
    private boolean offLineSend;
    /**
     * Passed to the online send so its result can be posted back to this activity.
     */
    private Handler handler = new EditWeiboHandler(this);

    /**
     * The extras must use the keys readIntent reads: "isDraft" plus the bean under its class
     * simple name.
     */
    public static Intent createBlogIntent(Context context, BlogBean blogBean, boolean isDraft) {
        Intent intent = new Intent(context, EditWeiboAcitivity.class);
        intent.putExtra("isDraft", isDraft);
        intent.putExtra(BlogBean.class.getSimpleName(), blogBean);
        return intent;
    }

    /**
     * The fid is stored under "gener" and ends up as the blog's genre; the topic becomes the
     * post's first topic.
     */
    public static Intent createTopicIntent(Context context, BlogTopicBean topicBean, boolean isOFfLineSend, String fid) {
        Intent intent = new Intent(context, EditWeiboAcitivity.class);
        intent.putExtra("isOFfLineSend", isOFfLineSend);
        intent.putExtra("gener", fid);
        intent.putExtra(BlogTopicBean.class.getSimpleName(), topicBean);
        return intent;
    }

    /**
     * When isShare is true, readIntent attaches the product and the activity bean to the new post.
     */
    public static Intent createShareIntent(Context context, boolean isShare, ProductBean product,
                                           BlogActivityBean blogActivityBean) {
        Intent intent = new Intent(context, EditWeiboAcitivity.class);
        intent.putExtra("fromShare", isShare);
        intent.putExtra(ProductBean.class.getSimpleName(), product);
        intent.putExtra(BlogActivityBean.class.getSimpleName(), blogActivityBean);
        return intent;
    }

    /**
     * Inserts the text at the cursor and moves the cursor just past it, e.g. cursor 5 and value
     * "Ann" gives "Ann " inserted and the cursor at 9.
     */
    private void insertMention(String value) {
        int selection = views.contentInput.getSelectionStart();
        Editable edit = views.contentInput.getEditableText();
        // The trailing space closes the mention so the next typed word is separate from it.
        value += " ";
        edit.insert(selection, value);
        views.contentInput.setSelection(selection + value.length());
    }

    /**
     * Must run before readIntent, which writes genre and topics into the blog created here.
     */
    private void initData() {
        blog = new BlogBean();
        // A random id gives each new post its own key, independent of content.
        blog.setId(UUID.randomUUID().toString());
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imageLoader = new CachedImageLoader(this);
        imageLoader.setDefaultImage(R.drawable.bg_default_image);
    }

    /**
     * Fills the views from the blog, so it must run after readIntent has settled which blog bean
     * is used.
     */
    private void initContent() {
        // The adapter holds the blog's own image list, so later updates change that list in place
        // rather than replacing it.
        imageAdapter = new ImageGridAdapter(this, blog.getImgList());
        views.imageGrid.setAdapter(imageAdapter);
        views.imageGrid.setOnItemClickListener(new ImageGridClickListener(this));
        refreshProducts();
        refreshTopics();
        // For a share, the first activity is shown and its default text pre-fills the input.
        if (fromShare) {
            views.imageGrid.setVisibility(View.GONE);
            getSupportActionBar().setTitle(R.string.blog_product_share);
            if (!ListUtils.isEmpty(blog.getActivityList())) {
                views.activityIcon.setVisibility(View.GONE);
                views.activityView.setDataWithLoader(imageLoader, blog.getActivityList().get(0), false);
                String defaultText = blog.getActivityList().get(0).getActivityDefaultText();
                if (!TextUtils.isEmpty(defaultText)) {
                    views.contentInput.setText(defaultText);
                    views.contentInput.setSelection(defaultText.length());
                }
            }
        }
        // Saved text, such as a draft's, overrides any default activity text set above.
        if (!TextUtils.isEmpty(blog.getInfoText())) {
            views.contentInput.setText(blog.getInfoText());
            views.contentInput.setSelection(blog.getInfoText().length());
        }
        // A brand-new non-share post opens the image picker straight away; its result arrives with
        // request code 11.
        if (!isDraft && !fromShare) {
            hideKeyboard();
            startActivityForResult(BlogImageSelectAcitivity.newIntent(this, null),
                    11);
        }
    }

    /**
     * setContentView must come first because every findViewById below depends on it.
     */
    private void initViews() {
        setContentView(R.layout.activity_blog_edit);
        views = new EditWeiboViews(this);
        sendProgressDialog = new OptionalTextDialog(this, "");
        views.topicLayout = (LinearLayout) findViewById(R.id.image_layout);
        views.imageGrid = (GridView) findViewById(R.id.imagegrid);
        views.productView = (BlogProductView) findViewById(R.id.productView);
        views.activityView = (BlogActivityView) findViewById(R.id.blog_action_view);
        views.contentInput = (EditText) findViewById(R.id.content);
        views.countView = (TextView) findViewById(R.id.text_count);
        views.productIcon = (ImageView) findViewById(R.id.blog_edit_topic);
        views.activityIcon = (ImageView) findViewById(R.id.blog_edit_activity);
        views.topicContainer = (LinearLayout) findViewById(R.id.topic_container);
        views.activityLayout = (LinearLayout) findViewById(R.id.activity_layout);
        initEditText();
        views.productIcon.setOnClickListener(this);
        views.activityIcon.setOnClickListener(this);
        views.topicLayout.setOnClickListener(this);
    }

    /**
     * The text watcher and spannable factory are attached here so they see every edit from the
     * first one.
     */
    private void initEditText() {
        views.contentInput.setSpannableFactory(new LoggingSpannableFactory(this));
        views.contentInput.requestFocus();
        views.contentInput.setLongClickable(true);
        views.contentInput.addTextChangedListener(new ContentTextWatcher(this));
    }

    /**
     * Both variants offer the same buttons and listeners; only the message differs between draft
     * and new post.
     */
    private void showExitDialog() {

        ManagedDialog dialog = DialogHelper.createButtonDialog(this,
                new SubmitClickListener(this), new CloseClickListener(this), null);
        if (isDraft) {
            DialogHelper.showDialogWithButtons(this, dialog, getString(R.string.blog_title), getString(R.string.blog_suggest_save_draft),
                    getString(R.string.blog_save_draft),
                    getString(R.string.cancel));
        } else {
            DialogHelper.showDialogWithButtons(this, dialog, getString(R.string.blog_title), getString(R.string.blog_suggest_share),
                    getString(R.string.blog_save_draft),
                    getString(R.string.cancel));
        }
    }

    private void initActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.blog_edit_blog_title);
    }

    /**
     * Shows only the first product; with any product attached the activity icon is hidden, so a
     * product and an activity are not both offered.
     */
    final void refreshProducts() {
        if (products.isEmpty()) {
            views.productView.setVisibility(View.GONE);
            views.activityIcon.setVisibility(View.VISIBLE);
        } else {
            views.productView.setVisibility(View.VISIBLE);
            views.productView.bindProductWithLoader(imageLoader, products.get(0),
                    new ProductSourceClickListener(this), fromShare);
            views.activityIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the topic rows from blog.getTopicList(). Clearing both containers first also
     * detaches productIcon, which is re-added to one of them each call.
     */
    final void refreshTopics() {
        views.topicContainer.removeAllViews();
        views.activityLayout.removeAllViews();
        // When the titles fit, all topic buttons go in one row, e.g. two topics give two buttons
        // followed by the add icon.
        if (TopicManager.getInstance().isTitleLengthValid(blog.getTopicList())) {
            for (int i = 0; i < blog.getTopicList().size(); i++) {
                EditTopicButton bt = new EditTopicButton(this);
                bt.setTopic(blog.getTopicList().get(i));
                bt.setOnTopicSelectListener(new EditTopicButtonRemoveListener(this, bt));
                views.topicContainer.addView(bt);
            }
            // The add icon appears only while fewer than three topics are set.
            if (blog.getTopicList().size() < 3) {
                views.topicContainer.addView(views.productIcon);
            }
        } else {
            // When the titles are too long for one row, the third topic (index 2) moves to the
            // second row, e.g. three topics give two buttons above and one below, with no add
            // icon.
            for (int i = 0; i < blog.getTopicList().size(); i++) {
                EditTopicButton bt = new EditTopicButton(this);
                bt.setTopic(blog.getTopicList().get(i));
                if (i == 2) {
                    bt.setOnTopicSelectListener(new TopicRemoveAndRefreshListener(this));
                    views.activityLayout.addView(bt);
                } else {
                    bt.setOnTopicSelectListener(new TopicRemoveRefreshListener(this));
                    views.topicContainer.addView(bt);
                }
            }
            if (blog.getTopicList().size() < 3) {
                views.activityLayout.addView(views.productIcon);
            }
        }
    }

    /**
     * Fills the blog from the launch intent; draft extras replace the blog, other extras are added
     * to the new one.
     */
    private void readIntent() {
        isDraft = getIntent().getBooleanExtra("isDraft", false);
        String fid = getIntent().getStringExtra("gener");
        if (!TextUtils.isEmpty(fid)) {
            blog.setGenre(fid);
        }
        // A draft brings its whole BlogBean, so its flags are read from string fields where "1"
        // means true.
        if (isDraft) {
            blog = getIntent().getParcelableExtra(BlogBean.class.getSimpleName());
            fromShare = "1".equals(blog.getIsFromShare());
            offLineSend = "1".equals(blog.getState());
            // Seeding the shared image manager lets the image picker show the draft's images as
            // already chosen.
            for (BlogImageBean imageBean : blog.getImgList()) {
                SelectedImageManager.getInstance().addImage(imageBean);
            }
            // Only the draft's first product is restored into the working list.
            if (!ListUtils.isEmpty(blog.getProductList())) {
                BlogProductBean productBean = blog.getProductList().get(0);
                products.add(new ProductBean(productBean));
            }
        } else {
            // For a new post the flags come from the separate intent extras set by
            // createTopicIntent and createShareIntent.
            fromShare = getIntent().getBooleanExtra("fromShare", false);
            offLineSend = getIntent().getBooleanExtra("isOFfLineSend", false);
            topicBean = getIntent().getParcelableExtra(BlogTopicBean.class.getSimpleName());
            if (topicBean != null) {
                blog.getTopicList().add(topicBean);
            }
            if (fromShare) {
                blog.setIsFromShare("1");
                ProductBean product = getIntent()
                        .getParcelableExtra(ProductBean.class.getSimpleName());
                if (product != null) {
                    products.add(product);
                    BlogProductBean blogProductBean = new BlogProductBean(product);
                    blog.getProductList().add(blogProductBean);
                }
                BlogActivityBean actionBean = getIntent().getParcelableExtra(
                        BlogActivityBean.class.getSimpleName());
                if (actionBean != null) {
                    blog.getActivityList().add(actionBean);
                }
            }
        }
    }

    /**
     * Copies the text and products into the blog, checks it, then sends it either offline or
     * online.
     */
    public void publish() {
        blog.setInfoText(views.contentInput.getText().toString());
        // The product list is rebuilt from the working list so removed products do not remain in
        // the blog.
        blog.getProductList().clear();
        for (ProductBean product : products) {
            BlogProductBean pro = new BlogProductBean(product);
            blog.getProductList().add(pro);
        }
        // An empty post or text over the length limit shows a toast and sends nothing.
        if (BlogUtil.isEmptyWithoutActivity(blog, true)) {
            showToastRes(R.string.blog_product_empty_prompt);
        } else if (BlogUtil.isTextTooLong(blog.getInfoText())) {
            showToastRes(R.string.blog_share_too_long);
        } else {
            sendProgressDialog.show();
            // An empty text is replaced by a fixed default before sending.
            if (TextUtils.isEmpty(blog.getInfoText())) {
                blog.setInfoText("分享");
            }
            // Offline send marks the post as state "2", bumps its send count (e.g. "0" becomes
            // "1") and stores it in the local blog table before sending.
            if (offLineSend) {
                blog.setState("2");
                blog.setSendTimes(String.valueOf(Integer.valueOf(blog.getSendTimes()) + 1));
                BlogHomeDao.getInstance().insertBlog(blog, new com.google.gson.Gson(), blog.getGenre());
                // The offline send is started without the handler, so the dialog is dismissed and
                // the screen closes at once.
                new BlogSendLoader(true).send(blog);
                sendProgressDialog.dismiss();
                finish();
            } else {
                // The online send is given the handler and the progress dialog stays shown.
                new BlogSendLoader(handler).send(blog);
            }
        }
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(views.contentInput.getApplicationWindowToken(), 0);
    }

    public void showKeyboard() {
        views.contentInput.requestFocus();
        inputMethodManager.showSoftInput(views.contentInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * The popup is anchored to the bottom centre of the topic layout, and its choices go to
     * ActionPopupClickListener.
     */
    public void showMentionPopup() {
        popupWindow = new BlogActionPopup(this, new ActionPopupClickListener(this));
        popupWindow.showAtLocation(views.topicLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Each request code maps to one picker: 3 and 4 add products, 11 reloads images, 9 inserts a
     * mention and 8 replaces topics.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 3 && data != null) {
                ArrayList<ProductBean> list = data.getParcelableArrayListExtra("data");
                products.addAll(list);
                refreshProducts();
            } else if (requestCode == 4 && data != null) {
                ArrayList<ProductBean> list = data.getParcelableArrayListExtra("data");
                products.addAll(list);
                refreshProducts();
            } else if (requestCode == 11 && data != null) {
                // Clearing and refilling the same list keeps the adapter bound to it, so
                // notifyDataSetChanged shows the new images.
                blog.getImgList().clear();
                blog.getImgList().addAll(SelectedImageManager.getInstance().getBlogImageBeans());
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 9 && data != null) {
                String name = data.getStringExtra("friendName");
                insertMention(name);
            } else if (requestCode == 8 && data != null) {
                ArrayList<BlogTopicBean> topicBeans = data.getParcelableArrayListExtra("BlogTopicBeans");
                blog.getTopicList().clear();
                blog.getTopicList().addAll(topicBeans);
                refreshTopics();
            }
        }
        // The keyboard is shown again after any result, including a cancel.
        showKeyboard();
    }

    /**
     * Syncs the current text and products into the blog first, so the checks below see what is on
     * screen.
     */
    @Override
    public void onBackPressed() {
        blog.setInfoText(views.contentInput.getText().toString());
        blog.getProductList().clear();
        for (ProductBean product : products) {
            BlogProductBean pro = new BlogProductBean(product);
            blog.getProductList().add(pro);
        }
        // A draft asks before leaving only when it differs from its saved state; a new post asks
        // only when it has content.
        if (isDraft) {
            if (BlogUtil.hasChanged(blog)) {
                showExitDialog();
                return;
            } else {
                finish();
            }
        } else {
            if (!BlogUtil.isEmptyBlog(blog, true)) {
                showExitDialog();
                return;
            } else {
                finish();
            }
        }
        super.onBackPressed();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // The topic icon opens the topic editor, the activity icon opens the action popup and the
        // image layout brings back the keyboard.
        switch (v.getId()) {
            case R.id.image_layout:
                showKeyboard();
                break;
            case R.id.blog_edit_activity:
                hideKeyboard();
                showMentionPopup();
                break;
            case R.id.blog_edit_topic:
                hideKeyboard();
                // The current topics are passed in so the editor starts from them; its result
                // comes back as request code 8.
                Intent intent = new Intent(this, EditTopicActivity.class);
                intent.putParcelableArrayListExtra(BlogTopicBean.class.getSimpleName(),
                        (ArrayList<? extends Parcelable>) blog.getTopicList());
                startActivityForResult(intent, 8);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: views exist before data, the blog exists before readIntent fills it, and
     * initContent reads the final blog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initData();
        readIntent();
        initContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_blog_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releasing the singleton stops the chosen images from carrying over to the next post.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelectedImageManager.getInstance().release();
    }

    /**
     * 选项菜单选中处理
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.blog_action_publish:
                publish();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * The keyboard is shown on every resume so the input is ready for typing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showKeyboard();
    }

}
