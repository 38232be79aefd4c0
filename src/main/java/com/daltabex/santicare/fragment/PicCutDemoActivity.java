/*
 * Lets the user pick an image, crops it to 3:4 when a crop activity exists, and saves it as a JPEG
 * in the app's files. The path is recorded in the newFilePath preference before the screen
 * finishes. Both steps come back through onActivityResult: a pick starts the crop, and a crop
 * result or the fallback goes to save. When no cropped bitmap comes back, the picked image is
 * decoded again at a reduced size.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 选择并裁剪照片，保存后把文件路径存入偏好 newFilePath，由申请加入界面显示并上传
 */
public class PicCutDemoActivity extends Activity {
	private static final int PICK = 1;      //选择图片
	private static final int CUT = 2;       //裁剪图片
	private static final int MAX_SIDE = 800; //未裁剪时图片的最大边长
	/**
	 * Kept across the two results because the crop fallback has to decode the picked image again.
	 */
	private Uri pickedUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piccut);
		ImageView pic_id = (ImageView) findViewById(R.id.pic_id);
		pic_id.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ImageButton imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
		imageButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or crop ends here: nothing is saved and the screen stays open.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == PICK) {
			pickedUri = data.getData();
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(pickedUri, "image/*");
			// Grants the crop activity read access to the picked URI, which may belong to another
			// app's provider.
			crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			crop.putExtra("crop", "true");
			crop.putExtra("aspectX", 3);
			crop.putExtra("aspectY", 4);
			// 300x400 keeps the 3:4 ratio; return-data asks for the bitmap in the result extras
			// under "data".
			crop.putExtra("outputX", 300);
			crop.putExtra("outputY", 400);
			crop.putExtra("return-data", true);
			// Checking first avoids ActivityNotFoundException on devices with no handler for this
			// action.
			if (crop.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(crop, CUT);
			} else {
				// 没有裁剪程序时直接使用缩小后的原图
				save(decodeScaled(pickedUri));
			}
		} else if (requestCode == CUT) {
			Bitmap bitmap = data.getParcelableExtra("data");
			// A crop app that returns no bitmap still leads to a saved image, decoded from the
			// picked URI.
			save(bitmap != null ? bitmap : decodeScaled(pickedUri));
		}
	}

	// 按比例缩小读取图片，读取失败返回 null
	private Bitmap decodeScaled(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only width and height and allocates no pixels.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// The sample doubles until the longer side fits: for 3000x2000 the checks are 3000,
			// 1500, 750, so sample 4 decodes about 750x500. Bounds that could not be read skip the
			// loop.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			// New options clear inJustDecodeBounds, and the stream is reopened because the first
			// pass consumed it.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void save(Bitmap bitmap) {
		if (bitmap == null) {
			Toast.makeText(getApplicationContext(), "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
			return;
		}
		// Same name every time, so each save overwrites the previous photo.
		File file = new File(getFilesDir(), "photo.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored only after the file was written and closed without an exception.
		new PreferencesService(getApplicationContext()).savePreferences("newFilePath",
				file.getAbsolutePath());
		finish();
	}
}
