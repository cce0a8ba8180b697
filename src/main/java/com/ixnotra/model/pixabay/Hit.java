package com.ixnotra.model.pixabay;

import java.io.Serializable;

/**
 * One image of a Pixabay search: its large image address and its author's user name.
 */
public class Hit implements Serializable {

    private String largeImageURL;
    private String user;

    public String getLargeImageURL() {
        return largeImageURL;
    }

    public String getUser() {
        return user;
    }
}
