package com.ixnotra.model.unsplash;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an Unsplash photo search ("results").
 */
public class OnlineWallpapers implements Serializable {

    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
