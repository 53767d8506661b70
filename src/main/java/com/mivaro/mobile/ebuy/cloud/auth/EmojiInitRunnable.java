/*
 * Runs the given XmlParser's three emoji loads in turn (map, strings, then Douya emoticons) with
 * the app context held by IMConstants, which must be set before run() is called.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;

class EmojiInitRunnable implements Runnable {

    private final XmlParser emojiManager;

    EmojiInitRunnable(XmlParser emojiManager) {
        this.emojiManager = emojiManager;
    }

    @Override
    public void run() {
        emojiManager.loadEmojiMap(IMConstants.getAppContext());
        emojiManager.loadEmojiStrings(IMConstants.getAppContext());
        emojiManager.loadDouyaEmoticons(IMConstants.getAppContext());
    }

}
