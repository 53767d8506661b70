/*
 * Lists public accounts, showing an avatar, a nickname and a signature for each. setAccounts
 * either appends a page or replaces the list, then notifies the view. getView recycles rows
 * through PublicAccountHolder and loads each avatar through a CachedImageLoader configured with a
 * default avatar. cancelImages stops that loader.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountsAdapter extends BaseAdapter {

    private Context context;
    private List<MyPublicAccount> accounts;
    private LayoutInflater inflater;
	private CachedImageLoader imageLoader;

    public PublicAccountsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        accounts = new ArrayList<MyPublicAccount>();
        imageLoader = new CachedImageLoader(this.context);
    	imageLoader.setDefaultImage(R.drawable.sn_default_avatar);
    }

    /**
     * Returns the live list, not a copy, so callers that change it change what the adapter shows.
     */
    public List<MyPublicAccount> getAccounts() {
        return accounts;
    }

    /**
     * With isReplace false the new items are appended, so a page of 10 added after a first page of
     * 10 gives 20 rows; with true the list is cleared first. accountList must not be null, because
     * addAll is called on it.
     */
    public void setAccounts(List<MyPublicAccount> accountList, boolean isReplace) {
        if (accounts == null) {
            accounts = new ArrayList<MyPublicAccount>();
        }
        if (isReplace) {
            accounts.clear();
        }
        accounts.addAll(accountList);
        notifyDataSetChanged();
    }

    public void cancelImages() {
    	imageLoader.cancel();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PublicAccountHolder holder = null;
        MyPublicAccount account = accounts.get(position);
        if (convertView == null) {
            holder = new PublicAccountHolder(this);
            convertView = inflater.inflate(R.layout.sn_activity_my_public_accounts_list_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
            holder.signatureView = (TextView) convertView.findViewById(R.id.signature);
            convertView.setTag(holder);
        } else {
            // A recycled row gets the default avatar first, so the previous account's picture does
            // not linger while the new one loads.
            holder = (PublicAccountHolder) convertView.getTag();
            holder.avatarView.setImageResource(R.drawable.sn_default_avatar);
        }

        holder.nicknameView.setText(account.getUserNickName());
        holder.signatureView.setText(account.getSignature());

        // The URL is built from the account id, its system head-picture flag and number, and the
        // fixed "120" argument.
        String imageUrl = ImageUrlBuilder.buildFollowHeadPicUrl(account.getUserId(), account.getSysHeadPicFlag(), account.getSysHeadPicNum(), "120");
        imageLoader.loadImage(holder.avatarView, imageUrl, false);
        return convertView;
    }

}
