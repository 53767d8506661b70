/*
 * Lists the user's contacts with an index side bar, and lets a search box narrow the list in
 * place. onCreate builds the views, reads the extras and starts LoadContactsTask with this
 * activity. The options menu attaches a SearchView whose listener calls filterFriends.
 * filterFriends points the adapter at either the full friends list or the reused filteredFriends
 * list, and shows or hides the header and empty view to match. Row clicks are handled by
 * ContactItemClickListener, which receives this activity.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.widget.SearchView;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人页面.
 */
public class  SelectContactActivity extends  ImBaseActivity  implements View.OnClickListener{

    static final String TAG7 = SelectContactActivity.class.getSimpleName();

    private Context context;

    /**
     * 联系人列表.
     */
    ListView listView;

    private SideBar sideBar;
    
    private TextView letterOverlay;
    
    private WindowManager windowManager;
    
    /**
     * 头部自定义View.
     */
    View headerView;

    /**
     * 头部标题板.
     */
    TextView headerTextView;
    
    /**
     * 空联系人视图.
     */
    private View emptyView;
    
    String fromChat;
    Sessions session;
    /**
     * 联系人集合.
     */
    List<Friends> friends;
    /**
     * 适配器.
     */
    FriendContactListAdapter adapter;

    /**
     * Reset by readIntentExtras, which keeps "0" when the extra is missing or empty.
     */
    String isFromNewBlog = "0";
    

    private SearchView searchView;

    /**
     * True while a non-empty query is applied; filterFriends sets it in both branches.
     */
    Boolean isSearching = false;
    /**
     * One list reused by every search, so the adapter may hold this same instance between queries.
     */
    private List<Friends> filteredFriends = new ArrayList<Friends>();

    // 私有方法.

    void filterFriends(String text) {
        if (friends == null){
            // Before the contacts have loaded, a query changes nothing: the adapter, header and
            // empty view stay as they are.
            return;
        }

        String query = text.toString();
        if (!TextUtils.isEmpty(query)) {
            isSearching = true;
            headerView.setVisibility(View.GONE);
            filteredFriends.clear();
            // Starts from a copy of every contact and walks backwards while removing, so deleting
            // index i never shifts an entry that has not been checked yet.
            filteredFriends.addAll(friends);
            for (int i = filteredFriends.size() - 1; i >= 0; i--) {
                Friends friend = filteredFriends.get(i);
                // A null entry is never removed, because the removal sits inside this check.
                if (friend != null) {
                    String alias = friend.getFriendAlias();
                    if (!TextUtils.isEmpty(alias)){
                        // A contact stays if any field contains the query, checked in this order:
                        // alias, alias pinyin, name, name pinyin, phone. The match is an exact
                        // substring, so "138" keeps any contact whose phone contains 138.
                        if (alias.indexOf(query) != -1
                                || PinYinUtil.toPinyinSafe(alias).indexOf(query) != -1) {
                            continue;
                        }
                    }
                    
                    String name = friend.getFriendName();
                    if (!TextUtils.isEmpty(name)) {
                        if (name.indexOf(query) != -1 || PinYinUtil.toPinyinSafe(name).indexOf(query) != -1)
                            continue;
                    }
                    String phone = friend.getFriendPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        if (phone.indexOf(query) != -1)
                            continue;
                    }
                    filteredFriends.remove(i);
                }
            }
            // filteredFriends is never null, so this check only shows the empty view when no
            // contact matched.
            if (filteredFriends != null && filteredFriends.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter.setContacts(filteredFriends);
        } else {
            // An empty query restores the full list and the header, and hides the empty view.
            isSearching = false;
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setContacts(friends);
        }
        // Runs in both branches, so the list redraws after every filter change.
        adapter.notifyDataSetChanged();
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_contact_list_header, null);
        headerTextView = (TextView) headerView.findViewById(R.id.caption);



        int maxLength = 30;
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new  InputFilter.LengthFilter(maxLength);

        sideBar = (SideBar) findViewById(R.id.sideBar);

        // The side bar gets the list it scrolls when a letter is picked.
        sideBar.setListView(listView);
        
        // The letter overlay is inflated without a parent and added straight to the window, not to
        // the layout; it starts invisible.
        letterOverlay = (TextView) LayoutInflater.from(context).inflate(R.layout.activity_contact_list_hin_letter, null);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        letterOverlay.setVisibility(View.INVISIBLE);
        
        this.emptyView  = (RelativeLayout) findViewById(R.id.emptyLayout);
        
        // Not focusable and not touchable, so touches go through the overlay to the list and keys
        // still reach the activity.
        int LAYOUT_FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        	PIXEL_FORMAT = PixelFormat.TRANSLUCENT;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.TYPE_APPLICATION,
        		LAYOUT_FLAGS,
        		PIXEL_FORMAT);
        
        windowManager.addView(letterOverlay, params);
        // The side bar is given the overlay it uses to show the current letter.
        sideBar.setHintText(letterOverlay);
        listView.setOnItemClickListener(onItemClickListener);


    }

    private void readIntentExtras() {
        // A missing or empty extra falls back to "0"; the same rule applies to "fromchat" below.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("IsFromNewBlog"))) {
            isFromNewBlog = getIntent().getStringExtra("IsFromNewBlog");
        } else {
            isFromNewBlog = "0";
        }
        
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fromchat"))) {
        	fromChat = getIntent().getStringExtra("fromchat");
        } else {
        	fromChat = "0";
        }
        // This is null when the intent carries no "Sessions" extra.
        session = (Sessions)getIntent().getSerializableExtra("Sessions");
    }
   private void loadContacts() {
        new LoadContactsTask(this).execute();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new ContactItemClickListener(this);

    @Override
    public boolean onMessage(Message message) {
        // This screen handles no messages and always returns false.
        return false;
    }
  


    @Override
    public void onClick(View v) {
            switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * 页面加载入口.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // context must be set before initViews, which inflates the header and overlay with it.
        this.context = this;
        setTitle("选择联系人");
        initViews();
        readIntentExtras();
        loadContacts();
    }
    class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String newText) {
            if (TextUtils.isEmpty(newText)) {
                // Clearing the text also drops focus; filterFriends then brings back the full
                // list.
                searchView.clearFocus();
            }
            filterFriends(newText);
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
        	if (query != null) {
        		// Submitted text is trimmed and blank submits are ignored, whereas text changes
        		// are filtered untrimmed.
        		query = query.trim();
        		if (query.length() > 0) {
        			filterFriends(query);
        		}
        	}
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_chat_list, menu);
        com.actionbarsherlock.view.MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        // searchView is only assigned here, before its listener is attached, so the listener can
        // use it.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener());
        return super.onCreateOptionsMenu(menu); 
    }


	
}
