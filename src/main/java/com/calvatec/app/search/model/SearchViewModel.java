/*
 * Holds search screen state: four use cases (completions, hot dramas, keyword search, category
 * search) post their results into separate LiveData streams. First-page calls, searchByKeyword and
 * searchWithTag, save the keyword (and tag id) and request page one with an empty token. Every
 * successful search response stores its paging info in listResponse, which loadMore reads for
 * hasMore and the next token. loadMore sets loadingMore, and the success or error of the
 * later-page request clears it, so only one later-page request is in flight at a time. Keyword
 * results are split into ordinary dramas and a tag group before posting.
 */
package com.calvatec.app.search.model;

import usecase.CategorySearchUseCase;
import usecase.CompletionUseCase;
import usecase.HotDramasUseCase;
import usecase.SearchUseCase;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.Value2;
import com.valvazo.playhouse.model.entity.CategoryTag;
import com.valvazo.playhouse.model.entity.Completion;
import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.entity.ListResponse;
import com.valvazo.playhouse.model.entity.SearchDramaBean;

import com.blankj.utilcode.util.StringUtils;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchViewModel extends BaseViewModel {
    /**
     * Each use case is reused: setParams replaces its parameters, then execute runs it, so a new
     * call overwrites whatever the previous call set.
     */
    public final CompletionUseCase completionUseCase = new CompletionUseCase();
    public final HotDramasUseCase hotDramasUseCase = new HotDramasUseCase();
    public final SearchUseCase searchUseCase = new SearchUseCase();    // 通用搜索用例
    public final CategorySearchUseCase categorySearchUseCase = new CategorySearchUseCase();    // 分类搜索用例

    public final MutableLiveData<List<Dramas>> recommendDramas = new MutableLiveData<>();
    public final MutableLiveData<List<Dramas>> searchResults = new MutableLiveData<>();
    public final MutableLiveData<List<Dramas>> categoryDramas = new MutableLiveData<>();
    public final MutableLiveData<List<Dramas>> moreCategoryDramas = new MutableLiveData<>();
    public final MutableLiveData<Value2<CategoryTag, List<Dramas>>> tagResult = new MutableLiveData<>();
    public final MutableLiveData<List<Dramas>> moreTagDramas = new MutableLiveData<>();
    public final MutableLiveData<List<Dramas>> moreSearchResults = new MutableLiveData<>();
    public final MutableLiveData<List<Dramas>> hotDramas = new MutableLiveData<>();   // 热搜剧集
    public final MutableLiveData<List<CategoryTag>> tags = new MutableLiveData<>();           // 类型标签
    public final MutableLiveData<List<Completion>> completions = new MutableLiveData<>(); // 补全建议结果
    public final MutableLiveData<Throwable> errors = new MutableLiveData<>();

    /**
     * Paging info from the most recent successful search, keyword or category, first page or
     * later; it stays null until one succeeds.
     */
    public ListResponse listResponse;

    public boolean loadingMore = false;  // 避免重复加载
    public String keyword;  // 用于存放当前搜索关键词
    public String tagId;  // 类型搜索tag id

    public MutableLiveData<List<Dramas>> getMoreSearchResults() {
        return moreSearchResults;
    }


    public MutableLiveData<List<Dramas>> getRecommendDramas() {
        return recommendDramas;
    }

    /**
     * Builds the same request shape as the first-page calls but with the given token; the category
     * branch sends the saved tagId field, not an argument.
     */
    public void loadMoreSearch(String keyword, String pageToken, boolean isCategorySearch) {
        // 准备请求参数
        HashMap<String, Object> params = new HashMap<>();

        // 设置分页信息
        HashMap<String, Object> listRequest = new HashMap<>();
        listRequest.put("page_token", pageToken);
        listRequest.put("page_size", 50);

        // 设置搜索关键词和分页信息到参数中
        params.put("keyword", keyword);
        if (isCategorySearch) {
            params.put("tag_id", tagId); // 确保传递tag_id
        }
        params.put("list_request", listRequest);

        // 根据是否是分类搜索，调用不同的接口
        if (isCategorySearch) {
            requestCategoryDramas(params, true);
        } else {
            requestSearch(params, true);  // 通用搜索接口
        }
    }

    public void searchWithTag(String keyword, String tagId) {
        this.keyword = keyword;
        // An empty tagId keeps the earlier one: searchWithTag("y", "7") then searchWithTag("x",
        // "") sends tag_id "7" with keyword "x".
        if(!StringUtils.isEmpty(tagId)){
            this.tagId = tagId;
        }

        // 准备请求参数
        HashMap<String, Object> params = new HashMap<>();

        // 设置分页信息
        HashMap<String, Object> listRequest = new HashMap<>();
        // The empty token asks for the first page; later pages use the token from listResponse.
        listRequest.put("page_token", "");
        listRequest.put("page_size", 50);

        // 设置搜索关键词和分页信息到参数中
        params.put("keyword", keyword);
        params.put("tag_id", this.tagId); // 使用之前保存的tagId
        params.put("list_request", listRequest);
        requestCategoryDramas(params, false);

    }

    /**
     * First pages post to categoryDramas and later pages to moreCategoryDramas; the result list is
     * posted as returned, even if null.
     */
    public final void requestCategoryDramas(Map<String, Object> params, boolean isLoadMore) {
        categorySearchUseCase.setParams(params);
        categorySearchUseCase.execute(new DisposableObserver() {
            // Not an override: it is reached only through onNext, which casts each emitted item to
            // SearchDramaBean.
            public void onSuccess(SearchDramaBean data) {
                // 提取分类搜索结果
                List<Dramas> categoryDramasList = data.getCategoryDramas();
                // Overwritten on every success, so the next loadMore continues from this
                // response's token.
                listResponse = data.getListResponse();
                if (isLoadMore) {
                    moreCategoryDramas.postValue(categoryDramasList);
                    // loadingMore is cleared here on success and in onError when a later page
                    // fails, so loadMore can try again.
                    loadingMore = false;
                } else {
                    categoryDramas.postValue(categoryDramasList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only later-page failures clear loadingMore, since first-page calls never set it;
                // errors is posted in both cases.
                if (isLoadMore) {
                    loadingMore = false;
                }
                errors.postValue(e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object o) {
                onSuccess((SearchDramaBean) o);
            }
        });
    }

    public void searchByKeyword(String keyword) {

        this.keyword = keyword; // 保存关键词，用于加载更多使用

        HashMap<String, Object> params = new HashMap<>();

        // 设置分页信息
        HashMap<String, Object> listRequest = new HashMap<>();
        listRequest.put("page_token", "");
        listRequest.put("page_size", 50);

        // 设置搜索关键词和分页信息到参数中
        params.put("keyword", keyword);
        params.put("list_request", listRequest);

        requestSearch(params, false);
    }
    /**
     * The first page posts the regular list to searchResults and the tag with its dramas together
     * to tagResult. Later pages post to moreSearchResults and moreTagDramas and drop the tag.
     */
    public final void requestSearch(Map<String, Object> params, boolean isLoadMore) {
        searchUseCase.setParams(params);
        searchUseCase.execute(new DisposableObserver() {
            public void onSuccess(SearchDramaBean data) {
                List<SearchDramaBean.SearchResult> results = data.getSearchResults();
                List<Dramas> recommendList = data.getSearchRecommendDramas();
                listResponse = data.getListResponse();

                List<Dramas> regularDramasList = new ArrayList<>();
                List<Dramas> taggedDramasList = new ArrayList<>();
                // Fills the two empty lists in place; the returned tag is null when no tag group
                // was present.
                CategoryTag tag = splitSearchResults(results, regularDramasList, taggedDramasList);
                if (isLoadMore) {
                    moreSearchResults.postValue(regularDramasList);
                    moreTagDramas.postValue(taggedDramasList);
                    loadingMore = false;
                } else {
                    searchResults.postValue(regularDramasList);
                    tagResult.postValue(new Value2<>(tag, taggedDramasList));
                }
                // Posted on every success, first page or later, even when null.
                recommendDramas.postValue(recommendList);

            }

            @Override
            public void onError(Throwable e) {
                if (isLoadMore) {
                    loadingMore = false;
                }
                errors.postValue(e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object o) {
                onSuccess((SearchDramaBean) o);
            }
        });
    }


    /**
     * Failures are not posted to errors; completions keeps its previous value.
     */
    public void fetchCompletions(String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);

        completionUseCase.setParams(params);
        completionUseCase.execute(new DisposableObserver() {
            public void onSuccess(SearchDramaBean data) {
                completions.postValue(data.getCompletions());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object o) {
                onSuccess((SearchDramaBean) o);
            }
        });
    }

    public void fetchHotDramas() {
        // Runs without setting any parameters.
        hotDramasUseCase.execute(new DisposableObserver() {
            public void onSuccess(SearchDramaBean data) {
                List<Dramas> v = data.getHotDramas();
                List<CategoryTag> v2 = data.getTags();
                // A null drama list posts nothing, so observers keep the previous hot dramas.
                if (null != v) {
                    hotDramas.postValue(v);
                }
                // Tags are always posted on success, as an empty list when absent, so observers
                // get a value each time.
                if (v2 == null) {
                    v2 = new ArrayList<>(0);
                }
                tags.postValue(v2);
            }

            @Override
            public void onError(Throwable e) {
                errors.postValue(e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object o) {
                onSuccess((SearchDramaBean) o);
            }
        });
    }

    public void loadMore(boolean isCategorySearch) {
        // Needs a saved keyword even for category search. For example, after a first page with
        // hasMore true and next token "t2", the call sets loadingMore and requests "t2"; a second
        // call before that response returns here.
        if (StringUtils.isEmpty(keyword) || listResponse == null || !listResponse.getHasMore() || loadingMore) {
            return;
        }
        loadingMore = true;
        loadMoreSearch(keyword, listResponse.getNextPageToken(), isCategorySearch);  // 调用加载更多
    }

    /**
     * 将 searchResults 列表拆分成普通剧集列表和标签剧集列表。
     * <p>
     * 它会遍历所有条目，将 `resultType` 为 `SEARCH_RESULT_TYPE_TAG_WITH_DRAMAS` 的条目
     * 中的剧集归入 `taggedDrama` 列表，并提取其中的 `tag` 信息。
     * 其他所有类型的条目中的 `drama` 都会被归入 `regularDrama` 列表。
     *
     * @param searchResults  从API接口获取的原始搜索结果列表。
     * @param regularDrama   一个空的列表，用于存放提取出的普通剧集对象。
     * @param taggedDrama    一个空的列表，用于存放提取出的、归属于特定标签的剧集对象。
     * @return 一个 {@link CategoryTag } 对象，其中包含了从结果中找到的最后一个标签的信息。
     * 如果未找到任何标签，则返回 {@code null}。
     */
    public final CategoryTag splitSearchResults(List<SearchDramaBean.SearchResult> searchResults, List<Dramas> regularDrama, List<Dramas> taggedDrama) {
        // Dramas from several tag groups all go into taggedDrama, while only the last tag is kept.
        // For results [drama A, tag T1 with B and C, drama D, tag T2 with E], regular is [A, D],
        // tagged is [B, C, E] and T2 is returned. A tag-type item with no TagSearchResult is
        // skipped entirely.
        CategoryTag tag = null;
        if (searchResults != null && !searchResults.isEmpty()) {
            for (SearchDramaBean.SearchResult r : searchResults) {
                Dramas d = r.getDrama();
                String resultType = r.getResultType();
                if ("SEARCH_RESULT_TYPE_TAG_WITH_DRAMAS".equals(resultType)) {
                    SearchDramaBean.TagSearchResult tagSearchResult = r.getTagSearchResult();
                    if (null != tagSearchResult) {
                        if (null != tagSearchResult.getDramas()) {
                            taggedDrama.addAll(tagSearchResult.getDramas());
                        }
                        // The tag is taken even when the group's drama list is null.
                        tag = tagSearchResult.getTag();
                    }

                } else {
                    // A drama set on a tag-type item is never added here; only other result types
                    // contribute to the regular list.
                    if (null != d) {
                        regularDrama.add(d);
                    }
                }
            }
        }

        return tag;
    }

    public MutableLiveData<List<Completion>> getCompletions() {
        return completions;
    }

    public MutableLiveData<Throwable> getErrors() {
        return errors;
    }

    public MutableLiveData<List<Dramas>> getHotDramas() {
        return hotDramas;
    }

    public MutableLiveData<List<CategoryTag>> getTags() {
        return tags;
    }

    public MutableLiveData<Value2<CategoryTag, List<Dramas>>> getTagResult() {
        return tagResult;
    }

    public MutableLiveData<List<Dramas>> getMoreTagDramas() {
        return moreTagDramas;
    }

    public MutableLiveData<List<Dramas>> getCategoryDramas() {
        return categoryDramas;
    }

    public MutableLiveData<List<Dramas>> getMoreCategoryDramas() {
        return moreCategoryDramas;
    }

    public MutableLiveData<List<Dramas>> getSearchResults() {
        return searchResults;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Clears each of the four use cases along with the base class cleanup when the view model
        // is destroyed.
        completionUseCase.clear();
        hotDramasUseCase.clear();
        searchUseCase.clear();
        categorySearchUseCase.clear();
    }
}
