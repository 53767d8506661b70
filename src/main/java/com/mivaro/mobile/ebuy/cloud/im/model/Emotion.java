/*
 * Describes one emoji: the id of the package it belongs to, its own id, display name, file name
 * and list-image name, all kept as strings that start out null until set. It is Serializable so
 * whole emoji objects can be stored or passed on. It also implements ImageInfoProvider, but both
 * getImageInfo variants here return null.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;

import java.io.Serializable;

/**
 * @title 表情实体类
 */
public class Emotion implements ImageInfoProvider, Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized Emotion data readable; changing it makes
     * Java deserialization of that data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8844878946705234857L;
    private String emojiPackageId;//	表情包id
    private String emojiId;//表情id
    private String emotionName;//表情名称
    private String emojiFileName;//表情文件名
    private String emojiSinkImage;//表情列表图片

    public String getEmojiFileName() {
        return emojiFileName;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public String getEmojiPackageId() {
        return emojiPackageId;
    }

    public String getEmojiSinkImage() {
        return emojiSinkImage;
    }

    public String getEmotionName() {
        return emotionName;
    }

    public void setEmojiFileName(String emojiFileName) {
        this.emojiFileName = emojiFileName;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public void setEmojiPackageId(String emojiPackageId) {
        this.emojiPackageId = emojiPackageId;
    }

    public void setEmojiSinkImage(String emojiSinkImage) {
        this.emojiSinkImage = emojiSinkImage;
    }

    public void setEmotionName(String emotionName) {
        this.emotionName = emotionName;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order; any field that was never set shows as null.
        return "Emotion [emojiPackageId=" + emojiPackageId + ", emojiId=" + emojiId + ", emotionName=" + emotionName + ", emojiFileName=" + emojiFileName + ", emojiSinkImage=" + emojiSinkImage + "]";
    }


    /**
     * Returns null whatever configuration is passed, so a caller gets no image description from an
     * emoji.
     */
    public IImageInfo getImageInfo(ImageConfiguration imageConfiguration) {
        return null;
    }

    @Override
    public IImageInfo getImageInfo() {
        return null;
    }
}
