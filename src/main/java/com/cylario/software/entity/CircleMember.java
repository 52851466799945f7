/*
 * Holds one membership record that ties a user to a circle, with Integer flag fields, string
 * timestamps and a nested UserBean carrying the member's profile. Each field is private and is
 * reached only through a getter/setter pair. The setter stores the value and the getter returns it
 * unchanged, with no validation or defaulting, so callers see exactly what was set, including
 * null.
 */
package com.cylario.software.entity;

import java.io.Serializable;

/**
 * Java serialization walks the whole object graph, so the nested UserBean must also be
 * Serializable or writing a CircleMember with a user set throws NotSerializableException. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field makes previously serialized instances unreadable.
 */
public class CircleMember implements Serializable {
    /**
     * The boxed Integer fields stay null until set; assigning a getter result to an int unboxes it
     * and throws NullPointerException when the value is null.
     */
    private Integer user_id;
    private Integer circle_id;
    /**
     * Timestamps are kept as raw strings and are never parsed or compared here.
     */
    private String created_at;
    private String updated_at;
    private String entry_at;
    private Integer is_admin;
    private Integer status;
    /**
     * user_id and user.id are separate values, and nothing here checks that they match.
     */
    private UserBean user;
    private Integer id;
    private Integer no_post;
    private Integer is_super;

    public Integer getCircle_id() {
        return circle_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEntry_at() {
        return entry_at;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIs_admin() {
        return is_admin;
    }

    public Integer getIs_super() {
        return is_super;
    }

    public Integer getNo_post() {
        return no_post;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public UserBean getUser() {
        return user;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setCircle_id(Integer circle_id) {
        this.circle_id = circle_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEntry_at(String entry_at) {
        this.entry_at = entry_at;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_admin(Integer is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_super(Integer is_super) {
        this.is_super = is_super;
    }

    public void setNo_post(Integer no_post) {
        this.no_post = no_post;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    /**
     * Static nested, so a UserBean can be created and serialized without an enclosing CircleMember
     * instance.
     */
    public static class  UserBean implements Serializable {


        private Integer id;
        private String username;
        private String nickname;
        private String avatar;
        /**
         * This is Integer rather than boolean, so there are three possible states: null, and any
         * set value.
         */
        private Integer username_checked;

        public String getAvatar() {
            return avatar;
        }

        public Integer getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public Integer getUsername_checked() {
            return username_checked;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUsername_checked(Integer username_checked) {
            this.username_checked = username_checked;
        }
    }
}
