package usecase;

import app.data.RemoteDataProxy;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

/**
 * Removes a title (of the given object type) from the user's watch list.
 */
public class TrailerBeanUseCase extends PreloadCallback {
    private final RemoteDataProxy dataSource;
    private String dramaId;
    private String objectType;

    public TrailerBeanUseCase(RemoteDataProxy dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return dataSource.removeAddList(dramaId, objectType);
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
