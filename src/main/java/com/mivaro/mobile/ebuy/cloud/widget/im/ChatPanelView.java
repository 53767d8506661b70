/*
 * Shows the chat tool panel as a grid of icon-and-text items. showItems rebuilds the item list for
 * the current role and session and hands it to a fresh adapter. onItemClick maps a tapped position
 * back to that same list and forwards the item's icon resource id to the hosting ChatActivity.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.adapter.IconTextAdapter;
import com.mivaro.mobile.ebuy.cloud.im.adapter.IconTextItem;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatPanelView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context context;
    private GridView gridView;
    /**
     * Set only by showItems, and onItemClick indexes into it, so showItems must run before the
     * grid can be tapped.
     */
    private List<IconTextItem> items;

    public ChatPanelView(Context context) {
        super(context);
        initView(context);
    }

    public ChatPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private IconTextItem createItem(int iconResId, String text) {
        IconTextItem item = new IconTextItem();
        item.setIconResId(iconResId);
        item.setText(text);
        return item;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_panel_layout, this, true);
        this.gridView = (GridView) findViewById(R.id.panel_grid_view);
        this.gridView.setOnItemClickListener(this);
    }

    /**
     * 加载聊天工具栏列表
     */
    private List<IconTextItem> buildItems(boolean isDoctor, Sessions sessions) {
        List<IconTextItem> items = new ArrayList<IconTextItem>();
        items.add(createItem(R.drawable.chat_panel_photo_icon, "照片"));
        if (!isDoctor) {
            if (!(sessions.getSessionType() == 2)) {
                items.add(createItem(R.drawable.chat_panel_video_icon, "视频"));
            }
            items.add(createItem(R.drawable.chat_panel_recommend_icon, "商品"));
            items.add(createItem(R.drawable.chat_panel_carte_icon, "名片"));
            if(ChatSessionHelper.getInstance().isStoreMan() && !isDoctor && sessions.getSessionType() == 0) {
                items.add(createItem(R.drawable.chat_panel_ticket_icon, "发券"));
            }
        }
        return items;
    }

    public void showItems(boolean isDoctor, Sessions sessions) {
        this.items = buildItems(isDoctor, sessions);
        IconTextAdapter adapter = new IconTextAdapter(context, items);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The context must be a ChatActivity, or this cast throws. The icon resource id doubles as
        // the code the activity receives, so changing an item's drawable changes that code.
        ChatActivity chatActivity = ((ChatActivity) context);
        IconTextItem item = items.get(position);
        chatActivity.handleRequestCode(item.getIconResId());
    }
}
