/*
 * Models a home "piazza" page as a list of typed cards, each carrying banners, dramas, paging
 * state and vote-activity details. When banners are set, the card also rebuilds its drama list
 * from them, so getDramas returns what setBanners derived and not a separately supplied list.
 */
package com.valvazo.playhouse.model.entity;

import com.valvazo.playhouse.model.entity.vote.VoteActivityDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePiazzaBean implements Serializable {

    private List<PiazzaCard> cards;

    public List<PiazzaCard> getCards() {
        return this.cards;
    }

    public void setCards(List<PiazzaCard> cards) {
        this.cards = cards;
    }

    public static class PiazzaCard implements Serializable {
        private List<Cells> banners;
        /**
         * Starts empty so getDramas returns a list, not null, before any banners arrive.
         */
        private List<Dramas> dramas = new ArrayList();
        private ListResponse listResponse;
        private String type;
        private VoteActivityDetail voteActivityDetail;

        /**
         * Private, so the only way to replace dramas is through setBanners.
         */
        private void setDramas(List<Dramas> dramas) {
            this.dramas = dramas;
        }

        public List<Cells> getBanners() {
            return this.banners;
        }

        public List<Dramas> getDramas() {
            return this.dramas;
        }

        public ListResponse getListResponse() {
            return this.listResponse;
        }

        public String getType() {
            return this.type;
        }

        public VoteActivityDetail getVoteActivityData() {
            return this.voteActivityDetail;
        }

        /**
         * Stores the cells, then, when the list is non-empty, turns each cell into a Dramas and
         * replaces the drama list; a null or empty list leaves the previous dramas in place.
         */
        public void setBanners(List<Cells> banners) {
            this.banners = banners;
            if (banners != null && !banners.isEmpty()) {
                List arrayList = new ArrayList();
                // Checked in order: a cell's own drama wins, then its trailer, then its common
                // item; a cell with none of the three is dropped, so two of five cells lacking all
                // three leave three dramas.
                for (Cells cells : banners) {
                    Dramas cellDramas = cells.getDramas();
                    if (cellDramas != null) {
                        // Writes the cell's jump scheme and hot score onto the Dramas object
                        // returned by the cell.
                        cellDramas.jumpScheme = cells.getJumpScheme();
                        cellDramas.hotScore = cells.getHotScore();
                        arrayList.add(cellDramas);
                    } else if (cells.getDramaTrailer() != null) {
                        Dramas transitionToDramas = cells.transitionToDramas();
                        // Marks the converted entry so it can be told apart from a regular drama.
                        transitionToDramas.cellType = "CELL_TYPE_DRAMA_TRAILER";
                        transitionToDramas.jumpScheme = cells.getJumpScheme();
                        transitionToDramas.hotScore = cells.getHotScore();
                        arrayList.add(transitionToDramas);
                    } else if (cells.getCommonItem() != null) {
                        // Builds a fresh Dramas when the cell has none; here cover and jump scheme
                        // come from the common item, and hotScore is not copied.
                        Dramas itemDramas = cells.getDramas();
                        if (itemDramas == null) {
                            itemDramas = new Dramas();
                        }
                        itemDramas.commonItem = cells.getCommonItem();
                        itemDramas.coverUrl = itemDramas.commonItem.getCoverUrl();
                        itemDramas.jumpScheme = itemDramas.commonItem.getJumpScheme();
                        arrayList.add(itemDramas);
                    }
                }
                setDramas(arrayList);
            }
        }

        public void setListResponse(ListResponse listResponse) {
            this.listResponse = listResponse;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVoteActivityData(VoteActivityDetail voteActivityDetail) {
            this.voteActivityDetail = voteActivityDetail;
        }
    }
}
