/*
 * Wraps an installed app's AppInfo with its file size, a newer version code and an update type,
 * plus a tag string. The tag is worked out from the app name in the constructor and again on each
 * setType call, where either update type puts a fixed update heading in its place.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;

public class InstallededAppItem {
    public static final int TYPE_NO_UPDATE = 0;
    public static final int TYPE_HAVE_UPDATE = 1;
    public static final int TYPE_UPDATEHANDLED = 2;

    private long fileSize;
    private AppInfo installedAppInfo;
    private int newVersionCode;
    private String tag;
    private int type = TYPE_NO_UPDATE;

    /**
     * installedAppInfo must be assigned before getTagByName runs, since the tag reads its name; a
     * null info fails here with a NullPointerException.
     */
    public InstallededAppItem(final long fileSize, final AppInfo installedAppInfo){
        this.fileSize = fileSize;
        this.installedAppInfo = installedAppInfo;
        tag = getTagByName();
    }

    // Index letter of the app name, or '#' when the name is empty
    private String getTagByName(){
        String name = installedAppInfo.getApkName();
        return String.valueOf(TextUtils.isEmpty(name) || name.length() <= 0 ? '#' : PinYinUtil.toPinyinInitials(name
            .substring(0, 1)));
    }

    public long getFileSize() {
        return fileSize;
    }

    public AppInfo getInstalledAppInfo() {
        return installedAppInfo;
    }

    public AppInfo getNewAppInfo(){
        // Copies every field of the installed info and swaps in only newVersionCode, which is 0 if
        // it was never set.
        AppInfo newApp = new AppInfo(installedAppInfo);
        newApp.setVersionCode(newVersionCode);
        return newApp;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public void setFileSize(final long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Leaves tag as it was; it follows the new name only after the next setType.
     */
    public void setInstalledAppInfo(final AppInfo installedAppInfo) {
        this.installedAppInfo = installedAppInfo;
    }

    public void setNewVersionCode(final int versionCode) {
        newVersionCode = versionCode;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public void setType(final int type) {
        this.type = type;
        // Only a type other than these two, such as TYPE_NO_UPDATE, brings back the name-based
        // index letter.
        if ((type == TYPE_HAVE_UPDATE) || (type == TYPE_UPDATEHANDLED)) {
            tag = "有更新";
        } else {
            tag = getTagByName();
        }
    }

}
