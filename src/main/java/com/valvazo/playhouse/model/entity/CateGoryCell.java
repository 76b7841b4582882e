/*
 * Titled group of Cells that holds the list as given; Cards keeps a list of these in
 * categoryCells.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.List;

public class CateGoryCell implements Serializable {
    private List<Cells> cells;
    private String title;

    public List<Cells> getCells() {
        return cells;
    }

    public String getTitle() {
        return title;
    }

    public void setCells(List<Cells> cells) {
        this.cells = cells;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
