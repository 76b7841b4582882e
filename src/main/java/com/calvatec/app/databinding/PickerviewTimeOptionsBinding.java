/*
 * Binds the pickerview_time_options layout: six WheelView columns, a LinearLayout holder and two
 * TextViews under a LinearLayout root. inflate and bind share one path. Inflation builds the view
 * tree, then bind resolves all nine children by ID and builds the object only if none is missing.
 * Otherwise it throws a NullPointerException that carries the ID's resource name.
 */
package com.calvatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.calvatec.app.R;

public final class PickerviewTimeOptionsBinding implements ViewBinding {
    /**
     * The root of the inflated tree, handed out by getRoot; the public fields are views found
     * beneath it.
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
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WheelView year;

    /**
     * Private, so that instances come only from bind, which makes sure every argument is non-null.
     */
    private PickerviewTimeOptionsBinding(@NonNull LinearLayout rootView, @NonNull WheelView day,
            @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
            @NonNull WheelView second, @NonNull LinearLayout timepicker,
            @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull WheelView year) {
        this.rootView = rootView;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.month = month;
        this.second = second;
        this.timepicker = timepicker;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.year = year;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerviewTimeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as inflate(inflater, null, false): the result is detached, and its root carries
        // no layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerviewTimeOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, and adding
        // it by hand afterwards lets bind receive that root instead of the parent. Asking for
        // attachment with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.pickerview_time_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerviewTimeOptionsBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block takes the place of nine nested ifs: any null lookup breaks out with id
        // still set to the missing view's ID. The order matters only for the message: if second
        // and tv_title are both absent, second is reported.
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
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.year;
            WheelView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // rootView must be the LinearLayout root of this layout; binding a view of any other
            // type fails on this cast.
            return new PickerviewTimeOptionsBinding((LinearLayout) rootView, day, hour, min, month,
                    second, timepicker, tvConfirm, tvTitle, year);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
