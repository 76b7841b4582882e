package app.pay.callback;

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo;
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo;

public interface ThirdPayCallback {
    void onOrderFailed(ThirdPayOrderInfo orderInfo);

    void onConfirmOrder(ThirdPayConfirmOrderInfo confirmOrderInfo, boolean result);

    void onOrderCreated(ThirdPayOrderInfo orderInfo);
}
