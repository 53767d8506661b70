/*
 * Feeds a list view with the cards of a payment stamp: each row is a centred text view, built and
 * styled in code, that shows a card's bank name, its type text and its formatted end number.
 */
package com.mivaro.mobile.paysdk.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.model.cashierprepare.QPayStamp.Card;
import com.mivaro.mobile.paysdk.utils.ResUtil;

import java.util.List;

/**
 * 
 * 签约ListView适配器
 *
 */
public class SignCardsAdapter extends BaseAdapter {

    private List<Card> mCards;
    /**
     * One layout-params instance, full width and wrap-content height, is shared by every row view
     * the adapter builds.
     */
    private AbsListView.LayoutParams banksParams;

    public SignCardsAdapter(List<Card> cards){
        this.mCards=cards;
        banksParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return mCards.size();
    }

    @Override
    public Object getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than card identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = new TextView(CashierApplication.getInstance());
        item.setMinHeight(35);
        item.setGravity(Gravity.CENTER);
        item.setPadding(10, 20, 10, 20);
        item.setTextSize(17);
        item.setLayoutParams(banksParams);
        item.setTextColor(ResUtil.getColor(R.color.sdk_colorBlack));
        String format = ResUtil.getString(R.string.sdk_card_endnum);
        // Bank name and type text are joined directly, and the end number is run through the
        // resource format string.
        item.setText(mCards.get(position).getBankName()+mCards.get(position).getTypecn()+String.format(format,mCards.get(position).getEndNum()));
        return item;
    }
}
