package usecase;

import app.data.RemoteDataProxy;
import com.valvazo.playhouse.model.entity.preorder.PreorderPageData;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches the preorder page (cover, upcoming drama cards, FAQs, texts) for the source it came from.
 */
public class PreorderPageUseCase extends PreloadCallback<PreorderPageData> {
    private final RemoteDataProxy dataSource;
    private String source;

    public PreorderPageUseCase(RemoteDataProxy dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable<PreorderPageData> buildUseCaseObservable() {
        return dataSource.getPreorderPage(source);
    }

    public void setSource(String source) {
        this.source = source;
    }
}
