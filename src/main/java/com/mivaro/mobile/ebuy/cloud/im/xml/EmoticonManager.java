/*
 * Turns emoticon keys into image spans on a SpannableStringBuilder, either as looping GIF
 * animations decoded frame by frame or as static drawables and bitmaps. The single instance is
 * built on the first getInstance call and reads two asset XML files once. emotion.xml fills the
 * maps from an emoticon path to its drawable ids and name, and emotion_strings.xml fills the
 * key-to-text table that getEmotionString reads. The apply methods insert the message at the front
 * of the builder, cover that whole text with one span, and return the animations they built.
 * parseEmotions instead reads an external pack description into Emotion objects without touching
 * the shared maps, and every span image is drawn at one square size computed from 80 dp.
 */
package com.mivaro.mobile.ebuy.cloud.im.xml;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;
import com.mivaro.mobile.ebuy.cloud.im.state.GifDecoder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Simple implementation of an emoticon manager to parse emoticons and replace them with image spans
 */
public class EmoticonManager {

    /**
     * Created lazily by getInstance.
     */
    private static EmoticonManager instance;
    private static final String TAG = EmoticonManager.class.getSimpleName();
    /**
     * Side length in pixels of every span image, computed once when the class loads.
     * StorePlusApplication.getInstance() must already be usable at that point, because the static
     * block calls it.
     */
    private static final int iconSize;
    /**
     * Maps the text of each <e> entry in emotion.xml to the id of the drawable named after its k
     * attribute plus "_png". setEmotionSpan looks keys up here.
     */
    private HashMap<String, Integer> pngResIds = new HashMap<String, Integer>();
    /**
     * Maps the same entry text to the id of the drawable named exactly by the k attribute.
     * createAnimatedSpan opens that id as a raw GIF resource.
     */
    private HashMap<String, Integer> resIds = new HashMap<String, Integer>();
    /**
     * Reverse of resIds, from drawable id back to the entry text. Entries that share an id keep
     * only the path parsed last. getIdToName returns this map.
     */
    private HashMap<Integer, String> idToName = new HashMap<Integer, String>();
    /**
     * Maps entry text to its k attribute name.
     */
    private HashMap<String, String> nameToKey = new HashMap<String, String>();
    /**
     * Filled from emotion_strings.xml, mapping each k attribute to its element text.
     */
    private HashMap<String, String> emotionStrings  = new HashMap<String, String>();

    static {
        new ImageUtil();
        iconSize = ImageUtil.dpToPx(StorePlusApplication.getInstance().getApplicationContext(), 80);
    }

    /**
     * Both loaders run here, so the first getInstance call parses the two asset files on the
     * calling thread.
     */
    private EmoticonManager() {
        // all emoticon drawable/res resources
        loadEmoticons();
        loadEmotionStrings();
    }


    /** 根据表情名称获取汉字表情 */
    public String getEmotionString(String key) {
        // A null or empty key yields an empty string, not null.
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {

            String value = emotionStrings.get(key);
            // Falls back to the key itself when it has no text or empty text, so an unknown key
            // "abc" returns "abc".
            return TextUtils.isEmpty(value) ? key : value;
        }
    }
    /**
     * Looks the whole key up in resIds and decodes that raw GIF resource into an AnimationDrawable
     * using the decoder's per-frame delays. It then covers builder positions [start, end) with the
     * animation and returns it. Returns null when the key is not in resIds.
     */
    private AnimationDrawable createAnimatedSpan(SpannableStringBuilder builder, String key,
                                                 int start, int end, Resources res) {
        Integer value = resIds.get(key);
        if (value != null) {
            final AnimationDrawable frameAnimation = new AnimationDrawable();
            GifDecoder gifDecoder = new GifDecoder();
            gifDecoder.read(res.openRawResource(value));
            BitmapDrawable bitmap = new BitmapDrawable(gifDecoder.getImage());
            bitmap.setBounds(0, 0, iconSize, iconSize);
            // Frame 0 comes from getImage and the loop below pulls each later frame with
            // nextBitmap, so frame index i pairs with getDelay(i).
            frameAnimation.addFrame(bitmap, gifDecoder.getDelay(0)); // 设置第一帧的时间

            for (int i = 1; i < gifDecoder.getFrameCount(); i++) { // i=1 从第二帧开始
                BitmapDrawable frameBitmap = new BitmapDrawable(gifDecoder.nextBitmap());
                frameBitmap.setBounds(0, 0, iconSize, iconSize);
                frameAnimation.addFrame(frameBitmap, gifDecoder.getDelay(i));
            }
            // ImageSpan sizes itself from the drawable's bounds, so the container gets the same
            // iconSize square as its frames.
            frameAnimation.setBounds(0, 0, iconSize, iconSize);
            frameAnimation.setOneShot(false); // false则无限循环显示
            ImageSpan imageSpan = new ImageSpan(frameAnimation, ImageSpan.ALIGN_BASELINE);
            // With INCLUSIVE_EXCLUSIVE, text inserted at start joins the span and text inserted at
            // end does not.
            builder.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            frameAnimation.invalidateSelf();
            return frameAnimation;
        } else {
            String textTag = idToName.get(key);
            if (textTag != null) {
                builder.replace(start, end, textTag);
            }
        }
        return null;
    }

    /**
     * Uses the same frame-by-frame decoding as createAnimatedSpan, but reads the GIF from
     * filePath. On FileNotFoundException it prints the trace and returns the still-empty animation
     * with no span set, so the result is never null.
     */
    private AnimationDrawable createFileAnimatedSpan(SpannableStringBuilder builder, String filePath, String key,
                                                     int start, int end, Resources res) {
        final AnimationDrawable frameAnimation = new AnimationDrawable();
        GifDecoder gifDecoder = new GifDecoder();
        try {
            gifDecoder.read(new FileInputStream(filePath));
            BitmapDrawable bitmap = new BitmapDrawable(gifDecoder.getImage());
            bitmap.setBounds(0, 0, iconSize, iconSize);
            frameAnimation.addFrame(bitmap, gifDecoder.getDelay(0)); // 设置第一帧的时间

            for (int i = 1; i < gifDecoder.getFrameCount(); i++) { // i=1 从第二帧开始
                BitmapDrawable frameBitmap = new BitmapDrawable(gifDecoder.nextBitmap());
                frameBitmap.setBounds(0, 0, iconSize, iconSize);
                frameAnimation.addFrame(frameBitmap, gifDecoder.getDelay(i));
            }
            frameAnimation.setBounds(0, 0, iconSize, iconSize);
            frameAnimation.setOneShot(false); // false则无限循环显示
            ImageSpan imageSpan = new ImageSpan(frameAnimation, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            frameAnimation.invalidateSelf();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return frameAnimation;
    }

    /**
     * The first call builds the instance and with it parses both asset files; later calls return
     * that same object.
     */
    public static EmoticonManager getInstance() {
        if (instance == null) {
            instance = new EmoticonManager();
        }
        return instance;
    }

    /**
     * Treats the whole msg as one emoticon key spanning builder positions 0 to msg.length(), so
     * the builder must already start with msg. The list holds that one animation, or nothing when
     * the key is unknown.
     */
    private List<AnimationDrawable> buildDrawables(SpannableStringBuilder builder, String msg,
                                                   Context context) {
        Resources res = context.getResources();
        List<AnimationDrawable> animations = new ArrayList<AnimationDrawable>();
        AnimationDrawable ad = createAnimatedSpan(builder, msg, 0, msg.length(), res);
        if (ad != null) {
            animations.add(ad);
        }
        return animations;
    }

    /**
     * Because createFileAnimatedSpan never returns null, this list always holds exactly one
     * animation.
     */
    private List<AnimationDrawable> buildFileDrawables(SpannableStringBuilder builder, String filePath, String msg,
                                                       Context context) {
        Resources res = context.getResources();
        List<AnimationDrawable> animations = new ArrayList<AnimationDrawable>();
        AnimationDrawable ad = createFileAnimatedSpan(builder, filePath, msg, 0, msg.length(), res);
        if (ad != null) {
            animations.add(ad);
        }
        return animations;
    }

    /**load emotions from xml file and init
     */
    private void loadEmoticons() {
        // Skips parsing when the map already has entries.
        if (resIds.size() == 0) {
            Resources res = StorePlusApplication.getInstance().getApplicationContext().getResources();
            String packagesName = StorePlusApplication.getInstance().getApplicationContext().getPackageName();
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                InputStream is = StorePlusApplication.getInstance().getApplicationContext().getAssets()
                        .open("emotion.xml");
                // Expected layout is a <key>emotion</key> element followed by <e k="name">path</e>
                // elements.
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();
                // These aliases stay null until <key>emotion</key> is read. An <e> before it
                // therefore throws a NullPointerException that the catch below logs, which ends
                // the parse.
                HashMap<String, Integer> resIds = null;
                HashMap<Integer, String> idToName = null;
                HashMap<String, String> nameToKey = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.END_DOCUMENT:
                            Log.d(TAG, "parse emoticon complete");
                            break;
                        case XmlPullParser.START_TAG:
                            if (parser.getName().equals("key")) {
                                String keyName = parser.nextText();
                                if ("emotion".equals(keyName)) {
                                    resIds = this.resIds;
                                    idToName = this.idToName;
                                    nameToKey = this.nameToKey;
                                } else {
                                    // Any other key text leaves the aliases as they were.
                                    Log.w(TAG, "initEmoticon:type is error");
                                }
                            }
                            if (parser.getName().equals("e")) {
                                String name = parser.getAttributeValue(null, "k");
                                // nextText reads the element's text and stops on its end tag, so
                                // parser.next() below moves past the whole element.
                                String path = parser.nextText();
                                // find res id
                                int resultId = res.getIdentifier(name, "drawable", packagesName);
                                int id_png = res.getIdentifier(name + "_png", "drawable", packagesName);

                                // Keys are the element text, not the k name, and a repeated path
                                // overwrites the earlier entry.
                                pngResIds.put(path, id_png);
                                resIds.put(path, resultId);
                                idToName.put(resultId, path);
                                nameToKey.put(path, name);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // Any failure, including a missing asset, is only logged. The maps keep whatever
                // was parsed before it.
                LogUtil.logError(TAG, " Exception : " + e);
            }
        }

    }

    /**
     * Fills emotionStrings using the same layout as emotion.xml, <key>emotion</key> then <e
     * k="key">text</e>. Skipped when the map already has entries.
     */
    private void loadEmotionStrings(){
        int size = emotionStrings.size();
        try {
            if (size == 0){
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                InputStream is = StorePlusApplication.getInstance().getApplicationContext().getAssets()
                        .open("emotion_strings.xml");
                parser.setInput(is, "UTF-8");

                int eventType = parser.getEventType();
                // Stays null until <key>emotion</key> is read, so an earlier <e> throws into the
                // catch below.
                HashMap<String, String> emotionsString = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.END_DOCUMENT:
                            Log.d(TAG, "parse emoticon complete");
                            break;
                        case XmlPullParser.START_TAG:
                            if (parser.getName().equals("key")) {
                                String keyName = parser.nextText();
                                if ("emotion".equals(keyName)) {
                                    emotionsString = this.emotionStrings;
                                } else {
                                    Log.w(TAG, "initEmoticon:type is error");
                                }
                            }
                            if (parser.getName().equals("e")) {
                                String key = parser.getAttributeValue(null, "k");
                                String value = parser.nextText();
                                emotionsString.put(key, value);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            }
        } catch (Exception e) {
            // Logged only, leaving any entries already parsed in the map.
            LogUtil.logError(TAG, " Exception : " + e);
        }
    }

    /**
     * Prepends msg to stringBuilder and puts one animated span over exactly the inserted text.
     * Returns null for a null or empty msg, and otherwise a list of zero or one animation.
     * Example: builder "abc" with msg "[a]" becomes "[a]abc", with the span on 0..3.
     */
    public List<AnimationDrawable> applyEmotions(String msg, Context context,
                                                 SpannableStringBuilder stringBuilder) {
        List<AnimationDrawable> drawables = null;
        if (msg != null && msg.length() > 0) {
            stringBuilder.insert(0, msg);
            drawables = buildDrawables(stringBuilder, msg, context);
        }
        return drawables;
    }

    /**
     * 解析表情包的文件
     */
    public List<Emotion> parseEmotions(String path, String emotionGroupName) {
        // Returned even when parsing fails partway, holding the emotions read before the failure.
        List<Emotion> resultIds = new ArrayList<Emotion>();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // Reads a pack description from the file system rather than from assets.
            parser.setInput(new FileInputStream(path), "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        Log.d(TAG, "parse emoticon complete");
                        break;
                    case XmlPullParser.START_TAG:
                        // Here the key element is only logged and does not gate the <e> entries.
                        if (parser.getName().equals("key")) {
                            String keyName = parser.nextText();
                            if ("emotion".equals(keyName)) {
                                Log.i(TAG, "emotion");
                            } else {
                                Log.w(TAG, "initEmoticon:type is error");
                            }
                        }
                        if (parser.getName().equals("e")) {
                            Emotion emotion = new Emotion();
                            emotion.setEmojiPackageId(emotionGroupName);
                            String fileName = parser.getAttributeValue(null, "k");
                            // The k attribute is cut at its first dot: "01.gif" gives
                            // "small/01_small.png" and "large/01.gif". A k without a dot makes
                            // indexOf return -1, so substring throws and the catch ends the parse.
                            String sinkFileName = fileName.substring(0, fileName.indexOf("."));
                            emotion.setEmojiSinkImage("small" + "/" + sinkFileName + "_small.png");
                            emotion.setEmojiFileName("large" + "/" + sinkFileName + ".gif");

                            // The element text becomes the emotion's display name.
                            String name = parser.nextText();
                            LogUtil.logInfo("xxxx", "表情名字 = " + name);
                            emotion.setEmotionName(name);
                            resultIds.add(emotion);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Logged only, and the partial list is still returned.
            LogUtil.logError(TAG, " Exception : " + e);
        }
        return resultIds;
    }


    /**
     * Works like applyEmotions but decodes the GIF at emotionPath. For a non-empty msg the list
     * always holds one animation, which has no frames if the file could not be opened.
     */
    public List<AnimationDrawable> applyFileEmotions(String emotionPath, String msg, Context context,
                                                     SpannableStringBuilder stringBuilder) {
        List<AnimationDrawable> drawables = null;
        if (msg != null && msg.length() > 0) {
            stringBuilder.insert(0, msg);
            drawables = buildFileDrawables(stringBuilder, emotionPath, msg, context);
        }
        return drawables;
    }


    /**
     * Puts the static image for an emotion.xml entry text over builder positions 0 to
     * key.length(); the builder must already be at least that long. Returns false when the key has
     * no entry.
     */
    public boolean setEmotionSpan(SpannableStringBuilder stringBuilder, String key, Resources res) {
        final Integer value = pngResIds.get(key);
        if (value == null) {
            return false;
        } else {
            final Drawable drawable = res.getDrawable(value);
            drawable.setBounds(0, 0, iconSize, iconSize);
            stringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, key.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return true;
        }
    }

    /**
     * Uses a caller-supplied drawable id instead of a lookup, and always returns true.
     */
    public boolean setDrawableSpan(SpannableStringBuilder stringBuilder, String key, Resources res, int emotionResId) {
        final Drawable drawable = res.getDrawable(emotionResId);
        drawable.setBounds(0, 0, iconSize, iconSize);
        stringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, key.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return true;
    }

    /**
     * Decodes the image file at path. Returns false and leaves the builder untouched when decoding
     * yields null.
     */
    public boolean setBitmapSpan(SpannableStringBuilder stringBuilder, String key, String path,Resources res) {
        Bitmap bitmap = ImageUtil.decodeFile(path, false);
        boolean result = false;
        if(bitmap != null){
            Drawable drawable =new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, iconSize, iconSize);
            stringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            result = true;
        }
        return result;
    }

    /**
     * Returns the internal map itself, so changes made by callers affect this instance's lookups.
     */
    public HashMap<Integer, String> getIdToName() {
        return idToName;
    }
}
