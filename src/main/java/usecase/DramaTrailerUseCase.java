package usecase;

import app.data.RemoteDataProxy;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches a drama's trailer page (cover, posters, video, tags).
 */
public class DramaTrailerUseCase extends PreloadCallback {
    private final RemoteDataProxy dataSource;
    private String dramaId;

    public DramaTrailerUseCase(RemoteDataProxy dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return dataSource.getPreviewVideoInfo(dramaId);
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }
}
