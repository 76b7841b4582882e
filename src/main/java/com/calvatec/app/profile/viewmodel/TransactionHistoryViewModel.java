/*
 * Loads one page of transaction history for a given type, tags every returned entry with that
 * type, wraps the entries in a BasePagedResult and posts it. The shared CURSOR is then moved to
 * the next cursor from the response, and errors go to the error LiveData instead.
 */
package com.calvatec.app.profile.viewmodel;

import app.data.RemoteDataProxy;

import com.valvazo.base.base.BasePaginateViewModel;
import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.pay.TransactionBean;
import com.valvazo.playhouse.model.usecase.pay.TransactionHistoryCase;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;

public class TransactionHistoryViewModel extends BasePaginateViewModel<TransactionBean> {
    private final TransactionHistoryCase historyUseCase;

    public TransactionHistoryViewModel() {
        historyUseCase = new TransactionHistoryCase(RemoteDataProxy.getInstance());
    }

    /**
     * cursor and PAGE_SIZE choose the page to fetch; type goes both to the request and to each
     * returned entry.
     */
    public void loadTransactions(String cursor, int type) {
        historyUseCase.setPageDada(cursor, PAGE_SIZE, type);
        historyUseCase.execute(new DisposableObserver<TransactionBean>() {
            @Override
            public void onNext(TransactionBean response) {
                handleHistoryResult(response, type);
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

    private void handleHistoryResult(TransactionBean baseResult, int type) {
        // 1. Mark each entry with the transaction type
        if (baseResult != null && baseResult.getList() != null) {
            for (TransactionBean data : baseResult.getList()) {
                // The same type value is written onto every entry of the page.
                data.setIsRecharge(type);
            }
        }

        // 2. Setup the Paged Result
        BasePagedResult<TransactionBean> pagedResult = new BasePagedResult<>();
        pagedResult.setListResponse(baseResult.getListResponse());
        pagedResult.setList(baseResult.getList());

        // 3. Initialize empty list if null
        if (pagedResult.list == null) {
            // Observers always receive a non-null list, even for an empty page.
            pagedResult.list = new ArrayList<>();
        }

        // Records the cursor this page belongs to, as a new String copy of CURSOR taken before it
        // is advanced.
        pagedResult.setCurrentCursorId(new String(CURSOR.toString()));

        // 4. Update Cursor and Post
        CURSOR = pagedResult.getNextCursorId() != null ? pagedResult.getNextCursorId() : CURSOR;
        getPagedResultLiveData().postValue(pagedResult);
    }

    @Override
    public void requestPage(int targetPage) {
    }
}
