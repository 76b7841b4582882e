package app.pay.callback;

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo;

public interface ThirdPayWayCallback {
    void onPayWaySelected(ThirdPayWayInfo payWayInfo, String value);
}
