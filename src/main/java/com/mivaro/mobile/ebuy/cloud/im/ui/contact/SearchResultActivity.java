/*
 * Shows friend search results for a search id one page at a time, loaded through FriendManager.
 * onCreate reads the extras, builds the views and asks for page 1. Scrolling to the end fires the
 * load listener, which raises pageIndex and loads again. Every reply comes back to onMessage under
 * what 1029: pages are appended to the friends list that the adapter shows, and empty or failed
 * outcomes swap the list for the empty layout.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.view.NavigateBar;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ProgressListener;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends ImBaseActivity {
	private NavigateBar navigateBar;
	
	private PullToRefreshListView pullToRefreshListView;
	private RelativeLayout emptyLayout;
	private ImageView emptyImage;
	private TextView emptyText;

	private SearchFriendsAdapter adapter;
	List<Friends> friends;
	/**
	 * The page number sent with each request; it starts at 1 and only the load-more listener
	 * increases it.
	 */
	int pageIndex = 1;
	/**
	 * Sent as the page size; the "< 20" check in onMessage relies on this same value.
	 */
	int pageSize = 20;

	private OptionalTextDialog loadingDialog;
	String searchId;
	/**
	 * The literal is replaced in onCreate by the intent extra, which is null when the extra is
	 * absent, so it picks both the request type and the empty-state text.
	 */
	String fromSearchDianYuan = "fromSearchDianYuan";
	private void initViews() {
		friends = new ArrayList<Friends>();
		loadingDialog = new OptionalTextDialog(this, getString(R.string.loading));
		navigateBar = (NavigateBar) findViewById(R.id.navigateBar);
		navigateBar.setButtonClickListener(onClickListener);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.friendsListView);
		// Pull-down refresh is off, and only the load-more listener fetches data.
		pullToRefreshListView.setRefreshEnabled(false);
		pullToRefreshListView.setOnItemClickListener(onItemClickListener);
		pullToRefreshListView.setLoadListener(onRefreshListener);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
		emptyImage = (ImageView) findViewById(R.id.emptyImage);
		emptyText = (TextView) findViewById(R.id.tv);
	}

	private void loadData() {
		loadingDialog.show();
		// Both requests are tagged with 1029, so either reply lands in the 1029 case of onMessage.
		if(fromSearchDianYuan!=null){
			FriendManager.getInstance().requestFriendSync(searchId, pageSize, pageIndex, 1029, registrationId);
		}else{
			FriendManager.getInstance().requestFriendUpdate(searchId, pageSize, pageIndex, 1029, registrationId);
		}
	}

	@Override
	public boolean onMessage(Message message) {
		// arg1 holds the result code; 257 is handled as success, with a list of Friends in obj.
		int result = message.arg1;
		switch (message.what) {
		case 1029:
			// The loading dialog is closed on every 1029 reply, before the outcome is checked.
			loadingDialog.dismiss();
			if (result == 257) {
				List<Friends> friendList = (ArrayList<Friends>) message.obj;
				if (friendList != null) {
					// An empty page hides the list only when no earlier page was shown.
					if(friendList.size()==0&&friends.size()>0){
						// Extra rows that are already shown stay in place; only the footer is
						// stopped and further loading is turned off.
						pullToRefreshListView.onLoadComplete();
						pullToRefreshListView.setLoadFinished(true);
					}else if(friendList.size()==0){
						pullToRefreshListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						if(fromSearchDianYuan!=null&&!fromSearchDianYuan.equals("")){
							emptyText.setText("没有找到符合搜索条件的店员");
							emptyImage.setBackgroundResource(R.drawable.bg_empty_clerk);
						}else{
							emptyText.setText("没有找到符合搜索条件的联系人");
							emptyImage.setBackgroundResource(R.drawable.bg_contact_nofound);
						}
					}else{
						// Each page is appended to the same list, so the adapter receives the
						// whole total each time; the first page creates and attaches the adapter.
						friends.addAll(friendList);
						if (adapter == null) {
							adapter = new SearchFriendsAdapter(this, this, friends);
							pullToRefreshListView.setAdapter(adapter);
						} else {
							adapter.friends = friends;
							adapter.notifyDataSetChanged();
							// Only later pages reset the load-more footer, because the first page
							// comes from onCreate and not from the footer.
							pullToRefreshListView.onLoadComplete();
						}
						// This tests the size of this page, not the accumulated total. A page
						// shorter than 20 stops further loading.
						if(friendList.size()<20){
							// For example, a first page of 20 and a second page of 7 leave 27
							// rows, and loading ends.
							pullToRefreshListView.setLoadFinished(true);
						}
					}
				} else {
					// A null list only shows a toast; the rows and footer state are left as they
					// were.
					showToast("没有更多用户数据");
				}
			} else {
				// On any code other than 257, obj is read as a String message, which may be null.
				String message_String = (String) message.obj;
				if(message_String==null){
					// With nothing shown yet, a failed reply looks like "no results"; with rows
					// already shown, it shows a network error and replaces the list with the
					// refresh image.
					if(friends.size()==0){
						pullToRefreshListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						if(fromSearchDianYuan!=null&&!fromSearchDianYuan.equals("")){
							emptyText.setText("没有找到符合搜索条件的店员");
							emptyImage.setBackgroundResource(R.drawable.bg_empty_clerk);
						}else{
							emptyText.setText("没有找到符合搜索条件的联系人");
							emptyImage.setBackgroundResource(R.drawable.bg_contact_nofound);
						}
					}else{
						showToast("网络错误，请重试");
						pullToRefreshListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						emptyImage.setBackgroundResource(R.drawable.bg_empty_refresh);
					}
				}else{
					// Only these two strings switch to the no-results view; any other message
					// leaves the screen unchanged.
					if(message_String!=null&&(message_String.equals("209004002")||message_String.equals("远程接口异常！"))){
						pullToRefreshListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						if(fromSearchDianYuan!=null&&!fromSearchDianYuan.equals("")){
							emptyText.setText("没有找到符合搜索条件的店员");
							emptyImage.setBackgroundResource(R.drawable.bg_empty_clerk);
						}else{
							emptyText.setText("没有找到符合搜索条件的联系人");
							emptyImage.setBackgroundResource(R.drawable.bg_contact_nofound);
						}
					}
				}
			}
			break;


		default:
			break;
		}
		// Always returns false, whatever the message.
		return false;
	}

	private ProgressListener onRefreshListener = new ProgressListener() {
		@Override
		public void onStart() {
			// The index is raised before the request, so the first load-more asks for page 2.
			pageIndex = pageIndex + 1;
			loadData();
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onError() {
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position minus one allows for the header row (not selectable) the list places above
			// the data rows.
			Friends friend = friends.get(position - 1);
			// Opens the profile screen, passing the chosen friend's id as "userId".
			Intent intent = new Intent(SearchResultActivity.this, WeiBoCarteActivity.class);
			intent.putExtra("userId", friend.getFriendId());
			startActivity(intent);
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnLeft:
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is held in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_search_results);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("搜索结果");
		
		searchId = getIntent().getStringExtra("searchId");
		fromSearchDianYuan=getIntent().getStringExtra("fromSearchDianYuan");
		initViews();
		// Runs after initViews, because loadData shows the dialog that initViews creates.
		loadData();
	}
}
