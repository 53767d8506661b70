/*
 * Tracks one download: the AppInfo being fetched, its total and downloaded sizes, a progress
 * value, a status code and the target file path. Every value is written by callers through
 * setters; nothing here derives progress from the two sizes or checks the status.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

public class DownloadManagerItem {

    private AppInfo downloadData;
    /**
     * An int holds sizes only up to Integer.MAX_VALUE bytes, about 2 GB.
     */
    private int fileSize; // 最终应用的文件大小
    private int progress;

    private int downloadSize; // 已下载的文件大小
    private int downloadStatus; // 下载状态

    private String filePath; // 文件下载路径
    /**
     * Starts empty rather than null, so it can be shown before the first update.
     */
    private String progressInfo = "";

    public AppInfo getDownloadData() {
        return downloadData;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressInfo() {
        return progressInfo;
    }

    public void setDownloadData(final AppInfo downloadData) {
        this.downloadData = downloadData;
    }

    public void setDownloadSize(final int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadStatus(final int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(final int fileSize) {
        this.fileSize = fileSize;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
    }

    public void setProgressInfo(final String progressInfo) {
        this.progressInfo = progressInfo;
    }

}
