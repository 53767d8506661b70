/*
 * Screen for a topic template identified by the templateId extra. onCreate binds the title and
 * content views, shows a loading overlay and starts a TopicsLoader, whose results come back
 * through TemplateHandler. The type extra decides back navigation.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.topics.TopicsLoader;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.topics.TopicsBean;

public class TemplateActivity extends SuningEBuyActivity {

    LinearLayout contentLayout;
    private LinearLayout topLayout;
    TextView titleText;
    private TextView subTitleText;
    private String templateId;
    /**
     * Created at field initialization, so it already exists when onCreate hands it to
     * TopicsLoader.
     */
    private Handler handler = new TemplateHandler(this);
    private TopicsItemBinder presenter;
    private int type = -1;
    private boolean netErrorShown;

    private void initViews() {
        initHeader(this);
        showLoadingOverlay();
    }

    /**
     * True when the network error has been shown before; the first call marks it shown.
     */
    boolean isNetErrorShown() {
        boolean shown = netErrorShown;
        netErrorShown = true;
        return shown;
    }

    void logTemplateType(TopicsBean gson) {
        // The area style type is trimmed and reduced by one, so " 3" gives 2; a non-numeric value
        // throws NumberFormatException. The result is only logged.
        int tempType = Integer.parseInt(gson.getAreaStyleType().trim()) - 1;
        LogUtil.logMessage3(this, "tempType============>" + tempType);
    }

    static void callLogTemplateType(TemplateActivity activity, TopicsBean bean) {
        activity.logTemplateType(bean);
    }

    @Override
     protected boolean handleBackKey() {
         // With type above 0 the key is consumed after switching to the home tab. Otherwise
         // finish() is called and false is returned, so onKeyDown still passes the event on to
         // default handling.
         if (type > 0) {
             changeTab("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
             return true;
         } else {
             finish();
         }
         return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        subTitleText = (TextView) findViewById(R.id.sub_title_content);
        topLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        final Intent intent = getIntent();
        templateId = intent.getStringExtra("templateId");
        // Defaults to -1 when the extra is absent, which makes handleBackKey finish the activity.
        type = intent.getIntExtra("type", -1);
        initViews();
        parseWithParams(new TopicsLoader(handler), new String[]{templateId});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter may be null, so the cache is cleared only when one exists.
        if (presenter != null) {
            presenter.clearCache();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && handleBackKey()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
