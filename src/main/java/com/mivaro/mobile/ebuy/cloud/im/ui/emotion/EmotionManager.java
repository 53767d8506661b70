/*
 * Singleton that keeps emoji-packet state in static fields: a shop-packet list loaded lazily from
 * EmotionDownloadDao, a per-packet emotion cache filled from EmotionDao, the selected packet id
 * and a map of counts. Network requests are wrapped in task objects that receive this manager and
 * are submitted to TaskCoreManager. The path helpers look in emotionDir first and fall back to
 * emotionCacheDir, creating cache folders as needed. Remote URLs are built from EnvConfig's image
 * host. Methods that change the shop list send message 771 through MessageSender.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDownloadDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotionManager {

    static final String TAG = EmotionManager.class.getSimpleName();

    /**
     * Created once by getInstance; every other field is static, so they are shared by all callers
     * anyway.
     */
    private static EmotionManager instance;
    /**
     * Null until getShopEmotions or reloadShopEmotions loads it; addShopEmotion puts new packets
     * at index 0.
     */
    private static List<EmotionShopDetail> shopEmotions;
    /**
     * Keyed by packet id; created on the first getEmotionsByPacket call.
     */
    private static Map<String, List<Emotion>> emotionCache;
    private static String selectedEmotionId = "";

    /**
     * Keyed by id; filled and read only through the put, has, remove and get count methods.
     */
    private static Map<String, Integer> emotionCounts = new HashMap<String, Integer>();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null) {
            synchronized (EmotionManager.class) {
                if (instance == null) {
                    instance = new EmotionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each request method only wraps its arguments and this manager in a task and submits it to
     * TaskCoreManager; nothing else happens here.
     */
    public void requestEmotionList(int taskId, String url, String queryKey) {
        TaskCoreManager.getInstance().submit(new EmotionComListTask(this, queryKey, taskId, url));
    }

    public void requestEmotionDetail(int taskId, String url, String queryKey, EmotionShopDetail toAddEmoji) {
        TaskCoreManager.getInstance().submit(new EmotionShopOfflineTask(this, queryKey, toAddEmoji, taskId, url));
    }

    public void requestEmotionImage(int taskId, String url, String queryKey, String taids) {
        TaskCoreManager.getInstance().submit(new EmotionShopListTask(this, queryKey, taids, taskId, url));
    }

    public void requestEmotionFile(int taskId, String url, String queryKey, String folder, String fileName) {
        TaskCoreManager.getInstance().submit(new EmotionOrderQueryTask(this, queryKey, folder, fileName, taskId, url));
    }

    /**
     * Details that are null or have no packet id are ignored. A duplicate id is not inserted again
     * but still sends 771. hasShopEmotion has already loaded the in-memory list through
     * getShopEmotions.
     */
    public void addShopEmotion(EmotionShopDetail e) {
        if (e != null && !TextUtils.isEmpty(e.getEmojiPacketId())) {
            if (hasShopEmotion(e.getEmojiPacketId())) {
                MessageSender.sendArg(771);
            } else {
                EmotionDownloadDao.getInstance().insertDetail(e);
                if (shopEmotions != null) {
                    shopEmotions.add(0, e);
                    MessageSender.sendArg(771);
                }
            }
        }
    }

    public void setSelectedEmotionId(String selectedEmotionId) {
        this.selectedEmotionId = selectedEmotionId;
    }

    public void putEmotionCount(String id, Integer count) {
        emotionCounts.put(id, count);
    }

    /**
     * Each requested packet is deleted from the database even if it is not in memory. Matches are
     * collected in temp and removed after the loops, so shopEmotions is never changed while it is
     * being indexed. 771 is sent only when at least one in-memory entry matched.
     */
    public synchronized void removeShopEmotions(List<EmotionShopDetail> e) {
        List<EmotionShopDetail> temp = new ArrayList<EmotionShopDetail>();
        if (e != null && e.size() > 0) {
            for (int i = 0; i < e.size(); i ++) {
                EmotionShopDetail ead = e.get(i);
                EmotionDownloadDao.getInstance().deleteByPacketId(ead.getEmojiPacketId());
                for (int j = 0; j < shopEmotions.size(); j++) {
                    EmotionShopDetail sed = shopEmotions.get(j);
                    if (sed.getEmojiPacketId() != null && ead.getEmojiPacketId() != null
                            && sed.getEmojiPacketId().equals(ead.getEmojiPacketId())) {
                        temp.add(sed);
                        break;
                    }
                }
            }

            if (temp.size() > 0) {
                shopEmotions.removeAll(temp);
                MessageSender.sendArg(771);
            }
        }
    }

    public String getSelectedEmotionId() {
        return this.selectedEmotionId;
    }

    /** 优先使用表情目录中的文件，不存在时返回缓存目录中的路径 */
    public static String resolveEmotionFile(String emotionId, String emotionFile) {
        // Example: id "p1" and file "a/b.gif" with no emotionDir/p1/a/b.gif on disk. The code
        // creates emotionCacheDir/p1/a and returns emotionCacheDir/p1/a/b.gif. Only the folder is
        // created, so the returned cache file may not exist.
        String emotionPath = CacheFolders.emotionDir + File.separator + emotionId + File.separator + emotionFile;
        File checkFile = new File(emotionPath);

        if (!checkFile.exists()) {
            String folderPath = null;
            // Only '/' is treated as a folder separator in emotionFile.
            if (emotionFile.contains("/")) {
                String tmp = emotionFile.substring(0, emotionFile.lastIndexOf("/"));
                if (!TextUtils.isEmpty(tmp)) {
                    folderPath = CacheFolders.emotionCacheDir + File.separator + emotionId + File.separator + tmp;
                    File folderFile = new File(folderPath);
                    if (!folderFile.exists()) {
                        folderFile.mkdirs();
                    }
                    // The substring keeps the leading '/', so no separator is added here.
                    emotionPath = folderPath + emotionFile.substring(emotionFile.lastIndexOf("/"));
                } else {
                    emotionPath = CacheFolders.emotionCacheDir + File.separator + emotionId + File.separator + emotionFile;
                }
            } else {
                emotionPath = CacheFolders.emotionCacheDir + File.separator + emotionId + File.separator + emotionFile;
            }
        }
        return emotionPath;
    }

    /**
     * Checks emotionDir/<id>/large/<name>.gif, then the same path under emotionCacheDir. It
     * returns "" when neither exists, so callers must test for an empty result.
     */
    public static String getLargeGifPath(String emotionId, String emotionFile) {
        String emotionPath = CacheFolders.emotionDir + File.separator + emotionId + File.separator + "large" + File.separator + emotionFile + ".gif";
        File file = new File(emotionPath);
        if (!file.exists()) {
            emotionPath = CacheFolders.emotionCacheDir + File.separator + emotionId + File.separator + "large" + File.separator + emotionFile + ".gif";
            file = new File(emotionPath);
            if (!file.exists()) {
                emotionPath = "";
            }
        }
        return emotionPath;
    }
    /**
     * Same lookup as getLargeGifPath, but under small/ with the "_small.png" suffix; "" when
     * neither file exists.
     */
    public static String getSmallPngPath(String emotionId, String emotionFile) {
        String emotionPath = CacheFolders.emotionDir + File.separator + emotionId + File.separator + "small" + File.separator + emotionFile + "_small" + ".png";
        File file = new File(emotionPath);
        if (!file.exists()) {
            emotionPath = CacheFolders.emotionCacheDir + File.separator + emotionId + File.separator + "small" + File.separator + emotionFile + "_small" + ".png";
            file = new File(emotionPath);
            if (!file.exists()) {
                emotionPath = "";
            }
        }
        return emotionPath;
    }

    /**
     * Returns the cache path that getLargeGifPath checks second (barName in place of emotionId).
     * Only the folder is created; the file's existence is not checked.
     */
    public static String  buildLargeGifPath(String barName,String emotionName) {
        String folderPath = CacheFolders.emotionCacheDir + File.separator + barName + File.separator + "large";
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        return folderPath + File.separator + emotionName + ".gif";
    }

    /**
     * Counterpart of buildLargeGifPath for the small/ folder. It yields the second path
     * getSmallPngPath checks.
     */
    public static String  buildSmallPngPath(String barName,String emotionName) {
        String folderPath = CacheFolders.emotionCacheDir + File.separator + barName+ File.separator + "small";
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        return folderPath + File.separator + emotionName + "_small" + ".png";
    }

    public String buildEmotionUri(String barName, String emotionUri) {
        LogUtil.logInfo("eeee", "EMOTIONURI= "+EnvConfig.getImageHost());
        // No separator is added after the host, so the result is well formed only if getImageHost
        // ends with '/'. The host is logged on every call.
        return EnvConfig.getImageHost() + barName + "/" + emotionUri;
    }

    /**表情包大图地址=图片域名+packetId+”/large/“+emotionName + .gif*/
    public static String getRemoteLargeGifUrl(String packetId, String emotionName) {
        // Mirrors the local large/ layout, so a URL and its buildLargeGifPath target share
        // packetId and emotionName.
        return EnvConfig.getImageHost() + packetId + "/large/" + emotionName + ".gif";
    }

    /**表情包小图地址=图片域名+packetId+”/small/“+emotionName + _small.png*/
    public static String getRemoteSmallPngUrl(String packetId, String emotionName) {
        return EnvConfig.getImageHost() + packetId+ "/small/" + emotionName + "_small" + ".png";
    }

    public void requestEmotionThumb(int taskId, String url, String queryKey, String folder) {
        TaskCoreManager.getInstance().submit(new UserExpressionListTask(this, queryKey, folder, taskId, url));
    }

    /**
     * The downloader writes under emotionDir/<packetId>, the folder that getPacketDir and
     * packetDirExists look at.
     */
    public void downloadPacket(EmotionShopDetail detail) {
        TaskCoreManager.getInstance().submit(new EmotionPacketDownloader(this, detail));
    }

    public boolean hasShopEmotion(String emojiPacketId) {
        boolean hasEmo = false;
        List<EmotionShopDetail> shopEmoji = getShopEmotions();
        // Linear scan; on the first call getShopEmotions loads the list from the database.
        for (int i = 0; i < shopEmoji.size(); i++) {
            if (shopEmoji.get(i).getEmojiPacketId().equals(emojiPacketId)) {
                hasEmo = true;
                break;
            }
        }
        return hasEmo;
    }

    public EmotionShopDetail findShopEmotion(String emojiPacketId) {
        List<EmotionShopDetail> shopEmoji = getShopEmotions();
        // Returns the first entry with a matching id, or null when none matches.
        for (int i = 0; i < shopEmoji.size(); i++) {
            if (shopEmoji.get(i).getEmojiPacketId().equals(emojiPacketId)) {
                return shopEmoji.get(i);
            }
        }
        return null;
    }

    /** 商店中的表情 */
    public List<EmotionShopDetail> getShopEmotions() {
        // Loaded once; after that, database changes are seen only through addShopEmotion,
        // removeShopEmotions or reloadShopEmotions.
        if(shopEmotions == null){
            shopEmotions = EmotionDownloadDao.getInstance().queryAll();
        }
        return shopEmotions;
    }

    public List<EmotionShopDetail> reloadShopEmotions() {
        // Replaces the list object, so callers that still hold the old list keep a stale copy.
        shopEmotions = EmotionDownloadDao.getInstance().queryAll();
        return shopEmotions;
    }

    /** 据表情文件夹来获取该文件夹内的表情 */
    public List<Emotion> getEmotionsByPacket(String packet) {
        if (emotionCache == null) {
            emotionCache = new HashMap<String, List<Emotion>>();
        }
        List<Emotion> result = emotionCache.get(packet);
        // A null or empty cached list is queried again on every call. Non-empty lists stay cached,
        // and nothing in this class removes them.
        if (result == null || result.size() == 0) {
            result = EmotionDao.getInstance().getEmotions(packet);
            emotionCache.put(packet, result);
        }
        return result;
    }

    /** 分页获取表情文件夹内的表情，每页8个 */
    public List<Emotion> getEmotionPage(String packet, int page) {
        List<Emotion> emos = getEmotionsByPacket(packet);

        int count = emos.size();

        List<Emotion> pageResult = new ArrayList<Emotion>();
        if (count > 0) {
            // Pages are 1-based with 8 items each. Example: 20 emotions and page 3 give end 24,
            // start 16, end clamped to 20, so 4 items. A page whose start is at or past count
            // returns an empty list.
            int end = page * 8;
            int start = end - 8;
            end = end > count ? count : end;
            for (int i = start; i < end; i++) {
                pageResult.add(emos.get(i));
            }
        }
        return pageResult;
    }

    /**
     * Builds emotionDir/<pid> without touching the disk.
     */
    public String getPacketDir(String pid) {
        StringBuilder sb = new StringBuilder();
        sb.append(CacheFolders.emotionDir);
        sb.append(File.separator);
        sb.append(pid);
        return sb.toString();
    }

    public boolean packetDirExists(String pid) {
        String dir = getPacketDir(pid);
        File dirFile = new File(dir);
        // Tests only that the folder exists, not what it contains.
        return dirFile.exists();
    }

    public boolean hasEmotionCount(String id) {
        return emotionCounts.containsKey(id);
    }

    public void removeEmotionCount(String id) {
        if (emotionCounts.containsKey(id)) {
            emotionCounts.remove(id);
        }
    }

    /**
     * Returns the live static map, so changes made by the caller affect every user of the manager.
     */
    public Map<String, Integer> getEmotionCounts() {
        return emotionCounts;
    }

    public String getTitleImageDir(String packetId) {
        // Creates the packet's cache folder but not titleImage itself; the caller decides what to
        // put at the returned path.
        String dir = CacheFolders.emotionCacheDir + File.separator + packetId;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dir + File.separator + "titleImage";
    }

    public String getShinkDir(String packetId) {
        // Same pattern as getTitleImageDir, returning the child path "shink".
        String dir = CacheFolders.emotionCacheDir + File.separator + packetId;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dir + File.separator + "shink";
    }
}
