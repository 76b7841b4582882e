/*
 * Collects a feedback message, a contact email and up to three optional images, then sends them
 * through FeedbackViewModel. Both text watchers store trimmed values in the content and email
 * fields and restyle the submit button. A click on the button re-checks those fields and the email
 * format, shows a loading dialog, and picks the image or text-only submit. The observed feedback
 * LiveData ends the flow by hiding the inputs and showing a popup whose confirm closes the screen.
 * ImageAdapter owns the picked images plus a trailing add placeholder, and calls back into the
 * activity to refresh the "n/3" counter.
 */
package com.calvatec.app.profile.activity;

import app.ui.ClickUtils;

import errorview.ErrorViewUtil;

import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import toast.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.valvazo.base.base.BaseMVActivity;
import com.valvazo.base.util.StringUtil;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.playhouse.model.entity.UserBean;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ActivityFeedbackBinding;
import com.calvatec.app.databinding.FeedbackImageUploadItemBinding;
import com.calvatec.app.profile.popup.FeedbackSuccessPopup;
import com.calvatec.app.profile.viewmodel.FeedbackViewModel;
import com.calvatec.app.util.XpopupUtil;
import com.galrabex.androidktx.util.SentryManager;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import loading.LoadingDialogHelper;

/**
 * 反馈
 */
@Route(path = "/user/feedback")
public class FeedbackActivity extends BaseMVActivity<FeedbackViewModel, ActivityFeedbackBinding> implements View.OnClickListener {

    /**
     * Trimmed text of the content field, kept up to date by its watcher; null until the first
     * edit, which TextUtils.isEmpty treats as empty.
     */
    public String content;

    public String email;

    public String videoId;

    public ImageAdapter adapter;

    /**
     * Registered in a field initializer so registration happens before the activity starts, which
     * AndroidX requires of registerForActivityResult; launching with a MIME type opens the system
     * content picker, and the chosen Uri arrives in onImagePicked.
     */
    public final ActivityResultLauncher<String> pickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.GetContent(),
                    this::onImagePicked
            );

    @Override
    public boolean isOnCreateSetImmersionBar() {
        return true;
    }

    @Override
    public void initObservable() {
        // Any emitted value counts as success; failures come through onError instead.
        getViewModel().getFeedbackLiveData().observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean o) {
                dismissLoading();
                // Hiding the submit button and image controls leaves nothing to resubmit while the
                // success popup is shown.
                mViewBinding.btnAction.setVisibility(View.GONE);
                mViewBinding.rvImageList.setVisibility(View.GONE);
                mViewBinding.tvImageNum.setVisibility(View.GONE);
                showSuccessPopup();
            }
        });
    }

    @Override
    public void initView() {
        // Read before any other setup so the view model already holds the video id when a submit
        // happens; it may be null when the screen is opened without that extra.
        videoId = getIntent().getStringExtra("community_video_id");
        getViewModel().setCommunityVideoId(videoId);

        mViewBinding.textInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString().trim();
                updateSubmitButton();
            }
        });

        mViewBinding.textInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                email = s.toString().trim();
                updateSubmitButton();
            }
        });
        mViewBinding.btnAction.setOnClickListener(this);
        mViewBinding.rootView.setOnClickListener(this);

        // Runs once with content and email still null, so the button starts in its disabled style.
        updateSubmitButton();
        initImageList();
    }

    @Override
    public void onClick(View v) {
        // Logged before the double-click filter, so filtered repeat clicks are still tracked.
        Tracker.onClick(v);
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mViewBinding.btnAction) {
            // updateSubmitButton only changes the button's look, so the button stays clickable and
            // these checks are what actually block an incomplete submit.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(email)) {
                if (StringUtil.isValidEmail(email)) {
                    LoadingDialogHelper.getInstance().show(this, "");
                    // Picks the multipart path only when at least one real image exists; the
                    // adapter list is passed whole, add placeholder included when present.
                    if (hasImages()) {
                        getViewModel().submitFeedbackWithImages(content, email, adapter.getImageList());
                    } else {
                        getViewModel().submitFeedback(content, email);
                    }

                    /** 上报 feedback */
                    SentryManager.INSTANCE.sendFeedback(email, content);
                } else {
                    ToastUtil.showToast(R.string.feedback_email_invalid_tips);
                }
            } else {
                ToastUtil.showToast(R.string.content_can_not_be_blank);
            }
        } else if (v == mViewBinding.rootView) {
            // Tapping anywhere on the root view outside the inputs dismisses the soft keyboard.
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Closes the loading dialog opened in onClick and leaves all inputs visible so the user
        // can try again.
        dismissLoading();
        ToastUtil.showToast(e.getMessage());
    }

    private void showSuccessPopup() {
        // The popup's confirm callback is the only exit wired here; it finishes the activity.
        new XpopupUtil(this).showFeedbackSuccess(getResources().getString(R.string.feedback_success_content_tips),
                new FeedbackSuccessPopup.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
    }

    // 更新提交按钮状态
    private void updateSubmitButton() {
        // Same emptiness rule as onClick, minus the email-format check; an invalid address still
        // shows the enabled style.
        boolean isEnable = !TextUtils.isEmpty(content) && !TextUtils.isEmpty(email);
        mViewBinding.btnAction.setBackgroundResource(isEnable ? R.drawable.bg_feedback_submit : R.drawable.bg_feedback_submit_disable);
        mViewBinding.btnAction.setTextColor(getResources().getColor(isEnable ? R.color.black : R.color.color_80FFFFFF));
    }

    @Override
    public void setImmersionBar() {
        // Status bar becomes transparent with light icons, and the navigation bar black at 0.9
        // alpha; applied at creation because isOnCreateSetImmersionBar returns true.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false, 1.0f)
                .transparentStatusBar()
                .navigationBarColor(com.valvazo.base.R.color.black, 0.9f)
                .init();
    }

    public final boolean hasImages() {
        // The add placeholder is not counted as an image, so this is false while only the
        // placeholder is present; with three picked images the placeholder is gone.
        if (adapter == null) {
            return false;
        }
        for (ImageItem item : adapter.getImageList()) {
            if (item != null && !item.isAddItem()) {
                return true;
            }
        }
        return false;
        
    }

    public final void onImagePicked(Uri uri) {
        // GetContent delivers null when the user backs out of the picker, so a cancel adds
        // nothing.
        if (uri != null) {
            adapter.addImage(new ImageItem(uri, false));
        }
    }

    public final void initImageList() {
        adapter = new ImageAdapter();
        adapter.setActivity(this);
        // Seeds the list with the add placeholder; every later addImage inserts before it.
        adapter.addImage(new ImageItem(null, true));
        mViewBinding.rvImageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewBinding.rvImageList.setAdapter(adapter);
        mViewBinding.rvImageList.setItemAnimator(null);

        // Gap placed to the right of every item except the last one, or of a view that no longer
        // has an adapter position.
        final int rightSpacing = (int) ScreenUtil.dpTopPx(20);
        mViewBinding.rvImageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
                if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
                    outRect.right = 0;
                } else {
                    outRect.right = rightSpacing;
                }
            }
        });
    }

    public final void updateImageCount() {
        List<ImageItem> list = adapter.getImageList();
        int count = 0;
        if (!list.isEmpty()) {
            ImageItem last = list.get(list.size() - 1);
            // Subtracts the placeholder only when it is the last entry; with three images it has
            // been removed, so all three count and the label reads "3/3".
            count = (last != null && last.isAddItem()) ? list.size() - 1 : list.size();
        }
        if (count < 0) {
            count = 0;
        }
        mViewBinding.tvImageNum.setText(count + "/" + 3);
    }

    public static class ImageItem {
        public final Uri uri;
        public boolean isAddItem;

        public ImageItem(Uri uri, boolean isAddItem) {
            this.uri = uri;
            this.isAddItem = isAddItem;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean isAddItem() {
            return isAddItem;
        }
    }

    public static class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        public final List<ImageItem> images = new ArrayList<>();
        /**
         * One third of the screen width after subtracting ScreenUtil.dpTopPx(15) twice and
         * ScreenUtil.dpTopPx(20) twice; if those give 45 and 60 on a 1080-pixel-wide screen, the
         * size is (1080 - 210) / 3 = 290.
         */
        public final int itemSize = (int) ((ScreenUtils.getScreenWidth() - (ScreenUtil.dpTopPx(15) * 2 + ScreenUtil.dpTopPx(20) * 2)) / 3f);

        /**
         * Despite the names, imagePadding is the corner radius given to RoundedCorners, and
         * imageRadius is the amount passed to ErrorViewUtil.expandTouchArea.
         */
        public final int imagePadding = (int) ScreenUtil.dpTopPx(4);
        public final int imageRadius = (int) ScreenUtil.dpTopPx(10);
        public FeedbackActivity activity;

        /**
         * Keeps the placeholder last while there is room. Trace from [A]: one pick gives [x, A], a
         * second [x, y, A]. A third inserts at index 2 to give [x, y, z, A], then drops the
         * trailing A, leaving [x, y, z]. With no placeholder left, the picker cannot be opened
         * again.
         */
        public void addImage(ImageItem imageItem) {
            int index = images.size();
            if (index == 0) {
                images.add(imageItem);
            } else if (index < 3) {
                images.add(index - 1, imageItem);
            } else if (index == 3) {
                images.add(index - 1, imageItem);
                images.remove(images.size() - 1);
            }

            // The activity must be set before the first addImage, because the counter refresh goes
            // through it.
            activity.updateImageCount();
            // A full refresh rebinds every row, so each delete listener gets the current position
            // rather than a stale one.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FeedbackImageUploadItemBinding binding = FeedbackImageUploadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ImageViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            bindImage(holder, position);
        }

        public List<ImageItem> getImageList() {
            return images;
        }

        public void bindImage(ImageViewHolder holder, int position) {
            final ImageItem item = images.get(position);

            // Stays 0 or below only on a very narrow screen, in which case the layout's own size
            // is kept.
            if (itemSize > 0) {
                ViewGroup.LayoutParams params = holder.binding.ivImage.getLayoutParams();
                if (params != null) {
                    params.width = itemSize;
                    params.height = itemSize;
                    holder.binding.ivImage.setLayoutParams(params);
                }
            }

            holder.binding.ivAddImage.setVisibility(item.isAddItem() ? View.VISIBLE : View.GONE);
            holder.binding.ivDelete.setVisibility(item.isAddItem() ? View.GONE : View.VISIBLE);

            final Uri uri = item.getUri();
            if (uri != null) {
                Glide.with(activity)
                        .load(uri)
                        .transform(new CenterCrop(), new RoundedCorners(imagePadding))
                        .into(holder.binding.ivImage);
            } else {
                // Placeholder rows have no Uri and show a plain drawable behind the add icon.
                holder.binding.ivImage.setImageResource(R.drawable.bg_corner_4_1313);
            }
            ErrorViewUtil.expandTouchArea(holder.binding.rootView, holder.binding.ivDelete, imageRadius);

            holder.binding.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Uses the position captured at bind time; this holds because every list
                    // change calls notifyDataSetChanged.
                    images.remove(position);
                    int size = images.size();
                    // Removing an image from a full list [x, y, z] leaves, for example, [y, z];
                    // the placeholder is appended again so the user can pick a replacement.
                    if (size > 0) {
                        ImageItem last = images.get(size - 1);
                        if (last != null && !last.isAddItem()) {
                            images.add(new ImageItem(null, true));
                        }
                    }

                    activity.updateImageCount();
                    notifyDataSetChanged();
                }
            });
            holder.binding.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Only the placeholder row opens the picker; tapping an image row does
                    // nothing.
                    if (item.isAddItem()) {
                        activity.pickerLauncher.launch("image/*");
                    }
                }
            });
        }

        public void setActivity(FeedbackActivity activity) {
            this.activity = activity;
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public FeedbackImageUploadItemBinding binding;

        public ImageViewHolder(FeedbackImageUploadItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
