/*
 * Lets the user edit an avatar image. It reads a file path from the ImageUri extra, decodes a
 * sampled bitmap, rotates it by the file's EXIF orientation and shows it in a ClipImageView. A 保存
 * button placed as the action bar's custom view is wired to CropperConfirmClickListener, which
 * receives this activity; clipImageView is package-visible.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.image.ImageRotation;
import com.mivaro.mobile.ebuy.cloud.widget.cropper.ClipImageView;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

/**
 *  编辑头像
 * 
 */
public class CropperActivity extends AuthedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropper);
		setTitle("编辑头像");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		initActionBar();
		
		clipImageView = (ClipImageView) findViewById(R.id.cropper_image);
		String path = getIntent().getStringExtra("ImageUri");
		// The EXIF angle is converted to a string because that is the form rotateBitmap takes.
		int digree = ImageRotation.getExifRotation(path);
		String digreeString = String.valueOf(digree);	
		Bitmap b = BitmapUtils.decodeSampledBitmap(path);
		Bitmap rotateb = ImageRotation.rotateBitmap(b, digreeString); // 旋转

		// If decoding or rotation gives null, the view is left without an image.
		if (rotateb != null) {
			clipImageView.setImageBitmap(rotateb);
		}
	}

	private void initActionBar() {
		saveButton = createSaveButton();
		
		// Places the button vertically centred at the right end of the action bar.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(largeSpacing, smallSpacing, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		getSupportActionBar().setCustomView(saveButton, params);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}
	
	private Button createSaveButton() {
		Button saveButton = (Button)(LayoutInflater.from(this).inflate(R.layout.titlebtn_normal, null));
		saveButton.setText("保存");
		saveButton.setOnClickListener(new CropperConfirmClickListener(this));
		return saveButton;
	}

	ClipImageView clipImageView;

	private Button saveButton;

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items added leaves the options menu empty.
		return true;
	}
	
	/**
	 * Home finishes the activity. Every other item is also reported as handled without any action.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
		}
		return true;
	}
}
