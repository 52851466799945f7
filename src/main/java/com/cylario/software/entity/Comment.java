/*
 * Holds one comment of a post as private fields with getters and setters, so a JSON parser can
 * fill it by bean properties. Replies nest as a list of the same type, the author comes in
 * UserBean, and the text is wrapped in TextBean.
 */
package com.cylario.software.entity;

import java.util.List;

/**
 * A comment of a post, with its replies in parent_comment. fabulous is 1 when the signed-in user
 * has praised it; delete is non-zero when the user may delete it.
 */
public class Comment {
    private int id;
    /**
     * Each reply is itself a Comment, so replies can nest to any depth; the list is null when the
     * JSON has no replies.
     */
    private List<Comment> parent_comment;
    /**
     * Defaults to false and changes only through setExpand.
     */
    private boolean expand;
    private UserBean user;
    private String created_at;
    /**
     * Kept apart from fabulous: setting one leaves the other as it was, so code that toggles a
     * praise must update both.
     */
    private int like_count;
    /**
     * An int rather than a boolean; the class doc gives meaning only to 1, so compare with 1.
     */
    private int fabulous;
    /**
     * The text string is getText().getContent(), and getText() is null when the JSON has no text
     * object.
     */
    private TextBean text;
    private int delete;
    private int comment_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Comment> getParent_comment() {
        return parent_comment;
    }

    public void setParent_comment(List<Comment> parent_comment) {
        this.parent_comment = parent_comment;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getFabulous() {
        return fabulous;
    }

    public void setFabulous(int fabulous) {
        this.fabulous = fabulous;
    }

    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public static class UserBean {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class TextBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
