/*
 * Holds one search or browse response: autocomplete entries, a drama list, a list response,
 * recommended dramas, typed search results, bottom keyword entries and category tags. The nested
 * types model the search results: a SearchResult carries a drama, a string resultType and a
 * TagSearchResult, which pairs one CategoryTag with its dramas. Any list that was never set is
 * null, so callers check before iterating.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.List;

public class SearchDramaBean implements Serializable {
    private List<Completion> completionResults;
    /**
     * A single field backs both getCategoryDramas and getHotDramas, so both return the same list
     * and setDramas changes what each one returns.
     */
    private List<Dramas> dramas;
    private ListResponse listResponse;
    private List<Dramas> searchRecommendDramas;
    private List<SearchResult> searchResultsV2;
    private List<Bottom> bottoms;
    private List<CategoryTag> tags;

    public List<Bottom> getBottoms() {
        return bottoms;
    }

    public List<Dramas> getCategoryDramas() {
        return dramas;
    }

    /**
     * Accessor names differ from the fields: completions maps to completionResults and
     * searchResults maps to searchResultsV2. Binding by field and binding by bean property
     * therefore see different names.
     */
    public List<Completion> getCompletions() {
        return completionResults;
    }

    public List<Dramas> getHotDramas() {
        return dramas;
    }

    public ListResponse getListResponse() {
        return listResponse;
    }

    public List<Dramas> getSearchRecommendDramas() {
        return searchRecommendDramas;
    }

    public List<SearchResult> getSearchResults() {
        return searchResultsV2;
    }

    public List<CategoryTag> getTags() {
        return tags;
    }

    public void setBottoms(List<Bottom> bottoms) {
        this.bottoms = bottoms;
    }

    public void setCompletions(List<Completion> completionResults) {
        this.completionResults = completionResults;
    }

    public void setDramas(List<Dramas> dramas) {
        this.dramas = dramas;
    }

    public void setListResponse(ListResponse listResponse) {
        this.listResponse = listResponse;
    }

    public void setSearchRecommendDramas(List<Dramas> searchRecommendDramas) {
        this.searchRecommendDramas = searchRecommendDramas;
    }

    public void setSearchResults(List<SearchResult> searchResultsV2) {
        this.searchResultsV2 = searchResultsV2;
    }

    public void setTags(List<CategoryTag> tags) {
        this.tags = tags;
    }

    public static class TagSearchResult implements Serializable {
        private List<Dramas> dramas;
        private CategoryTag tag;

        public List<Dramas> getDramas() {
            return dramas;
        }

        public CategoryTag getTag() {
            return tag;
        }

        public void setDramas(List<Dramas> dramas) {
            this.dramas = dramas;
        }

        public void setTag(CategoryTag tag) {
            this.tag = tag;
        }
    }

    /**
     * A result has slots for both a drama and a tag result. Nothing here makes resultType match
     * the filled slot, so readers null-check the slot they use.
     */
    public static class SearchResult implements Serializable {
        private Dramas drama;
        private String resultType;
        private TagSearchResult tagSearchResult;

        public Dramas getDrama() {
            return drama;
        }

        public String getResultType() {
            return resultType;
        }

        public TagSearchResult getTagSearchResult() {
            return tagSearchResult;
        }

        public void setDrama(Dramas drama) {
            this.drama = drama;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }

        public void setTagSearchResult(TagSearchResult tagSearchResult) {
            this.tagSearchResult = tagSearchResult;
        }
    }

    /**
     * Pairs a keyword with a drama id; either may be null, since no constructor or check requires
     * them.
     */
    public static class Bottom implements Serializable {
        private String dramaId;
        private String keyword;

        public String getDramaId() {
            return dramaId;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setDramaId(String dramaId) {
            this.dramaId = dramaId;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
