package com.ixnotra.model.pixabay;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a Pixabay image search ("hits").
 */
public class OnlineWallpaper implements Serializable {

    private List<Hit> hits;

    public List<Hit> getHits() {
        return hits;
    }
}
