/*
 * Shows the blogs kept in the local store that are still pending, and refills the list from
 * BlogHomeDao on every resume and after deletions. Rows are BlogDraft views bound by the inner
 * adapter. Taps, long presses, the empty view and the action bar button each go to small listener
 * classes built with this activity, which can call back into refreshList, showDeleteDialog or
 * clearAllDrafts. The list, handler and dialog are package-visible so those classes in the same
 * package can reach them.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogDraft;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogDraftManager;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.NoDataShow;

import java.util.ArrayList;
import java.util.List;

/**
 * The blogs that are still waiting to be sent or failed to send (the stored blogs in states 1 and
 * 3). A tap opens a draft in the editor, its thumbnail sends it again, a long press offers to
 * delete it, and the action bar button deletes all of them.
 */
public class BlogDraftActivity extends BaseWeiboActivity {

    /**
     * The rows on screen; refreshList replaces its whole content, so the adapter always reads this
     * same list object.
     */
    List<BlogBean> drafts = new ArrayList<BlogBean>();

    Handler handler = new BlogDraftHandler(this);

    /**
     * Built in onCreate and not cancelable, so once shown it stays up until code dismisses it.
     */
    ProgressDialog loadingDialog;

    private BlogDraftViewHolder viewHolder;

    /**
     * Binds BlogDraft rows to drafts by position. The row's id is its position, so ids change
     * whenever the list is refilled.
     */
    private final BaseAdapter draftAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return drafts.size();
        }

        @Override
        public Object getItem(int position) {
            return drafts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a BlogDraft, and it always gets the current
            // draft and a new share listener, so nothing carries over from its earlier position.
            BlogDraft row = convertView instanceof BlogDraft ? (BlogDraft) convertView : new BlogDraft(BlogDraftActivity.this);
            row.setData(drafts.get(position));
            row.setListener(new BlogDraftShareListener(BlogDraftActivity.this));
            return row;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewHolder = new BlogDraftViewHolder(this);
        FrameLayout content = new FrameLayout(this);
        viewHolder.listView = new ListView(this);
        viewHolder.noDataView = new NoDataShow(this);
        content.addView(viewHolder.listView);
        content.addView(viewHolder.noDataView);
        setContentView(content);

        viewHolder.listView.setAdapter(draftAdapter);
        viewHolder.listView.setOnItemClickListener(new BlogDraftItemClickListener(this));
        viewHolder.listView.setOnItemLongClickListener(new BlogDraftItemLongClickListener(this));
        viewHolder.noDataView.setOnClickListener(new BlogDraftEmptyClickListener(this));
        // The button that createDeleteButton puts in the action bar gets
        // BlogDraftWriteClickListener as its click handler.
        createDeleteButton().setOnClickListener(new BlogDraftWriteClickListener(this));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up drafts added, sent or deleted while another screen
        // was in front.
        refreshList();
    }

    /** Reads the drafts from the local store again. */
    void refreshList() {
        drafts.clear();
        // Clearing first and then adding keeps the same list instance the adapter was given.
        drafts.addAll(BlogHomeDao.getInstance().getPendingBlogs());
        draftAdapter.notifyDataSetChanged();
        // The no-data view lies over the list in the FrameLayout and is shown only when no draft
        // is pending.
        viewHolder.noDataView.setVisibility(drafts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a one-item list, and the chosen item is handled by BlogDraftDeleteDialogListener for
     * this draft.
     */
    void showDeleteDialog(BlogBean draft) {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[] { "\u5220\u9664" }, new BlogDraftDeleteDialogListener(this, draft))
                .show();
    }

    /** Deletes every stored draft and the editor's saved draft text. */
    void clearAllDrafts() {
        // Only the drafts loaded by the last refresh are deleted, one store call per id.
        for (BlogBean draft : drafts) {
            BlogHomeDao.getInstance().deleteBlog(draft.getId());
        }
        BlogDraftManager.getInstance().clearDrafts();
        // Reloads from the store so the emptied list and the no-data view show at once.
        refreshList();
    }
}
