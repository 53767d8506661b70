/*
 * Lets the user pick one member card from a list passed in the Intent and submit it with its
 * password. The isLogon extra decides whether this merges accounts or binds the card. initViews
 * must run before fillCards, which reads the cardData map it loads, inflates one row per card,
 * tags each select view with its index and preselects the first. submitCardPassword finds the
 * chosen row by that tag, checks the password and sends the request, with replies going to the
 * shared handler. A successful result for request code 1 is passed back to the caller.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.membercard.AccountBindCallback;
import com.mivaro.mobile.ebuy.cloud.membercard.AccountMergeCallback;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardSelectActivity extends SuningEBuyActivity {

    private Button confirmButton;
    LinearLayout cardContainer;
    private LinearLayout footerLayout;

    private boolean isLogon = false;
    /**
     * fillCards calls getList on this map's "cardNoList" entry without a check, so the caller must
     * supply it.
     */
    HashMap<String, JSONDataHolder> cardData;
    private ArrayList<Map<String, JSONDataHolder>> cardList = null;
    /**
     * Index into cardList and also the tag of the chosen row's select view. -1 means no card is
     * chosen. fillCards sets it to 0 when at least one card exists.
     */
    int selectedIndex = -1;
    /**
     * Set only on the merge path in submitCardPassword, after that request is sent.
     */
    String boundCardNo;
    String boundCardPwd;

    private Handler handler = new CardSelectHandler(this);
    private View.OnClickListener confirmListener = new CardSelectConfirmListener(this);
    private View.OnClickListener cardClickListener = new CardSelectItemListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        showToast((CharSequence) "账号合并");
        showInfoDialog("会员-登陆注册-合并账号");
        initViews();
        fillCards();
    }

    /**
     * Used when isLogon is true. Replies reach the same handler as the merge request.
     */
    private void bindCard(String card, String pwd) {
        AccountBindCallback apiProcessor = new AccountBindCallback(handler);
        apiProcessor.bindAccount(card, pwd);
        showLoadingOverlay();
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.add_btn);
        cardContainer = (LinearLayout) findViewById(R.id.view_cards);
        confirmButton.setOnClickListener(confirmListener);
        isLogon = getIntent().getBooleanExtra("isLogon", false);
        // The caller must pass "data" as a serialized HashMap. The cast is unchecked, and
        // fillCards reads the map right after this.
        cardData = (HashMap<String, JSONDataHolder>) getIntent().getSerializableExtra("data");
        footerLayout = (LinearLayout) findViewById(R.id.footer);
        footerLayout.setOnClickListener(new CardSelectBackListener(this));
    }

    @SuppressWarnings("unchecked")
    private void fillCards() {
        cardList = (ArrayList<Map<String, JSONDataHolder>>) cardData.get("cardNoList").getList();
        // With a null or empty list only a toast appears. selectedIndex stays -1, so a later
        // confirm reports that no card is chosen.
        if (cardList == null || cardList.size() == 0) {
            showLongToast((CharSequence) "会员卡数据为空");
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            int index = 0;
            for (Map<String, JSONDataHolder> cardInfo : cardList) {
                LinearLayout card = (LinearLayout) inflater.inflate(R.layout.card_select_item, null);
                // Every card map must hold both ecoType and cardNo, since their values are read
                // without null checks.
                cardContainer.addView(card);
                ((TextView) card.findViewById(R.id.card_type)).setText(cardInfo.get("ecoType").getString());
                ((TextView) card.findViewById(R.id.card_number)).setText(cardInfo
                        .get("cardNo").getString());
                card.findViewById(R.id.select_card).setOnClickListener(cardClickListener);
                // This Integer tag is how submitCardPassword finds the row again. The select
                // view's parent must contain the card_pwd field.
                card.findViewById(R.id.select_card).setTag(index);
                // The first card starts selected: its child at index 1, the password area, is
                // shown and its checkbox marked.
                if (index == 0) {
                    selectedIndex = 0;
                    View passwordLayout = card.getChildAt(1);
                    passwordLayout.setVisibility(View.VISIBLE);
                    card.findViewById(R.id.card_checkbox).setSelected(true);
                }
                index++;
            }
        }
    }

    final void submitCardPassword() {
        if (selectedIndex == -1) {
            showLongToast((CharSequence) "请选择要绑定的会员卡");
        } else {
            // findViewWithTag matches the boxed selectedIndex by equals against the tags set in
            // fillCards. For example, index 2 finds the third row's select view, whose parent
            // holds the password field.
            LinearLayout layoutSelected = (LinearLayout) cardContainer.findViewWithTag(selectedIndex).getParent();
            EditText passwordText = (EditText) layoutSelected.findViewById(R.id.card_pwd);
            String password = passwordText.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showLongToast((CharSequence) "会员卡密码不为空");
            } else if (password.length() < 6 || password.length() > 20) {
                showLongToast((CharSequence) "请输入6-20位的密码");
            } else {
                String card = cardList.get(selectedIndex).get("cardNo").getString();
                // When not logged on, the merge request carries only the card and password, with
                // the first two arguments null, and both values are kept in fields. When logged
                // on, the card is bound instead.
                if (!isLogon) {
                    AccountMergeCallback apiProcessor = new AccountMergeCallback(handler);
                    apiProcessor.mergeAccount(null, null, card, password, true);
                    showLoadingOverlay();
                    boundCardNo = card;
                    boundCardPwd = password;
                } else {
                    bindCard(card, password);
                    showLoadingOverlay();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is forwarded: its data becomes this
        // activity's result and the screen closes. Other request codes are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
}
