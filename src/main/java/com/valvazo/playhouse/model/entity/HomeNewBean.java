/*
 * Carries a tabbed home page: its cards, the list of tab titles with the current and tab title,
 * and the paging state for loading more. Each field is stored and returned without checks.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.List;

public class HomeNewBean implements Serializable {

    private List<Cards> cards;
    private String currentTitle;
    /**
     * Paging state (hasMore and nextPageToken) that the caller uses to ask for the next page of
     * cards.
     */
    private ListResponse listResponse;
    private String tabTitle;
    /**
     * Not checked against currentTitle or tabTitle; either one may be absent from this list.
     */
    private List<String> titles;

    public List<Cards> getCards() {
        return this.cards;
    }

    public String getCurrentTitle() {
        return this.currentTitle;
    }

    public ListResponse getListResponse() {
        return this.listResponse;
    }

    public String getTabTitle() {
        return this.tabTitle;
    }

    public List<String> getTitles() {
        return this.titles;
    }

    public void setCards(List<Cards> cards) {
        this.cards = cards;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public void setListResponse(ListResponse listResponse) {
        this.listResponse = listResponse;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }
}
