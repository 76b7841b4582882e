package com.calvatec.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Opens the picked image in the crop screen (uCrop's activity and extras) at the given aspect
 * ratio; the cropped file is written to the destination and comes back to the caller's
 * onActivityResult under requestCode, with the output in "com.yalantis.ucrop.OutputUri".
 */
public final class PhotoPicker {
    private PhotoPicker() {
    }

    public static void cropPreImage(Activity activity, Uri source, Uri destination, ArrayList<String> selectedFiles,
                                    float aspectX, float aspectY, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.yalantis.ucrop.UCropActivity");
        intent.putExtra("com.yalantis.ucrop.InputUri", source);
        intent.putExtra("com.yalantis.ucrop.OutputUri", destination);
        intent.putExtra("com.yalantis.ucrop.AspectRatioX", aspectX);
        intent.putExtra("com.yalantis.ucrop.AspectRatioY", aspectY);
        intent.putStringArrayListExtra("selected_files", selectedFiles);
        activity.startActivityForResult(intent, requestCode);
    }
}
