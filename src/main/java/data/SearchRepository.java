/*
 * Requests the search box hints (the shading words shown in the empty search box).
 */
package data;

import app.data.RemoteDataProxy;
import com.valvazo.playhouse.model.entity.SearchDramaBean;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class SearchRepository extends PreloadCallback<SearchDramaBean> {

    @Override
    public Observable<SearchDramaBean> buildUseCaseObservable() {
        return RemoteDataProxy.getInstance().searchHint(new HashMap<String, Object>());
    }
}
