package com.calvatec.app.profile.fragment;

import storage.PreferenceStore;

import app.data.UserSession;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import toast.ToastUtil;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.core.BasePopupView;
import com.valvazo.base.base.BaseFragment;
import com.valvazo.base.base.BaseSimpleActivity;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.model.entity.UnreadInterSummaryData;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.pay.CurrentSubscriptionBean;
import com.valvazo.playhouse.model.entity.pay.GoodsListData;
import com.valvazo.playhouse.model.entity.pay.SubscriptionBenefitInfo;
import com.calvatec.app.R;
import com.calvatec.app.databinding.FragmentProfileBinding;
import com.calvatec.app.home.view.activity.HomeActivity;
import com.calvatec.app.list.activity.HistoryListNewActivity;
import com.calvatec.app.login.LoginMainActivity;
import com.calvatec.app.profile.activity.AboutActivity;
import com.calvatec.app.profile.activity.SettingsActivity;
import com.calvatec.app.profile.activity.ShopActivity;
import com.calvatec.app.profile.activity.TransactionPageActivity;
import com.calvatec.app.profile.activity.UserEditorActivity;
import com.calvatec.app.profile.viewmodel.ProfileViewModel;
import com.calvatec.app.util.ClickEventUtil;
import com.calvatec.app.util.PopupConditions;
import com.calvatec.app.util.PopupManager;
import com.calvatec.app.util.PopupPosition;
import com.calvatec.app.util.URLHandler;
import com.galrabex.androidktx.util.SentryManager;

import java.util.Arrays;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.ui.AppRouter;

public class ProfileFragment extends BaseFragment<ProfileViewModel, FragmentProfileBinding> implements View.OnClickListener {
    public UserBean userBean;
    public boolean loggedIn;
    public String tag = "ProfileFragment";
    public int unreadCount = 0;
    public BasePopupView popupView;
    private CountDownTimer countDownTimer;

    @Override
    public void bindListeners() {
        binding.userAvatarArea.setOnClickListener(this);
        binding.tvTop.setOnClickListener(this);
        binding.loginView.setOnClickListener(this);
        binding.itemInvite.setOnClickListener(this);
        binding.itemMylist.setOnClickListener(this);
        binding.itemSettings.setOnClickListener(this);
        binding.itemFeedback.setOnClickListener(this);
        binding.itemAboutUs.setOnClickListener(this);
        binding.layVip.setOnClickListener(this);
        binding.userIdView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (userBean != null && userBean.getUser() != null) {
                    String userId = userBean.getUser().getId();
                    if (!TextUtils.isEmpty(userId)) {
                        AppUtils.copyToClipboardText("userId", userId);
                    }
                }
                return false;
            }
        });
        binding.llWalletDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), TransactionPageActivity.class);
                    startActivity(intent);
                }
            }
        });
        binding.itemInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                AppRouter.open("/user/inbox");
            }
        });
    }


    private boolean checkLoggedIn() {
        final boolean loggedIn;
        UserBean userBean = UserSession.getInstance().getCurrentUser();
        if (userBean == null || userBean.getUser() == null || userBean.getUser().isVisitor()) {
            loggedIn = false;
            LoginMainActivity.startLoginMainActivity(getActivity(), "prayer_checkin");
        } else {
            loggedIn = true;
        }
        return loggedIn;
    }

    @Override
    public void observeViewModel() {
        getViewModel().getProfileLiveData().observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean user) {
                onUserUpdated(user);
            }
        });

        getViewModel().getGoodsLiveData().observe(this, new Observer<GoodsListData>() {
            @Override
            public void onChanged(GoodsListData goodsListData) {
                boolean z = (goodsListData == null || goodsListData.getVipSubscriptions() == null || goodsListData.getVipSubscriptions().isEmpty()) ? false : true;
                updateVipLayout(z);
            }
        });
        getViewModel().unreadSummaryLiveData.observe(this, new Observer<UnreadInterSummaryData>() {
            @Override
            public void onChanged(UnreadInterSummaryData unreadInterSummaryData) {
                try {
                    unreadCount = (unreadInterSummaryData == null) ? 0 : unreadInterSummaryData.getUnreadCount();
                    boolean hasUnread = unreadCount > 0;
                    binding.tvInboxRedDot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
                    binding.tvInboxRedDot.setText(unreadCount + "");
                    FragmentActivity host = getActivity();
                    if (host instanceof HomeActivity) {
                        if (hasUnread) {
                            ((HomeActivity) host).showCommunityBadge();
                        } else {
                            ((HomeActivity) host).selectProfileTab();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getViewModel().unreadErrorLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvInboxRedDot.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View getContentView() {
        return binding.nsContent;
    }

    @Override
    public void initStatusBar() {
        setStatusBarColor(BaseSimpleActivity.BarColcr.GRAY);
    }

    public final void applyRemainingDaysLayout(boolean hasDays) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.pbProfileRemainingDays.getLayoutParams();
        if (hasDays) {
            binding.llProfileMemberRemaining.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            params.width = (int) (100 * getResources().getDisplayMetrics().density);
            params.weight = 0;
        } else {
            binding.llProfileMemberRemaining.setGravity(Gravity.CENTER);
            params.width = 0;
            params.weight = 1;
        }
        binding.pbProfileRemainingDays.setLayoutParams(params);
    }

    public final void showSmallMemberRemaining(CurrentSubscriptionBean subscription, long now) {
        applyRemainingDaysLayout(false);
        SubscriptionBenefitInfo benefitInfo = subscription.getSubscriptionBenefitInfo();
        long cycleEnd = (benefitInfo != null && benefitInfo.getCycleEndUnixSecond() > 0)
                ? benefitInfo.getCycleEndUnixSecond()
                : subscription.getEndAtUnixTimestamp();
        int totalDays = getSmallMemberCycleDays(subscription.getGoodsType());
        int remainingDays = cycleEnd > now
                ? (int) Math.ceil((cycleEnd - now) / 86400D)
                : 0;
        int usedDays = Math.max(totalDays - remainingDays, 0);
        int maxProgress = Math.max(totalDays, 1);
        String remainingDaysText = getString(R.string.subscription_remaining_days_only, remainingDays);
        binding.tvProfileRemainingDays.setText(highlightPrefix(remainingDaysText, String.valueOf(remainingDays).length()));
        binding.pbProfileRemainingDays.setMax(maxProgress);
        binding.pbProfileRemainingDays.setProgress(Math.min(usedDays, maxProgress));
        binding.pbProfileRemainingDramas.setVisibility(View.VISIBLE);
        binding.tvProfileRemainingDramas.setVisibility(View.VISIBLE);
        int dramaTotal = benefitInfo != null ? benefitInfo.getDramaUnlockCount() : 0;
        int dramaRemaining = benefitInfo != null ? benefitInfo.getRemainingDramaUnlockCount() : 0;
        int dramaUsed = Math.max(dramaTotal - dramaRemaining, 0);
        int dramaMax = Math.max(dramaTotal, 1);
        String dramasText = getString(R.string.profile_remaining_dramas, dramaRemaining, dramaTotal);
        binding.tvProfileRemainingDramas.setText(highlightPrefix(dramasText, String.valueOf(dramaRemaining).length()));
        binding.pbProfileRemainingDramas.setMax(dramaMax);
        binding.pbProfileRemainingDramas.setProgress(Math.min(dramaUsed, dramaMax));
    }

    public final void showVipRemaining(CurrentSubscriptionBean subscription, long now) {
        applyRemainingDaysLayout(true);
        long beginAt = subscription.getBeginAtUnixTimestamp();
        long endAt = subscription.getEndAtUnixTimestamp();
        int planTotalDays = getVipCycleDays(subscription.getGoodsType());
        if (planTotalDays == 0 && beginAt > 0 && endAt > beginAt) {
            planTotalDays = (int) Math.ceil((endAt - beginAt) / 86400D);
        }
        int remainingDays = endAt > now
                ? (int) Math.ceil((endAt - now) / 86400D)
                : 0;
        int totalDays = planTotalDays == 0 ? remainingDays : planTotalDays;
        int progressDays = Math.max(totalDays - remainingDays, 0);
        int maxProgress = Math.max(totalDays, 1);
        String remainingDaysText = getString(R.string.subscription_remaining_days_only, remainingDays);
        binding.tvProfileRemainingDays.setText(highlightPrefix(remainingDaysText, String.valueOf(remainingDays).length()));
        binding.pbProfileRemainingDays.setMax(maxProgress);
        binding.pbProfileRemainingDays.setProgress(Math.min(progressDays, maxProgress));
        binding.pbProfileRemainingDramas.setVisibility(View.GONE);
        binding.tvProfileRemainingDramas.setVisibility(View.GONE);
    }

    public final int getVipCycleDays(String goodsType) {
        if ("GOODS_TYPE_VIP_CONTINUOUS_WEEKLY".equals(goodsType)) { return 7; }
        if ("GOODS_TYPE_VIP_CONTINUOUS_MONTHLY".equals(goodsType)) { return 30; }
        if ("GOODS_TYPE_VIP_CONTINUOUS_QUARTERLY".equals(goodsType)) { return 90; }
        if ("GOODS_TYPE_VIP_CONTINUOUS_YEARLY".equals(goodsType)) { return 365; }
        return 0;
    }

    public final int getSmallMemberCycleDays(String goodsType) {
        if ("GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_WEEKLY".equals(goodsType)) { return 7; }
        if ("GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_MONTHLY".equals(goodsType)) { return 30; }
        if ("GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_QUARTERLY".equals(goodsType)) { return 90; }
        if ("GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_HALF_YEAR".equals(goodsType)) { return 180; }
        if ("GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_YEARLY".equals(goodsType)) { return 365; }
        return 0;
    }

    public final CharSequence highlightPrefix(String text, int prefixLength) {
        SpannableString spannable = new SpannableString(text);
        int end = Math.min(Math.max(prefixLength, 0), text.length());
        spannable.setSpan(new ForegroundColorSpan(0xFFFFFF00), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public final void hideVipMask() {
        try {
            binding.layVipMask.setVisibility(View.INVISIBLE);
            binding.layVip.startEffect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        binding.layVip.stopEffect();
    }

    public final void startCountDown(int totalSeconds) {
        binding.tvContntDown.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountDownTimer timer = new CountDownTimer(totalSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long hours = (millisUntilFinished / 1000) / 3600;
                long minutes = (millisUntilFinished / 1000) % 3600 / 60;
                long seconds = (millisUntilFinished / 1000) % 60;
                String timeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                if (binding != null && binding.tvContntDown != null) {
                    binding.tvContntDown.setText(timeText);
                }
            }

            @Override
            public void onFinish() {
                if (binding != null && binding.tvContntDown != null) {
                    binding.countDownLayout.setVisibility(View.GONE);
                }
            }
        };
        countDownTimer = timer;
        timer.start();
    }

    public void onUserUpdated(UserBean userBean) {
        if (userBean != null) {
            this.userBean = userBean;
            updateUserInfo();
            if (this.userBean.getUser() != null) {
                boolean vipState = this.userBean.getUser().isVip();
                PreferenceStore.putInt("byte_plus_is_vip", vipState ? 1 : 0);
                String name = this.userBean.getUser().getName();
                SentryManager.INSTANCE.info(tag, "isVip:" + vipState + " userName:" + name);
            }
        }
    }

    public final void updateMemberRemaining() {
        List<CurrentSubscriptionBean> subscriptions = userBean.getCurrentSubscriptions();
        long now = System.currentTimeMillis() / 1000;
        CurrentSubscriptionBean subscription = null;
        CurrentSubscriptionBean vipSubscription = null;
        if (subscriptions != null) {
            for (CurrentSubscriptionBean item : subscriptions) {
                if (item == null) continue;
                String type = item.getSubscriptionType();
                if (subscription == null && "SUBSCRIPTION_TYPE_SMALL_MEMBER".equals(type)) {
                    subscription = item;
                } else if (vipSubscription == null && "SUBSCRIPTION_TYPE_VIP".equals(type)) {
                    vipSubscription = item;
                }
            }
        }
        if (subscription != null && subscription.getEndAtUnixTimestamp() <= now) {
            subscription = null;
        }
        boolean hasSmallMember = subscription != null;
        boolean hasVip = !hasSmallMember && vipSubscription != null && vipSubscription.getEndAtUnixTimestamp() > now;
        if (!hasSmallMember && !hasVip) {
            binding.llProfileMemberRemaining.setVisibility(View.GONE);
            return;
        }
        binding.llProfileMemberRemaining.setVisibility(View.VISIBLE);
        if (hasSmallMember) {
            showSmallMemberRemaining(subscription, now);
        } else {
            showVipRemaining(vipSubscription, now);
        }
    }

    public final void updateUserInfo() {
        if (userBean.getUser() == null) {
            return;
        }
        loggedIn = !userBean.getUser().isVisitor();
        int loginViewVisibility = loggedIn ? View.GONE : View.VISIBLE;
        binding.loginView.setVisibility(loginViewVisibility);
        binding.flRedPop.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        binding.userInfoArea.setVisibility(View.VISIBLE);
        if (!loggedIn) {
            binding.userBalance.setText("0");
        } else {
            if (popupView != null) {
                popupView.dismiss();
            }
        }
        binding.userNameView.setText(userBean.getUser().getName());
        Glide.with(this).load(userBean.getUser().getAvatar()).circleCrop()
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .into(binding.userAvatarImage);
        binding.userIdView.setText(getString(R.string.id_s, userBean.getUser().getId()));
        NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.getDefault());
        numberFormat.setGroupingUsed(true);
        int count = 0;
        int bouns = 0;
        if (userBean.getUser() != null && userBean.getUser().getWallet() != null) {
            count = userBean.getUser().getWallet().getCoinBalance();
            bouns = userBean.getUser().getWallet().getTotalEnableBouns();
        }
        binding.tvCoins.setText(numberFormat.format(count));
        binding.userBalance.setText(numberFormat.format(bouns));
        boolean smallMemberActive = userBean.isSmallVip();
        boolean hasVipBenefits = userBean.getUser().isVip();
        binding.imgVip.setVisibility(smallMemberActive || hasVipBenefits ? View.VISIBLE : View.GONE);
        if (smallMemberActive) {
            binding.tvVipDes.setText(getResources().getString(R.string.profile_free_drama_unlocks));
        } else {
            binding.tvVipDes.setText(getResources().getString(hasVipBenefits ? R.string.vip_sub_effect : R.string.unlock_all_vip_tips));
        }
        long countRemainSeconds = userBean.getRemainSeconds();
        if (countRemainSeconds > 0) {
            binding.countDownLayout.setVisibility(View.VISIBLE);
            startCountDown((int) countRemainSeconds);
        } else {
            binding.countDownLayout.setVisibility(View.GONE);
        }
        SentryManager.INSTANCE.info(tag, "coins:" + count + " Bouns:" + bouns);
        updateMemberRemaining();
    }

    public final void updateVipLayout(boolean hasVip) {
        int visible = hasVip ? View.VISIBLE : View.GONE;
        binding.layVip.setVisibility(visible);
        binding.layVipMask.setVisibility(visible);
        binding.tvVipDes.setVisibility(visible);
        binding.tvUpdate.setVisibility(visible);
        binding.llWalletDetail.setVisibility(visible);
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.ivVipBg.getLayoutParams();
        if (params != null) {
            params.dimensionRatio = hasVip ? "345:207" : "345:132";
            binding.ivVipBg.setLayoutParams(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.layVip.stopEffect();
    }

    @Override
    public void onResume() {
        super.onResume();
        //资料
        getViewModel().loadProfile();
        getViewModel().loadGoods();
        getViewModel().loadUnreadSummary();
        // Profile tab 切过来时尝试展示弹层
        PopupManager.INSTANCE.showPopupView(
                getActivity(),
                PopupPosition.Profile,
                Arrays.asList(
                        PopupConditions.Default,
                        PopupConditions.FirstLaunch,
                        PopupConditions.ActiveTrigger
                )
        );
        if (userBean != null) {
            ThreadUtils.runOnUiThreadDelayed(this::hideVipMask, 1000L);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == binding.userAvatarArea) {
            startActivity(new Intent(requireContext(), UserEditorActivity.class));
        }
        if (v == binding.loginView) {
            checkLoggedIn();
            ClickEventUtil.INSTANCE.sendBtClickEvent("profile_sign_in");
        }
        if (v == binding.tvTop) {
            startActivity(new Intent(requireContext(), ShopActivity.class));
            ClickEventUtil.INSTANCE.sendBtClickEvent("profile_top_up");
        }
        if (v == binding.itemInvite) {
            URLHandler.Companion.open(Uri.parse("shortdrama://invite"), getActivity(), null);
        }
        if (v == binding.itemMylist) {
            startActivity(new Intent(requireContext(), HistoryListNewActivity.class));
            ClickEventUtil.INSTANCE.sendBtClickEvent("profile_mylist");
        }
        if (v == binding.itemSettings) {
            startActivity(new Intent(requireContext(), SettingsActivity.class));
        }
        if (v == binding.itemFeedback) {
            AppRouter.open("/user/feedback");
        }
        if (v == binding.itemAboutUs) {
            startActivity(new Intent(requireContext(), AboutActivity.class));
        }
        if (v == binding.layVip) {
            AppRouter.open("/user/vip");
            ClickEventUtil.INSTANCE.sendBtClickEvent("profile_subscribe");
        }
    }

    @Override
    public void onError(Throwable e) {
        if (AppUtils.isDebug()) {
            ToastUtil.show(e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        if (popupView != null) {
            try {
                popupView.dismiss();
            } catch (Exception exception) {
                LogUtils.w(tag, "dismiss popup: " + exception.getMessage());
            }
            popupView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        userBean = null;
        super.onDestroyView();
    }
}
