/*
 * List adapter that shows each LoginHistory's user name next to a delete button. It reuses row
 * views through a ViewHolder kept as the view tag. Each bind attaches an ItemClickListener that
 * reports the row position to the LoginHistoryListener given through setListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.login.LoginHistory;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<LoginHistory> histories;
    LoginHistoryListener listener;

    public LoginHistoryAdapter(Context context, List<LoginHistory> histories) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (histories != null) {
            this.histories = histories;
        } else {
            this.histories = new ArrayList<LoginHistory>();
        }
    }

    public void setListener(LoginHistoryListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference. Rows already shown stay until notifyDataSetChanged runs, and
     * unlike in the constructor a null list is stored as is.
     */
    public void setHistories(List<LoginHistory> histories) {
        this.histories = histories;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and their two child views cached once. Recycled rows take their
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_history, null);
            viewHolder = new ViewHolder(this);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_text);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LoginHistory history = histories.get(position);
        viewHolder.nameText.setText(history.getUserName());
        // A fresh listener is set on every bind. Without it, a recycled row's button would still
        // report the position of the row it showed before.
        viewHolder.deleteButton.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }
}
