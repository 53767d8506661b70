/*
 * Runs ChatActivity UI updates on the handler's thread, chosen by msg.what. Case 100 ends the
 * speaker-mode record display, and 200 shows the title view for 1.5 seconds. Case 202 inserts an
 * @mention into the input box, 203 sends a message and 204 loads emoji shops. Any other code shows
 * the chat and face panels, hides the record button and scrolls to the end. EmotionShopLoadTask
 * posts 204 here, and case 200 posts 201 back to this handler.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

/**
 * 聊天消息处理
 */
class ChatMessageHandler extends Handler {

    final ChatActivity activity;

    ChatMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (ChatActivity.sSpeakerMode) {
                    activity.recorderButton.setTextColor(activity.getResources().getColor(R.color.text_color_666));
                    activity.recordController.dismiss();
                }
                break;
            case 200:
                activity.titleView.setVisibility(View.VISIBLE);
                // Case 201 hides the title again 1500 ms later, so a single 200 gives a brief
                // display.
                sendEmptyMessageDelayed(201, 1500);
                break;
            case 201:
                activity.titleView.setVisibility(View.GONE);
                break;
            case 202:// 群组@会话
                // msg.obj must be a Friends member; null ends handling without touching the input.
                Friends gMember = (Friends) msg.obj;
                if (gMember == null) {
                    return;
                }

                // The name prefers the group nickname, then the friend name. If both are empty,
                // the mention text is just "@ ".
                String RankName = "";
                if (!TextUtils.isEmpty(gMember.getGroupNickName())) {
                    RankName = gMember.getGroupNickName();
                } else if (!TextUtils.isEmpty(gMember.getFriendName())) {
                    RankName = gMember.getFriendName();
                }

                String atText = "@" + RankName + " ";
                // When hasImFlag reports this text for this friend id, nothing is recorded or
                // inserted.
                if (activity.hasImFlag(atText, gMember.getFriendId())) {
                    return;
                }
                // The mention text is recorded against the member id in IMConstants' extra params
                // before the input box is edited.
                IMConstants.getExtraParams().put("@" + RankName + " ", gMember.getFriendId());

                String contentTemp = activity.inputEdit.getText().toString();
                // With arg1 1 the name is appended without "@", so "hi @" plus Ann gives "hi @Ann
                // ". Any other arg1 turns "hi " into "hi @Ann ".
                if (msg.arg1 == 1) {
                    contentTemp = contentTemp + RankName + " ";
                } else {
                    contentTemp = contentTemp + "@" + RankName + " ";
                }

                // Emoji spans are rebuilt over the whole text; a StackOverflowError raised while
                // building them is only logged.
                try {
                    activity.inputEdit.setText(XmlParser.getInstance().buildEmojiSpannable(
                            contentTemp, activity, false));
                } catch (StackOverflowError e) {
                    LogUtil.logError(ChatActivity.TAG, "sendContentEdt StackOverflowError");
                }
                activity.inputEdit.setSelection(contentTemp.length());
                activity.inputEdit.requestFocus();

                activity.removeMatchedFlag(contentTemp);
                break;
            case 203:
                Messages messages = (Messages) msg.obj;
                activity.sendMessage(messages, null, activity.publicChat);
                break;
            case 204:// 表情商店
                // Unchecked cast: msg.obj must be the List<EmotionShopDetail> that
                // EmotionShopLoadTask sends.
                List<EmotionShopDetail> shopList = (List<EmotionShopDetail>) msg.obj;
                activity.faceView.loadEmojiShops(shopList);
                // The shop pages are redrawn with argument 5 only while the face panel is visible.
                if (activity.faceView.getVisibility() == View.VISIBLE) {
                    activity.faceView.showEmojiPages(5);
                }
                break;
            default:
                activity.chatPanel.setVisibility(View.VISIBLE);
                activity.faceLayout.setVisibility(View.VISIBLE);
                activity.recorderButton.setVisibility(View.GONE);
                activity.menuView.setModeIcon(1);
                // Selects the last adapter row so the newest message is in view.
                activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
                break;
        }
    }
}
