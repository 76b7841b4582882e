package usecase;

import app.data.RemoteDataProxy;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

/**
 * Adds a title (of the given object type) to the user's watch list.
 */
public class PreviewBeanUseCase extends PreloadCallback {
    private final RemoteDataProxy dataSource;
    private String dramaId;
    private String objectType;

    public PreviewBeanUseCase(RemoteDataProxy dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return dataSource.addList(dramaId, objectType);
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
