/*
 * Requests the completions for the keyword being typed with the params the caller sets.
 */
package usecase;

import app.data.RemoteDataProxy;
import com.valvazo.playhouse.model.entity.SearchDramaBean;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class CompletionUseCase extends PreloadCallback<SearchDramaBean> {

    private Map<String, Object> mParams;

    @Override
    public Observable<SearchDramaBean> buildUseCaseObservable() {
        return RemoteDataProxy.getInstance().searchComplete(mParams);
    }

    public void setParams(Map<String, Object> params) {
        this.mParams = params;
    }
}
