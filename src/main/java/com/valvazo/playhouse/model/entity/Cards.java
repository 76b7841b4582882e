/*
 * Describes one card: its id, title, type, row info, category cells, raw cells and a Dramas list.
 * getDramas prefers the stored list and otherwise rebuilds one from cells on each call. setCells
 * rebuilds the list and stores it right away.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cards implements Serializable {
    private List<CateGoryCell> categoryCells;
    private List<Cells> cells;
    private List<Dramas> dramas;
    private boolean hideTitle;
    private String id;
    private CardRowInfo rowInfo;
    private String title;
    private String type;

    // 将cells转换为Dramas列表
    private List<Dramas> transitionDramas() {
        List<Dramas> list = new ArrayList<>();
        // Null or empty cells give a new empty list, never null.
        if (cells == null || cells.isEmpty()) {
            return list;
        }
        for (Cells cell : cells) {
            // Trailer cells are converted from their DramaTrailer and skip the general path below.
            // A trailer cell without a DramaTrailer adds nothing.
            if ("CELL_TYPE_DRAMA_TRAILER".equals(cell.getType())) {
                Dramas dramas = cell.transitionToDramas();
                if (dramas != null) {
                    dramas.cellType = cell.getType();
                    dramas.jumpScheme = cell.getJumpScheme();
                    list.add(dramas);
                }
                continue;
            }
            // Other cells reuse the Dramas object the cell holds, so the cellType and jumpScheme
            // set below land on that shared object too.
            Dramas dramas = cell.getDramas();
            // A preorder cell without a drama still yields an entry. It carries only the preorder
            // cover url, or no cover when preorderPage is null.
            if (dramas == null && "CELL_TYPE_PREORDER_PAGE".equals(cell.getType())) {
                dramas = new Dramas();
                if (cell.getPreorderPage() != null) {
                    dramas.coverUrl = cell.getPreorderPage().getCoverUrl();
                }
            }

            if (dramas != null) {
                dramas.cellType = cell.getType();
                dramas.jumpScheme = cell.getJumpScheme();
                list.add(dramas);
            }
        }

        return list;
    }

    public List<CateGoryCell> getCategoryCells() {
        return categoryCells;
    }

    public List<Cells> getCells() {
        return cells;
    }

    public List<Dramas> getDramas() {
        // An empty stored list counts as absent. The rebuilt list is not saved, so each call makes
        // a new one.
        if (dramas != null && !dramas.isEmpty()) {
            return dramas;
        }
        return transitionDramas();
    }

    public String getId() {
        return id;
    }

    public CardRowInfo getRowInfo() {
        return rowInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setCategoryCells(List<CateGoryCell> categoryCells) {
        this.categoryCells = categoryCells;
    }

    public void setCells(List<Cells> cells) {
        this.cells = cells;
        this.dramas = transitionDramas();
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRowInfo(CardRowInfo rowInfo) {
        this.rowInfo = rowInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
