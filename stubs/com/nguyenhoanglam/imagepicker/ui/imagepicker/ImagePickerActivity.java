package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Config;

import java.util.ArrayList;

/**
 * Stand-in for the image picker library (not served here): hands on to the system's content
 * picker for images and returns up to config.maxSize of the picked Uris as ClipData.
 */
public class ImagePickerActivity extends Activity {
    public Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apart from maxSize and limitMessage, the config's settings such as colours, titles,
        // camera and folder mode are ignored here, while the library's picker applies them.
        config = (Config) getIntent().getSerializableExtra("ImagePickerConfig");
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxSize > 1), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        if (picked.size() > config.maxSize) {
            Toast.makeText(this, config.limitMessage, Toast.LENGTH_SHORT).show();
            picked.subList(config.maxSize, picked.size()).clear();
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            ClipData clip = ClipData.newRawUri(null, picked.get(0));
            for (int i = 1; i < picked.size(); i++) clip.addItem(new ClipData.Item(picked.get(i)));
            Intent result = new Intent();
            result.setClipData(clip);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
