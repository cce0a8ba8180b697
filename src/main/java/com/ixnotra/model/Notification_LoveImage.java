/*
 * Plain entity for one row of the notification image table: a nullable id and two text fields. It
 * has a no-argument constructor and an all-fields constructor, which the DAO uses when it reads
 * rows.
 */
package com.ixnotra.model;

/**
 * One stored notification image: the image address and, optionally, a little-things page address.
 */
public class Notification_LoveImage {

    /**
     * Null until the row is inserted, when the DAO sets it to the new row id; hasKey reports
     * whether it is still null.
     */
    private Long id;
    private String noti_imageUrl;
    /**
     * May be null; the DAO then leaves its column NULL.
     */
    private String noti_little_thinks_Url;

    public Notification_LoveImage() {
    }

    public Notification_LoveImage(Long id, String noti_imageUrl, String noti_little_thinks_Url) {
        this.id = id;
        this.noti_imageUrl = noti_imageUrl;
        this.noti_little_thinks_Url = noti_little_thinks_Url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoti_imageUrl() {
        return noti_imageUrl;
    }

    public void setNoti_imageUrl(String noti_imageUrl) {
        this.noti_imageUrl = noti_imageUrl;
    }

    public String getNoti_little_thinks_Url() {
        return noti_little_thinks_Url;
    }

    public void setNoti_little_thinks_Url(String noti_little_thinks_Url) {
        this.noti_little_thinks_Url = noti_little_thinks_Url;
    }
}
