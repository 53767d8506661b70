package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.sdk.image.ImageConfig;

/**
 * 截图: shows the screenshot file of the "ImageUri" extra; its confirm button hands the picture on
 * through ImageConfig and returns RESULT_OK (MeScreenshotConfirmListener).
 */
public class MeScreenshotActivity extends AuthedActivity {

    /** The screenshot file, decoded to the screen's size. */
    static class ScreenshotFile {

        private final Bitmap image;

        ScreenshotFile(String path) {
            image = path == null ? null : ImageConfig.decodeBitmap(path);
        }

        Bitmap getImage() {
            return image;
        }
    }

    ScreenshotFile screenshotFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        setTitle("截图");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        screenshotFile = new ScreenshotFile(getIntent().getStringExtra("ImageUri"));
        ((ImageView) findViewById(R.id.screenshot_image)).setImageBitmap(screenshotFile.getImage());
        findViewById(R.id.screenshot_confirm).setOnClickListener(new MeScreenshotConfirmListener(this));
    }

    @Override
    public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
