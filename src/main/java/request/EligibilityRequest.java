/*
 * Asks whether a preorder drama series can be preordered (checkPreorderDramaEligible) for the key
 * the caller sets.
 */
package request;

import com.valvazo.playhouse.model.entity.preorder.PreorderEligibleData;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

public class EligibilityRequest extends PreloadCallback<PreorderEligibleData> {

    private final DaleelDataSourceProxy mDataSource;
    private String key;

    public EligibilityRequest(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<PreorderEligibleData> buildUseCaseObservable() {
        return mDataSource.checkPreorderDramaEligible(key);
    }

    public void setKey(String key) {
        this.key = key;
    }
}
