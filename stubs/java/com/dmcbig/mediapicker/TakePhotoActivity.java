/*
 * Stand-in for mediapicker's TakePhotoActivity: there is no camera, so it returns the newest
 * image the run provides (see MediaFolder) as a one-item list, or cancels when there is none.
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

public class TakePhotoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Media> medias = MediaFolder.find(this, PickerConfig.PICKER_IMAGE, Long.MAX_VALUE);
        if (medias.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<Media> result = new ArrayList<>(medias.subList(0, 1));
            setResult(PickerConfig.RESULT_CODE, new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, result));
        }
        finish();
    }
}
