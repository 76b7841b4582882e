/*
 * Edits the signed-in user's nickname and avatar, working on the user object read from UserSession
 * in initView. Nickname typing writes straight into that object, and an avatar goes through four
 * steps: document picker, square crop, compression to a 200×200 PNG, and upload through the view
 * model. The upload result stores the new avatar URL and id on the same object. The toolbar option
 * sends the nickname and any avatar id through modifyUser, and the modify or user-changed result
 * rebinds the views and closes the screen.
 */
package com.calvatec.app.profile.activity;

import app.data.UserSession;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import toast.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.base.BaseMVActivity;
import com.valvazo.base.widget.ToolbarView;
import com.valvazo.playhouse.model.entity.UploadFileBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ActivityUserEditorBinding;
import com.calvatec.app.profile.viewmodel.UserEditorViewModel;
import com.calvatec.app.util.FileUtils;
import com.calvatec.app.util.PhotoPicker;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/edit")
public class UserEditorActivity extends BaseMVActivity<UserEditorViewModel, ActivityUserEditorBinding>
        implements View.OnClickListener {

    /**
     * Working copy of the profile; the text watcher and the upload observer write into it, and
     * submitProfileChanges reads from it.
     */
    private UserBean currentUser;
    /**
     * Marks the picker result; any other code is checked in the else branch against 69, the code
     * given to the crop step.
     */
    private final int pickImageRequestCode = 100;

    @Override
    public void initObservable() {
        // Both this observer and the modify observer rebind and then finish; only a modify result
        // also shows the "saved" toast.
        getViewModel().getUserChangedLiveData().observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                bindUserToViews(userBean);
                finish();
            }
        });
        getViewModel().getModifyResult().observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                bindUserToViews(userBean);
                ToastUtil.show(getString(R.string.save_succeed));
                finish();
            }
        });
        getViewModel().getUploadResult().observe(this, new Observer<UploadFileBean>() {
            @Override
            public void onChanged(UploadFileBean fileUploadedResponse) {
                // With no current user the URL and id are dropped, and the rebind returns without
                // doing anything.
                if (currentUser != null && currentUser.getUser() != null) {
                    currentUser.getUser().setAvatar(fileUploadedResponse.getImageUrl());
                    currentUser.getUser().setAvatarId(fileUploadedResponse.getImageId());
                }
                bindUserToViews(currentUser);
            }
        });
    }

    @Override
    public void initView() {
        currentUser = UserSession.getInstance().getCurrentUser();
        bindUserToViews(currentUser);
        mViewBinding.toolbar.setToolbarOptionClickListener(new ToolbarView.ToolbarOptionClickListener() {
            @Override
            public void onOptionClicked() {
                submitProfileChanges();
            }
        });
        mViewBinding.textInputNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (currentUser != null && currentUser.getUser() != null) {
                    currentUser.getUser().setName(s.toString().trim());
                }
            }
        });
        mViewBinding.userAvatar.setOnClickListener(this);
        mViewBinding.btnClear.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for both the picker and the crop step.
        if ((resultCode == RESULT_OK)) {
            if (requestCode == pickImageRequestCode) {
                Uri resultUri = data.getData();
                if (resultUri != null) {
                    // A fresh cache file becomes the crop destination; the crop is requested at
                    // aspect 1:1 with request code 69 so its result comes back to the else branch.
                    File mFinalFile = FileUtils.createCacheFile(this, "Photo");
                    final Uri resultUriTem = Uri.fromFile(mFinalFile);
                    ArrayList<String> localSelectedFiles = new ArrayList<>();
                    localSelectedFiles.add(resultUri.toString());
                    PhotoPicker.cropPreImage(this, resultUri, resultUriTem, localSelectedFiles, 1, 1, 69);
                }
            } else {
                try {
                    if (requestCode == 69) {
                        if (data != null && data.getExtras() != null) {
                            String newFile = "" + data.getExtras().get("com.yalantis.ucrop.OutputUri");
                            if (!TextUtils.isEmpty(newFile) && newFile.startsWith("file://")) {
                                newFile = newFile.replace("file://", "");
                            }
                            // The compressed file's path is uploaded with the same 200×200 size
                            // used for compression.
                            newFile = compressAvatar(newFile, 200, 200);
                            getViewModel().requestUploadUrl(newFile, "SCENARIO_USER_AVATAR", "CONTENT_TYPE_IMAGE_PNG", 200, 200);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in reading, compressing or requesting the upload is shown as a
                    // toast through onError.
                    e.printStackTrace();
                    onError(e);
                }
            }
        }
    }

    private void openImagePicker() {
        // Opens the system document picker for any image type, asking for read access to the
        // returned URI.
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, pickImageRequestCode);
    }


    private String compressAvatar(String path, int reqWidth, int reqHeight) throws IOException {
        final File fileStandard = new File(path);
        Log.v("AvatarZip", fileStandard.getAbsolutePath());
        // Scales the image to fit within reqWidth × reqHeight and writes a PNG into the external
        // cache directory; the new file's path is returned.
        File newFile = new Compressor(this)
                .setMaxWidth(reqWidth)
                .setMaxHeight(reqHeight)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.PNG)
                .setDestinationDirectoryPath(getBaseContext().getExternalCacheDir().getAbsolutePath())
                .compressToFile(fileStandard);
        return newFile.getAbsolutePath();
    }


    private void submitProfileChanges() {
        // Submission stops with no message if the name or the avatar URL is empty, so clearing the
        // nickname blocks saving until a new one is typed.
        if (currentUser == null || currentUser.getUser() == null) return;
        if (TextUtils.isEmpty(currentUser.getUser().getName())) return;
        if (TextUtils.isEmpty(currentUser.getUser().getAvatar())) return;
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", currentUser.getUser().getName());
        // The avatar key is sent only when an avatar id is known; otherwise the request carries
        // only the nickname.
        if (!TextUtils.isEmpty(currentUser.getUser().getAvatarId()))
            params.put("avatarObjKey", currentUser.getUser().getAvatarId());
        getViewModel().modifyUser(params);
    }


    private void bindUserToViews(UserBean mCurrentUser) {
        if (mCurrentUser == null || mCurrentUser.getUser() == null) return;
        // setText fires the TextWatcher, so the name shown here is also written, trimmed, into
        // currentUser.
        mViewBinding.textInputNickname.setText(mCurrentUser.getUser().getName());
        Log.v("url", String.valueOf(mCurrentUser.getUser().getAvatar()));
        // Shows the avatar URL as a circle with a 100000 ms timeout, and falls back to the default
        // avatar drawable when loading fails.
        Glide.with(this)
                .load(mCurrentUser.getUser().getAvatar())
                .timeout(100000)
                .circleCrop()
                .error(R.drawable.ic_default_user_avatar)
                .into(mViewBinding.userAvatar);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == mViewBinding.userAvatar) {
            // A failure to launch the picker, such as no app handling the intent, is only printed.
            try {
                openImagePicker();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v == mViewBinding.btnClear) {
            // Clearing the field fires the watcher, which stores an empty name; the next line then
            // sets the name to null.
            mViewBinding.textInputNickname.setText("");
            if (currentUser != null && currentUser.getUser() != null) {
                currentUser.getUser().setName(null);
            }
        }
    }
}
