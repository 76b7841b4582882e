package usecase;

import app.data.RemoteDataProxy;
import com.valvazo.playhouse.model.entity.preorder.PreorderDramaDetailData;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches the detail of an upcoming (preorder) drama: its episodes, price and call-to-action.
 */
public class PreviewRepository extends PreloadCallback<PreorderDramaDetailData> {
    private final RemoteDataProxy dataSource;
    private String dramaId;
    private String source;

    public PreviewRepository(RemoteDataProxy dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable<PreorderDramaDetailData> buildUseCaseObservable() {
        return dataSource.getPreorderDramaDetail(dramaId, source);
    }

    public void setParams(String dramaId, String source) {
        this.dramaId = dramaId;
        this.source = source;
    }
}
