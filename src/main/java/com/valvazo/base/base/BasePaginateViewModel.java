/*
 * A view-model base for paged lists. Subclasses implement requestPage and publish replies through
 * postPagedResult, which fills in a missing list, stamps the result with the cursor it was fetched
 * with, and moves CURSOR on for the next load.
 */
package com.valvazo.base.base;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.base.BasePagedResult;

import java.util.ArrayList;

public abstract class BasePaginateViewModel<PAGE_BEAN> extends BaseViewModel {
  public MutableLiveData pagedResultLiveData;
  // The first page is asked for with an empty cursor; a page holds PAGE_SIZE items
  public static final String START_CURSOR = "";
  public static final int PAGE_SIZE = 20;
  public String CURSOR = START_CURSOR;

  public BasePaginateViewModel() {
  }

  public abstract void requestPage(int page);

  /**
   * Created lazily, so after onCleared sets it to null the next call makes a fresh one.
   */
  public MutableLiveData getPagedResultLiveData() {
    if (this.pagedResultLiveData == null) {
      this.pagedResultLiveData = new MutableLiveData();
    }

    return this.pagedResultLiveData;
  }

  public void postPagedResult(BasePagedResult result, String cursorId) {
    // A null list becomes an empty one, so screens treat it as an empty page instead of skipping
    // it.
    if (result != null && result.list == null) {
      result.list = new ArrayList();
    }
    // Records the cursor used for this request before CURSOR moves on; screens compare it with
    // START_CURSOR to tell a first page from a later one.
    if (result != null) {
      result.setCurrentCursorId(new String(CURSOR.toString()));

      // Advance to the next cursor only when the server returned one
      this.CURSOR = result.getNextCursorId() != null ? result.getNextCursorId() : this.CURSOR;
    }
    // postValue can be called from a background thread; LiveData hands the latest value to
    // observers on the main thread.
    this.getPagedResultLiveData().postValue(result);
  }

  @Override
  public void onCleared() {
    super.onCleared();
    this.pagedResultLiveData = null;
  }
}
