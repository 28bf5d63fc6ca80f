/*
 * Stand-in for mediapicker's PickerActivity: no gallery, a plain list of the media files found
 * (see MediaFolder); tapping one returns it as a one-item list under EXTRA_RESULT with RESULT_CODE.
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

public class PickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // The MAX_SELECT_COUNT and DEFAULT_SELECTED_LIST extras go unread here, unlike the
        // library's picker, which honours a selection count and preselected files.
        int mode = in.getIntExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE_VIDEO);
        long maxSize = in.getLongExtra(PickerConfig.MAX_SELECT_SIZE, Long.MAX_VALUE);
        ArrayList<Media> medias = MediaFolder.find(this, mode, maxSize);
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有找到文件");
        list.setEmptyView(empty);
        ArrayList<String> names = new ArrayList<>();
        for (Media m : medias) names.add(m.name);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<Media> result = new ArrayList<>();
            result.add(medias.get(position));
            setResult(PickerConfig.RESULT_CODE, new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, result));
            finish();
        });
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);
        root.addView(list);
        root.addView(empty);
        setContentView(root);
    }
}
