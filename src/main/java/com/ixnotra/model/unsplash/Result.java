package com.ixnotra.model.unsplash;

import java.io.Serializable;

/**
 * One photo of an Unsplash search: its image addresses ("urls") and its author ("user").
 */
public class Result implements Serializable {

    private Urls urls;
    private User user;

    public Urls getUrls() {
        return urls;
    }

    public User getUser() {
        return user;
    }

    /**
     * The photo's image addresses by size.
     */
    public static class Urls implements Serializable {

        private String regular;
        private String small;

        public String getRegular() {
            return regular;
        }

        public String getSmall() {
            return small;
        }
    }

    /**
     * The photographer.
     */
    public static class User implements Serializable {

        private String username;

        public String getUsername() {
            return username;
        }
    }
}
