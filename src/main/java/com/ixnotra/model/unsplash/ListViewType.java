package com.ixnotra.model.unsplash;

import java.io.Serializable;

/**
 * A grid entry: type 0 holds a photo, type 1 is an ad slot with no photo.
 */
public class ListViewType implements Serializable {

    public int type;
    private Result list;

    public ListViewType(int type, Result list) {
        this.type = type;
        this.list = list;
    }

    public Result getList() {
        return list;
    }
}
