package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * One banner of the main screen: image path (relative to the server), link and title.
 */
public class Banner extends BaseEntity {
    private static final long serialVersionUID = -8793419112579400293L;
    /**
     * A path relative to the server, so it must be joined with the server address before loading.
     */
    private String image;
    private String url;
    private String title;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
