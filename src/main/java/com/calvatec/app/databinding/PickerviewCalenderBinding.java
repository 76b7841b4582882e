/*
 * Binds the pickerview_calender layout to typed fields: six WheelView columns, a LinearLayout
 * holder and two Buttons under a LinearLayout root. Both inflate overloads lead into bind, which
 * finds every child by ID before it calls the private constructor, so an instance exists only when
 * all nine views were found. If the layout lacks any of them, bind fails with a
 * NullPointerException naming that ID, instead of the code failing later at first use.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.calvatec.app.R;

public final class PickerviewCalenderBinding implements ViewBinding {
    /**
     * getRoot returns this view, and it is the one to attach to a window or parent, not any of the
     * public children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WheelView day;

    @NonNull
    public final WheelView hour;

    @NonNull
    public final WheelView min;

    @NonNull
    public final WheelView month;

    @NonNull
    public final WheelView second;

    @NonNull
    public final LinearLayout timepicker;

    @NonNull
    public final Button tvConfirm;

    @NonNull
    public final Button tvSwitch;

    @NonNull
    public final WheelView year;

    private PickerviewCalenderBinding(@NonNull LinearLayout rootView, @NonNull WheelView day,
            @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
            @NonNull WheelView second, @NonNull LinearLayout timepicker, @NonNull Button tvConfirm,
            @NonNull Button tvSwitch, @NonNull WheelView year) {
        this.rootView = rootView;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.month = month;
        this.second = second;
        this.timepicker = timepicker;
        this.tvConfirm = tvConfirm;
        this.tvSwitch = tvSwitch;
        this.year = year;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerviewCalenderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no layout params, so whoever
        // later adds the view must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerviewCalenderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root itself, and parent only
        // shapes its layout params. Attaching is done by hand below, so passing attachToParent as
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.pickerview_calender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerviewCalenderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the ID whose lookup came back
        // null. The checks run in a fixed order and stop at the first miss: if hour and year are
        // both absent, the message names hour.
        missingId: {
            id = R.id.day;
            WheelView day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.hour;
            WheelView hour = ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.min;
            WheelView min = ViewBindings.findChildViewById(rootView, id);
            if (min == null) {
                break missingId;
            }

            id = R.id.month;
            WheelView month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }

            id = R.id.second;
            WheelView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.timepicker;
            LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
            if (timepicker == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            Button tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_switch;
            Button tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }

            id = R.id.year;
            WheelView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // The cast expects the passed view to be this layout's LinearLayout root; any other
            // root type throws ClassCastException here.
            return new PickerviewCalenderBinding((LinearLayout) rootView, day, hour, min, month,
                    second, timepicker, tvConfirm, tvSwitch, year);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
