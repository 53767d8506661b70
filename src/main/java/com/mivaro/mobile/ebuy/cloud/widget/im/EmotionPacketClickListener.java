/*
 * Handles a tap on one emotion-packet tab in the face panel. A packet whose folder is missing, or
 * whose overdue flag is not "0", is not shown: flag "1" gives an expiry toast, and any other value
 * opens the shop detail screen for the packet. A usable packet is highlighted among the tabs and
 * its emotions are counted, filling the database from package.xml when none are found. The
 * ChatFaceView is then told how many pages of eight to build.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionShopDetailActivity;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmoticonManager;

import java.io.File;
import java.util.List;

class EmotionPacketClickListener implements View.OnClickListener {
    private int selectedIndex;
    private EmotionShopDetail shopDetail;
    final ChatFaceView chatFaceView;
    public EmotionPacketClickListener(ChatFaceView chatFaceView, EmotionShopDetail shopDetail, int index) {
        this.chatFaceView = chatFaceView;
        this.selectedIndex = index;
        this.shopDetail = shopDetail;
    }
    @Override
    public void onClick(View view)
    {
        // Nothing happens until the face view has built its packet indicators.
        if (chatFaceView.packageIndicators == null || chatFaceView.packageIndicators.size() <= 0)
            return;
        File emojiPacketFile = new File(EmotionManager.getInstance().getPacketDir(shopDetail.getEmojiPacketId()));
        // getOverdue must not be null here, since equals is called on its result.
        if (!emojiPacketFile.exists() || !emojiPacketFile.isDirectory() || !shopDetail.getOverdue().equals("0"))
        {
            if(shopDetail.getOverdue().equals("1"))
            {
                Toast.makeText(chatFaceView.getContext(), chatFaceView.context.getString(R.string.show_toast_publish_lapse), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("comId", shopDetail);
                intent.setClass(chatFaceView.context, EmotionShopDetailActivity.class);
                chatFaceView.context.startActivity(intent);
            }
            return;
        }
        // All four fixed tabs are reset to the unselected look before the packet tab is marked.
        chatFaceView.tabRecent.setBackgroundResource(R.drawable.popup_tab);
        chatFaceView.tabEmoji.setBackgroundResource(R.drawable.popup_tab);
        chatFaceView.tabPackage.setBackgroundResource(R.drawable.popup_tab);
        chatFaceView.tabBig.setBackgroundResource(R.drawable.popup_tab);
        for (int i=0; i<chatFaceView.packageIndicators.size(); i++) {
            if (i == selectedIndex)
                chatFaceView.packageIndicators.get(i).setBackgroundResource(R.drawable.bgtabedge_select);
            else
                chatFaceView.packageIndicators.get(i).setBackgroundResource(R.drawable.popup_tab);
        }
        int total = EmotionManager.getInstance().getEmotionsByPacket(shopDetail.getEmojiPacketId()).size();
        // A count of zero means no emotions came back for this packet, so they are parsed from the
        // packet's package.xml and saved through EmotionDao.
        if (total == 0) {
            String packageFile = CacheFolders.emotionDir + "/" + shopDetail.getEmojiPacketId() + "/package.xml";
            List<Emotion> emotions = EmoticonManager.getInstance().parseEmotions(packageFile, shopDetail.getEmojiPacketId());
            EmotionDao.getInstance().saveEmotions(emotions, shopDetail.getEmojiPacketId());
            total = emotions.size();
        }
        // 8 emotions per page
        int pageCount = total / 8;
        // Rounds the page count up: 17 emotions give 2 full pages plus 1 for the remainder, so 3
        // pages. 16 give 2 pages and 0 give 0.
        if (total % 8 > 0)
            pageCount++;
        chatFaceView.initIndicator(pageCount);
        chatFaceView.loadEmojiPackage(shopDetail, pageCount);
    }
}
