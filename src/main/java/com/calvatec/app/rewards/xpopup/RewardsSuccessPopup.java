/*
 * Shows a centred dialog announcing a reward, with a close icon and an optional confirm button
 * tied to a daily task. The task details and list position given to the constructor are passed
 * back unchanged to OnConfirmListener, so the caller can tell which task was confirmed. setTexts
 * and setListeners return this for chaining and take effect only if called before onCreate. The
 * confirm button appears only when task details are present, with a label built from the bonus
 * amount. Cancel always dismisses, while confirm dismisses only when the popup is set to
 * auto-dismiss.
 */
package com.calvatec.app.rewards.xpopup;

import com.lxj.xpopup.interfaces.OnCancelListener;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.valvazo.playhouse.model.entity.rewards.DailyTasks;
import com.calvatec.app.R;

public class RewardsSuccessPopup extends CenterPopupView implements View.OnClickListener {
    public TextView titleView, confirmView;
    public TextView contentView;
    public ImageView cancelView;


    public CharSequence title;
    public CharSequence content;
    public CharSequence subtitle;


    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;

    /**
     * Receives the same task details and position the popup was constructed with, which may be
     * null and any int.
     */
    public interface OnConfirmListener {
        void onConfirm(DailyTasks.TaskDetails
                               taskDetails, int position);
    }

    public boolean hideCancel = false;

    public DailyTasks.TaskDetails taskDetails;
    public int position;


    public RewardsSuccessPopup(Context context, DailyTasks.TaskDetails taskDetails,int position) {
        super(context);
        // Runs before the fields are assigned; it only inflates the layout and does not read them.
        this.addInnerContent();
        this.taskDetails = taskDetails;
        this.position = position;


    }

    public RewardsSuccessPopup setListeners(OnConfirmListener confirmListener,
                                            OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }


    public RewardsSuccessPopup setTexts(CharSequence title,
                                        CharSequence content,
                                        CharSequence subtitle) {
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        return this;
    }


    @Override
    public void addInnerContent() {

        // Inflating against the container without attaching gives layout params of the container's
        // type while keeping the root's sizes from the XML.
        super.contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);

        // The cast relies on those params coming from the FrameLayout container, which the inflate
        // call above provides.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) super.contentView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(super.contentView, params);

    }


    @Override
    public int getImplLayoutId() {
        // A non-zero bindLayoutId replaces the default layout; that layout must still contain the
        // four ids looked up in onCreate.
        return bindLayoutId != 0 ? bindLayoutId : R.layout.xpopup_rewards_success;
    }

    /**
     * These getters search the view tree on every call instead of using the fields set in
     * onCreate, so they also work before onCreate once the constructor has inflated the layout.
     */
    public ImageView getCancelTextView() {
        return findViewById(R.id.tv_cancel);
    }

    public TextView getContentTextView() {
        return findViewById(R.id.tv_content);
    }

    public TextView getConfirmTextView() {
        return findViewById(R.id.tv_confirm);
    }


    public TextView getTitleTextView() {
        return findViewById(R.id.tv_title);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);

        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);


        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        if (!TextUtils.isEmpty(content)) contentView.setText(content);


        // The string resource is used as a format pattern with the task's bonus amount as its
        // single argument.
        if (null != taskDetails) {
            String pattern = confirmView.getResources().getString(R.string.watch_ads_to_earn_coins);
            confirmView.setText( String.format(pattern, taskDetails.getEarnBonusAmount()));

        }else{
            // GONE rather than INVISIBLE, so the button takes up no space when there is no task.
            confirmView.setVisibility(View.GONE);

        }


        if (hideCancel) {
            XPopupUtils.setVisible(cancelView,false);
        }



    }


    @Override
    public int getMaxWidth() {
        // Width factor 1 keeps the full app width.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 1.f);
    }

    @Override
    public int getMaxHeight() {
        // Height capped at 90% of the screen height; for 2000 that gives 1800.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.9);
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == cancelView) {
            // The cancel listener runs before dismissing, and dismiss happens even without a
            // listener.
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();

        } else if (v == confirmView) {

            // Task details and position are passed as stored, including a null taskDetails, though
            // the button is hidden in that case.
            if (confirmListener != null) confirmListener.onConfirm(taskDetails,position);
            // With autoDismiss off, the popup stays open and the confirm listener's owner must
            // dismiss it.
            if (popupInfo.autoDismiss)
                dismiss();
        }
    }
}
