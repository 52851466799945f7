/*
 * Carries the summary of one circle: its identity, display strings, counts and Integer flags. Each
 * value sits behind a getter/setter pair that passes it through untouched.
 */
package com.cylario.software.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so any field change alters the computed id and
 * breaks reading previously serialized copies.
 */
public class CircleMoreContent implements Serializable {

    private Integer id;
    private String icon;
    private String name;
    /**
     * user_count and post_count are stored exactly as given and may be null. Nothing here keeps
     * them in step with any actual list of users or posts.
     */
    private Integer user_count;
    private Integer status;
    private String des;
    private Integer category_id;
    private Integer post_count;
    /**
     * Compare is_member with equals, or after a null check and unboxing. == on two Integer objects
     * compares references and only happens to work for cached values from -128 to 127.
     */
    private Integer is_member;

    public Integer getCategory_id() {
        return category_id;
    }

    public String getDes() {
        return des;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIs_member() {
        return is_member;
    }

    public String getName() {
        return name;
    }

    public Integer getPost_count() {
        return post_count;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUser_count() {
        return user_count;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_member(Integer is_member) {
        this.is_member = is_member;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost_count(Integer post_count) {
        this.post_count = post_count;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUser_count(Integer user_count) {
        this.user_count = user_count;
    }
}
