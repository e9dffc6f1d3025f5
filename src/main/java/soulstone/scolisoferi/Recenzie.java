/*
 * A mutable holder of five string fields named after the feed's keys. Every field has a setter,
 * but only the content and the author can be read back. The id, post id and date are written and
 * never exposed by this class.
 */
package soulstone.scolisoferi;

/**
 * One review of a school, as the reviews feed gives it.
 */
public class Recenzie {

    private String comment_ID;
    private String comment_post_ID;
    private String comment_date;
    private String comment_content;
    private String comment_author;

    public void setComment_ID(String comment_ID) {
        this.comment_ID = comment_ID;
    }

    public void setComment_post_ID(String comment_post_ID) {
        this.comment_post_ID = comment_post_ID;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_author() {
        return comment_author;
    }

    public void setComment_author(String comment_author) {
        this.comment_author = comment_author;
    }
}
