/*
 * Shows a just-taken photo in a zoomable view and lets the user either send it into a chat or use
 * it as a chat background. onCreate builds the action bar button, adds itself to the shared
 * active-activity set and reads the intent extras; loading then decodes a sampled bitmap, rotates
 * it by its EXIF orientation and displays it. Whether the button sends the photo or sets a
 * background depends only on whether a serialized Sessions extra arrived. Two keys in the
 * NEW_MESSAGE preferences link the two paths: finishWithImage stores the picture path under
 * newMessageImagePath while newMessageFlag is set, and sendImage copies it onto a new session and
 * clears both keys.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionImageLoader;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.widget.photoview.PhotoView;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;
import com.mivaro.mobile.sdk.msgsend.MessageSendManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

public class CameraPreviewActivity extends BaseWeiboActivity {
    /**
     * 日誌標志
     */
    private static final String TAG = CameraPreviewActivity.class.getSimpleName();

    /**
     * 预览路径
     */
    String previewPath;

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 操作按钮
     */
    private Button actionButton;

    /**
     * 已处理消息标记
     */
    private boolean messageHandled = false;
    /**
     * 标记为公共会话
     */
    private boolean publicChat = false;

    private PhotoView photoView;

    private Intent intent;

    /**
     * Chat session from the "mSessions" extra; when present the button sends the photo, when null
     * it sets a background, and sendImage hands it to the send manager.
     */
    Sessions sessions;

    /**
     * Bitmap on screen; loadImage replaces it with the rotated copy, and onDestroy recycles
     * whatever it holds at that point.
     */
    Bitmap bitmap;

    /**
     * Created during construction on the main thread, so handleMessage runs there too; message
     * what 1 is the deferred call to loadImage, and any other value is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    CameraPreviewActivity.this.loadImage();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns a bitmap drawn through a matrix rotated clockwise by angle degrees, with filtering
     * on; for example 90 applied to a 400x300 bitmap gives 300x400. The source bitmap is not
     * recycled here.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();

        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 发送图片消息
     *
     * @param path        图片客户端路径
     * @param compressFor 压缩模式
     */
    void sendImage(String path, Bitmap.CompressFormat compressFor) {
        // A null or empty path does nothing, not even the new-session notification below.
        if (!TextUtils.isEmpty(path)) {
            // 是否新创建会话
            if (!SessionDao.getInstance().exists(sessionId) && sessions != null) {
                // Only for a session not yet stored and given as an extra: a background path saved
                // earlier by finishWithImage is copied onto it when the new-message flag is still
                // set.
                boolean newMessageFlag = (Boolean) SharedPreferencesUtil
                        .getValue(FileType.NEW_MESSAGE, "newMessageFlag", false);
                String newMessageImagePath = (String) SharedPreferencesUtil
                        .getValue(FileType.NEW_MESSAGE, "newMessageImagePath", "");
                if (newMessageFlag && !TextUtils.isEmpty(newMessageImagePath)) {
                    sessions.setImgpath(newMessageImagePath);
                    // 标记为为完成
                    messageHandled = false;
                    // Both keys are reset right after use, so one saved path is applied to at most
                    // one new session.
                    clearPendingFlags();
                }
                // The new session is announced whether or not a saved path was applied.
                SessionManager.getInstance().notifySession(sessions);
            }

            // The format check comes after the announcement, so an unsupported file still leaves
            // the new session announced, then shows a toast and sends nothing.
            if (!ImageFiles.isImageFile(path)) {
                Toast.makeText(this, getString(R.string.unsupported_image_format),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            Messages messages = new Messages();
            messages.setSession_id(sessionId);
            messages.setLocalPath(path);
            messages.setContentType(1);

            // publicChat comes from the "public_chat" extra and is false when that extra is
            // absent.
            MessageSendManager.getInstance().send(messages, sessions, publicChat);
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives
     * 180, ROTATE_270 gives 270. A missing tag, a flipped or transposed value, or an IOException
     * while reading all give 0, so the picture is shown unrotated.
     */
    public static int readRotation(String filepath) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:

                    rotation = 90;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:

                    rotation = 180;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:

                    rotation = 270;

                    break;

                default:

                    break;

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 初始化Intent数据
     */
    private void loadIntentData() {
        // Looked up here, so this must run after setContentView in onCreate.
        photoView = (PhotoView) findViewById(R.id.photo_view);
        // 初始化Intent数据
        intent = this.getIntent();
        // "previewPath" wins; "prePath" is read only when the first is null or empty.
        previewPath = intent.getStringExtra("previewPath");
        if (TextUtils.isEmpty(previewPath)) {
            previewPath = intent.getStringExtra("prePath");
        }
        // finishWithImage treats the literal string "null" in this id as no session.
        sessionId = intent.getStringExtra("preSessionId");
        groupId = intent.getStringExtra("preGroupId");
        publicChat = intent.getBooleanExtra("public_chat", false);
        sessions = (Sessions) intent.getSerializableExtra("mSessions");

        // The thread does no image work; it only queues message 1, so loadImage runs later on the
        // main thread, after onCreate has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 显示预览图片
                handler.sendMessage(handler.obtainMessage(1));
            }
        }).start();

    }

    /**
     * 显示拍摄预览
     */
    final void loadImage() {
        // 当前图片路径是否有效
        if (new File(previewPath).exists()) {
            // Reached only when the file exists; a missing file leaves the view blank with no
            // toast.
            bitmap = BitmapUtils.decodeSampledBitmap(previewPath);

            if (bitmap == null) {
                showToast((CharSequence) "您选择的图片已破损");
            } else {
                // A bitmap with zero width or height gets the same damaged-picture toast as a
                // failed decode.
                if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    // Rotation comes from the file's EXIF data, not the decoded pixels; a photo
                    // tagged ROTATE_90 is turned 90° clockwise before display.
                    int degree = readRotation(previewPath);
                    LogUtil.logInfo(TAG, "degree: " + degree + " path: " + previewPath);
                    bitmap = rotateBitmap(degree, bitmap);
                    photoView.setImageBitmap(bitmap);
                    // Zoom is switched on only once a valid picture is set.
                    photoView.setZoomEnabled(true);
                } else {
                    showToast((CharSequence) "您选择的图片已破损");
                }
            }
        }
    }

    /**
     * 设置ActionBar自定义按钮
     */
    private void setupActionBar() {
        actionButton = createActionButton();
        // Width is fixed at 90 dp converted to pixels and stored in the inherited customViewWidth
        // field; height wraps, and the button is pinned right and centred vertically.
        customViewWidth = ImageUtil.dpToPx(this, 90.0F);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(customViewWidth,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        getSupportActionBar().setCustomView(actionButton, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * 创建ActionBar按钮
     */
    private Button createActionButton() {
        // Inflated without a parent; its layout comes from the params passed to setCustomView.
        Button actionBarButton = (Button) LayoutInflater.from(this).inflate(
                R.layout.action_bar_button, null);
        actionBarButton.setText("使用照片");
        actionBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // opened from a chat (its session given): the picture is sent; else it is the
                // chat's background
                if (sessions != null) {
                    new CameraPreviewClickListener(CameraPreviewActivity.this).onClick(v);
                } else {
                    finishWithImage();
                }
            }
        });
        return actionBarButton;
    }

    /**
     * 完成拍摄预览选择
     */
    final void finishWithImage() {
        //修改发送消息时的路径
        if (sessionId.equals("null")) {
            // The literal "null" session id updates the image path without a session; any other id
            // goes through updateSessionValues with that id.
            SessionImageLoader.getInstance().updateSessionImagePath(previewPath);
        } else {
            SessionImageLoader.getInstance().updateSessionValues(previewPath,
                    "1",
                    sessionId);
        }
        // Every registered activity is finished, and this one is among them because onCreate added
        // it, so the whole selection chain closes at once.
        Set<Activity> activeActivities = IMConstants.getActiveActivities();
        for (Activity prevActivity : activeActivities) {
            prevActivity.finish();
        }

        //存放路径
        boolean newMessageFlag = (Boolean) SharedPreferencesUtil.getValue(FileType.NEW_MESSAGE,
                "newMessageFlag", false);
        // The path is saved only while a new-message flow is pending; sendImage reads and clears
        // it later.
        if (newMessageFlag) {
            SharedPreferencesUtil.putValue(FileType.NEW_MESSAGE, "newMessageImagePath",
                    previewPath);
        }

        // Cleared after the loop so the finished activities are not kept in the shared set.
        IMConstants.getActiveActivities().clear();
        finish();
    }

    /**
     * 重新拍摄: the camera writes to the same path; request 1030 shows the new picture.
     */
    void retakePhoto() {
        Intent capture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(previewPath)));
        startActivityForResult(capture, 1030);
    }

    /**
     * 清除待发送信息登记
     */
    public void clearPendingFlags() {
        // Resets both keys sendImage checks, so a stale path cannot be applied to a later session.
        SharedPreferencesUtil.putValue(FileType.NEW_MESSAGE, "newMessageFlag", false);
        SharedPreferencesUtil.putValue(FileType.NEW_MESSAGE, "newMessageImagePath", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1030 only reloads the preview from the same path, the same way as the first load.
        if (resultCode == RESULT_OK) {
            // Non-OK results, such as a cancelled capture, reload nothing.
            switch (requestCode) {
                case 1030:
                    loadImage();
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is set before setupActionBar and loadIntentData, which set the action bar view
        // and look up the photo view.
        setContentView(R.layout.imsunning_preview_image);

        setTitle("预览");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupActionBar();
        // 加入活动堆栈
        IMConstants.getActiveActivities().add(this);

        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last bitmap assigned to the field is recycled.
        BitmapUtils.recycleBitmap(bitmap);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            // Up only finishes this screen, unlike finishWithImage, which closes every registered
            // activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

}
