/*
 * Holds one post's id, link, title and content as a provider read them, with title and content
 * still in HTML. Being Serializable lets a whole post travel in an Intent extra, as it does to the
 * detail screen.
 */
package com.dortaria.universal.providers.wordpress;

import java.io.Serializable;

public class PostItem implements Serializable {

    private Long id;
    private String url;
    private String title;
    private String content;

    public PostItem(Long id, String url, String title, String content) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
