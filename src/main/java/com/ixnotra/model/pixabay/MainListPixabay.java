package com.ixnotra.model.pixabay;

import java.io.Serializable;

/**
 * A grid entry: type 0 holds a Pixabay image, type 1 is an ad slot with no image.
 */
public class MainListPixabay implements Serializable {

    public int type;
    private Hit list;

    public MainListPixabay(int type, Hit list) {
        this.type = type;
        this.list = list;
    }

    public Hit getList() {
        return list;
    }
}
