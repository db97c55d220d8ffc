package com.fenvibex.monsterhunterguide;

/**
 * One guide post, mapped from a "posts" document by its field names: the id, the title, the link
 * of the page that shows it, and the url of its image.
 */
public class post_data {
    public String id;
    public String title;
    public String link;
    public String imgurl;

    /**
     * The no-argument constructor lets toObjects build the post before it sets each field by name.
     */
    public post_data() {
    }

    public String getImgurl() {
        return imgurl;
    }
}
