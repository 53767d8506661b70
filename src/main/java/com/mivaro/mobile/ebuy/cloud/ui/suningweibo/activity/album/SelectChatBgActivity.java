/*
 * Lets the user pick a chat background either from the built-in backgrounds or from the photo
 * album, listed as two rows whose positions onItemClick maps to those screens. onCreate sets the
 * layout, initViews fills the list and finds the checkbox view, and onViewReady reads the session
 * id and configures that checkbox, so it relies on initViews having run. For the literal "null"
 * session id the checkbox is shown and mirrors the IMSETTING preference under allSessionSetKey,
 * default true.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.ChatBgAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.widget.im.GroupChatCheckView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现功能:选择聊天背景
 */
public class SelectChatBgActivity extends BaseWeiboActivity implements
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    /** 日志标记 */
    private static final String TAG = SelectChatBgActivity.class.getSimpleName();

    private ListView listView;
    private ChatBgAdapter adapter;
    /**
     * Row order is fixed: position 0 opens the system backgrounds, position 1 the album.
     */
    private List<String> items = new ArrayList<String>();
    private String sessionId;

    /** 是否将背景应用到所有会话 */
    private GroupChatCheckView groupCheckView;

    /**
     * 打开相册选择图片
     */
    private void openAlbum() {
        // The album gets the id under "preSessionId" plus chat_tag true, while the system picker
        // gets it under "session".
        Intent albumRemarkIntent = new Intent(this, AblumRecentActivity.class);
        albumRemarkIntent.putExtra("preSessionId", sessionId);
        albumRemarkIntent.putExtra("chat_tag", true);
        startActivity(albumRemarkIntent);
    }

    /**
     * 打开系统背景
     */
    private void openSysBackground() {
        Intent intent = new Intent(this, SelectChatSysBgActivity.class);
        intent.putExtra("session", sessionId);
        startActivity(intent);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // Registered so that CameraPreviewActivity.finishWithImage, which finishes every
        // registered activity, closes this screen too.
        IMConstants.getActiveActivities().add(this);

        sessionId = getIntent().getStringExtra("session");

        // 群组会话，添加是否将聊天背景应用于所有会话checkbox
        if (sessionId.equals("null")) {
            // The same "null" sentinel CameraPreviewActivity tests; any other id hides the
            // checkbox.
            groupCheckView.setVisibility(View.VISIBLE);
            groupCheckView.nameView.setText("将背景应用到所有场景");
            // The listener is attached before setChecked, so a restored value that differs from
            // the box's current state fires onCheckedChanged once and writes the same value back.
            groupCheckView.checkBox.setOnCheckedChangeListener(this);

            // 获取是否将聊天背景应用于所有会话
            boolean allSessionSet = (Boolean) SharedPreferencesUtil.getValue(
                    FileType.IMSETTING, ConfigKeys.allSessionSetKey, true);
            groupCheckView.checkBox.setChecked(allSessionSet);
        } else {
            groupCheckView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.imsunning_chat_backdrop));
        // 数据初始化
        items.add("选择背景图");
        items.add("从手机相册选择");
        // 加载列表控件
        listView = (ListView) findViewById(R.id.chat_backdrop_list);
        adapter = new ChatBgAdapter(this, items);
        listView.setAdapter(adapter);

        // 初始化
        listView.setOnItemClickListener(this);

        // 加载群组是否应用于所有背景checkbox
        groupCheckView = (GroupChatCheckView) findViewById(R.id.check_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imsunning_chat_backdrop);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:// 选择系统图片
                openSysBackground();
                break;
            case 1:// 从手机相册选择
                openAlbum();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is written at once, with no confirm step.
        SharedPreferencesUtil.putValue(FileType.IMSETTING, ConfigKeys.allSessionSetKey,
                isChecked);
    }

}
