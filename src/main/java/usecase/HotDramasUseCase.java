/*
 * Requests the hot search list (hot dramas and the category tags) shown before anything is typed.
 */
package usecase;

import app.data.RemoteDataProxy;
import com.valvazo.playhouse.model.entity.SearchDramaBean;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class HotDramasUseCase extends PreloadCallback<SearchDramaBean> {

    @Override
    public Observable<SearchDramaBean> buildUseCaseObservable() {
        return RemoteDataProxy.getInstance().searchHot(new HashMap<String, Object>());
    }
}
