/*
 * Backs the watch-history and My List screens: it loads pages of either list and deletes entries
 * from either, each through its own use case built on RemoteDataProxy. Page loads post to
 * historyLiveData or myListLiveData with the load-more flag set on the result. Successful deletes
 * of either kind post the removed id to the shared deleteResultLiveData, and every failure goes to
 * the base class error LiveData. toDramaList converts watch records into drama objects.
 */
package com.calvatec.app.list.model;

import app.data.RemoteDataProxy;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.WatchItemWrap;
import com.valvazo.playhouse.model.usecase.drama.HistoryDeleteObserCase;
import com.valvazo.playhouse.model.usecase.drama.HistoryObserCase;
import com.valvazo.playhouse.model.usecase.drama.MyListDeleteObserCase;
import com.valvazo.playhouse.model.usecase.drama.MyListObserCase;

import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class HistoryListViewModel extends BaseViewModel {
    /** Items asked for per page of history or My List. */
    public static final int PAGE_SIZE = 20;
    /**
     * Shared by both delete methods, so an observer receives the deleted id without learning which
     * list it came from.
     */
    public MutableLiveData<Object> deleteResultLiveData = new MutableLiveData<>();
    public MutableLiveData<BasePagedResult> myListLiveData = new MutableLiveData<>();
    public MutableLiveData<BasePagedResult> historyLiveData = new MutableLiveData<>();
    // use cases
    public MyListObserCase myListUseCase = new MyListObserCase(RemoteDataProxy.getInstance());
    public HistoryObserCase historyUseCase = new HistoryObserCase(RemoteDataProxy.getInstance());
    public MyListDeleteObserCase myListDeleteUseCase = new MyListDeleteObserCase(RemoteDataProxy.getInstance());
    public HistoryDeleteObserCase historyDeleteUseCase = new HistoryDeleteObserCase(RemoteDataProxy.getInstance());


    /**
     * pageData is the paging position handed to the use case together with PAGE_SIZE; the use case
     * holds it as state, so it is set before execute.
     */
    public void loadHistory(String pageData, boolean loadMore) {
        historyUseCase.setPageDada(pageData, PAGE_SIZE);
        historyUseCase.execute(new DisposableObserver<BasePagedResult>() {
            @Override
            public void onNext(BasePagedResult basePagedResult) {
                // Setting loadMore on the result lets one observer tell an appended page from a
                // fresh first page.
                basePagedResult.setLoadMoreRequest(loadMore);
                historyLiveData.postValue(basePagedResult);
            }

            @Override
            public void onError(Throwable e) {
                getErrorInfoMutableLiveData().postValue(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void deleteHistory(String id) {
        historyDeleteUseCase.setId(id);
        historyDeleteUseCase.execute(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // Posts the id the caller passed in, not a value from the response.
                deleteResultLiveData.postValue(id);
            }

            @Override
            public void onError(Throwable e) {
                getErrorInfoMutableLiveData().postValue(e);
            }
        });
    }

    /**
     * Same flow as loadHistory, but against the My List use case and its own LiveData.
     */
    public void loadMyList(String pageData, boolean loadMore) {
        myListUseCase.setPageDada(pageData, PAGE_SIZE);
        myListUseCase.execute(new DisposableObserver<BasePagedResult>() {
            @Override
            public void onNext(BasePagedResult basePagedResult) {
                basePagedResult.setLoadMoreRequest(loadMore);
                myListLiveData.postValue(basePagedResult);
            }

            @Override
            public void onError(Throwable e) {
                getErrorInfoMutableLiveData().postValue(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void deleteMyList(final String seriesId, boolean isTrailer) {
        myListDeleteUseCase.setSeriesId(seriesId);
        // For example, isTrailer true deletes the entry as CONTENT_OBJECT_TYPE_DRAMA_TRAILER and
        // false as CONTENT_OBJECT_TYPE_DRAMA.
        String objectType = isTrailer ?
                "CONTENT_OBJECT_TYPE_DRAMA_TRAILER" : "CONTENT_OBJECT_TYPE_DRAMA";
        myListDeleteUseCase.setObjectType(objectType);
        myListDeleteUseCase.execute(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                deleteResultLiveData.postValue(seriesId);
            }

            @Override
            public void onError(Throwable e) {
                getErrorInfoMutableLiveData().postValue(e);
            }
        });
    }

    /**
     * 将观看记录转换为剧集列表
     */
    public List toDramaList(List<WatchItemWrap> list) {
        // Null and empty input both give a new empty list, never null.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        List dramaList = new ArrayList<>();
        for (WatchItemWrap wrap : list) {
            // The output keeps the input order, with one drama per watch record.
            dramaList.add(wrap.createDrama());
        }

        return dramaList;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        myListUseCase.clear();
        historyUseCase.clear();
    }
}
