/*
 * Holds the detail of one circle as a mutable, Serializable object: top-level counts, flags and
 * descriptive strings, plus a list of CircleMembersAllBean, each carrying one UserBean with the
 * member's account fields. All classes only store and return values through paired getters and
 * setters, with no validation, defaults or computed values. Every field is therefore null until
 * set, and setters keep the references they receive. No call order is required, so the list, its
 * members and their users can be filled in any order.
 */
package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance walks circle_members_all and every member's UserBean, and no field is
 * transient, so all stored strings, including the password, phone and identity_card values, are
 * written to the stream. The list and the Object fields in UserBean must hold serializable runtime
 * objects or null, or NotSerializableException is thrown. equals and hashCode are not overridden,
 * so instances compare by identity.
 */
public class CircleLitterDetail implements Serializable {
    private Integer admin_content;
    private Integer audit_state;
    private String backgroun_url;
    /**
     * These first fields repeat the names in CircleListContent.CategoryBean.CircleBean, but the
     * two classes are unrelated, so a CircleBean can't stand in for this object. Moving data
     * between them means calling each getter and setter.
     */
    private Integer category_id;
    /**
     * The member list is stored without a copy, and nothing ties its size to user_count. A detail
     * with user_count 10 may therefore carry a list of 3 members, or none, so code showing a
     * member total must pick one source.
     */
    private List<CircleMembersAllBean> circle_members_all;
    private Integer comment;
    private Integer content_audit;
    private String des;
    private Integer display_type;
    private Integer entry_type;
    private String icon;
    private Integer id;
    /**
     * is_admin, is_member and is_super are boxed Integers with no range check, so any int or null
     * may be stored. Comparing an unset one with an int, as in getIs_member() == 1, unboxes null
     * and throws NullPointerException.
     */
    private Integer is_admin;
    private Integer is_member;
    private Integer is_super;
    private Integer like;
    private String name;
    private Integer no_post;
    /**
     * post_count is stored independently of no_post, like and view, and no method here updates
     * counts when related values change. Incrementing means reading, adding and setting, with a
     * null check first, for example setView(getView() == null ? 1 : getView() + 1).
     */
    private Integer post_count;
    private Integer reprint;
    private Integer status;
    private Integer user_count;
    private Integer view;
    /**
     * The wait_audit_ counters follow the same rule: they are null until set and are never derived
     * from the members' status values.
     */
    private Integer wait_audit_practice;
    private Integer wait_audit_user;

    public Integer getAdmin_content() {
        return admin_content;
    }

    public Integer getAudit_state() {
        return audit_state;
    }

    public String getBackgroun_url() {
        return backgroun_url;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    /**
     * Returns the stored list itself, so modifying it changes this object. Null means no list was
     * set, which differs from an empty list.
     */
    public List<CircleMembersAllBean> getCircle_members_all() {
        return circle_members_all;
    }

    public Integer getComment() {
        return comment;
    }

    public Integer getContent_audit() {
        return content_audit;
    }

    public String getDes() {
        return des;
    }

    public Integer getDisplay_type() {
        return display_type;
    }

    public Integer getEntry_type() {
        return entry_type;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIs_admin() {
        return is_admin;
    }

    public Integer getIs_member() {
        return is_member;
    }

    public Integer getIs_super() {
        return is_super;
    }

    public Integer getLike() {
        return like;
    }

    public String getName() {
        return name;
    }

    public Integer getNo_post() {
        return no_post;
    }

    public Integer getPost_count() {
        return post_count;
    }

    public Integer getReprint() {
        return reprint;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUser_count() {
        return user_count;
    }

    public Integer getView() {
        return view;
    }

    public Integer getWait_audit_practice() {
        return wait_audit_practice;
    }

    public Integer getWait_audit_user() {
        return wait_audit_user;
    }

    public void setAdmin_content(Integer admin_content) {
        this.admin_content = admin_content;
    }

    public void setAudit_state(Integer audit_state) {
        this.audit_state = audit_state;
    }

    public void setBackgroun_url(String backgroun_url) {
        this.backgroun_url = backgroun_url;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are visible
     * through getCircle_members_all.
     */
    public void setCircle_members_all(List<CircleMembersAllBean> circle_members_all) {
        this.circle_members_all = circle_members_all;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public void setContent_audit(Integer content_audit) {
        this.content_audit = content_audit;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDisplay_type(Integer display_type) {
        this.display_type = display_type;
    }

    public void setEntry_type(Integer entry_type) {
        this.entry_type = entry_type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_admin(Integer is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_member(Integer is_member) {
        this.is_member = is_member;
    }

    public void setIs_super(Integer is_super) {
        this.is_super = is_super;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo_post(Integer no_post) {
        this.no_post = no_post;
    }

    public void setPost_count(Integer post_count) {
        this.post_count = post_count;
    }

    public void setReprint(Integer reprint) {
        this.reprint = reprint;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUser_count(Integer user_count) {
        this.user_count = user_count;
    }

    public void setView(Integer view) {
        this.view = view;
    }

    public void setWait_audit_practice(Integer wait_audit_practice) {
        this.wait_audit_practice = wait_audit_practice;
    }

    public void setWait_audit_user(Integer wait_audit_user) {
        this.wait_audit_user = wait_audit_user;
    }

    /**
     * Static nested class, created with new CircleLitterDetail.CircleMembersAllBean(). It has no
     * link back to the detail that lists it, so circle_id is not checked against the outer id, nor
     * user_id against user.getId().
     */
    public static class CircleMembersAllBean implements Serializable {
        /**
         * circle_id and user_id are plain Integers stored next to the nested user. A member can
         * carry a user_id while user is null, so callers reading the nested object must check it
         * first.
         */
        private Integer circle_id;
        /**
         * created_at, entry_at and updated_at are raw Strings that are never parsed here, so
         * sorting members by them as text works only if all values share one layout.
         */
        private String created_at;
        private String entry_at;
        private Integer id;
        /**
         * These member-level is_admin, is_super and no_post values are separate from the
         * same-named fields on CircleLitterDetail, so setting one does not change the other.
         */
        private Integer is_admin;
        private Integer is_super;
        private Integer no_post;
        private Integer status;
        private String updated_at;
        private UserBean user;
        private Integer user_id;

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
         * Account record for a member, nested two levels deep as
         * CircleLitterDetail.CircleMembersAllBean.UserBean. It is a different type from
         * CircleListContent.UserInfoBean, though both have avatar, id and nickname, so copying
         * between them goes field by field.
         */
        public static class UserBean implements Serializable {
            private String avatar;
            private String created_at;
            /**
             * deleted_at, old_user_content and old_user_type are typed Object and take any value,
             * including null. Callers must check the runtime type before casting, and for
             * serialization each value must be null or Serializable.
             */
            private Object deleted_at;
            private String education;
            private String email;
            /**
             * The _checked fields and real_name are boxed Integers with no range check, so
             * unboxing one that was never set throws NullPointerException.
             */
            private Integer email_checked;
            private String from_url;
            private Integer from_user_id;
            private Integer id;
            private String identity_card;
            private String identity_card_back;
            private String identity_card_front;
            private Integer is_talk;
            private String jump_url;
            private String login_name;
            private String nickname;
            private Object old_user_content;
            private Object old_user_type;
            private String party;
            private String password;
            private Integer password_checked;
            /**
             * email and phone are Strings with no format check, and email_checked and
             * phone_checked are stored separately, so they are not updated when these values
             * change.
             */
            private String phone;
            private Integer phone_checked;
            private Integer real_name;
            private Integer reg_from_app_id;
            private Integer scene_id;
            private String scene_str;
            private Integer scene_type;
            /**
             * This account-level status is separate from CircleMembersAllBean.status and
             * CircleLitterDetail.status, so three same-named Integers on three levels can each be
             * set independently.
             */
            private Integer status;
            private String updated_at;
            private String username;
            private Integer username_checked;

            public String getAvatar() {
                return avatar;
            }

            public String getCreated_at() {
                return created_at;
            }

            /**
             * Returns whatever was stored, typed as Object, so callers cast after checking its
             * runtime type.
             */
            public Object getDeleted_at() {
                return deleted_at;
            }

            public String getEducation() {
                return education;
            }

            public String getEmail() {
                return email;
            }

            public Integer getEmail_checked() {
                return email_checked;
            }

            public String getFrom_url() {
                return from_url;
            }

            public Integer getFrom_user_id() {
                return from_user_id;
            }

            public Integer getId() {
                return id;
            }

            public String getIdentity_card() {
                return identity_card;
            }

            public String getIdentity_card_back() {
                return identity_card_back;
            }

            public String getIdentity_card_front() {
                return identity_card_front;
            }

            public Integer getIs_talk() {
                return is_talk;
            }

            public String getJump_url() {
                return jump_url;
            }

            public String getLogin_name() {
                return login_name;
            }

            public String getNickname() {
                return nickname;
            }

            public Object getOld_user_content() {
                return old_user_content;
            }

            public Object getOld_user_type() {
                return old_user_type;
            }

            public String getParty() {
                return party;
            }

            public String getPassword() {
                return password;
            }

            public Integer getPassword_checked() {
                return password_checked;
            }

            public String getPhone() {
                return phone;
            }

            public Integer getPhone_checked() {
                return phone_checked;
            }

            public Integer getReal_name() {
                return real_name;
            }

            public Integer getReg_from_app_id() {
                return reg_from_app_id;
            }

            public Integer getScene_id() {
                return scene_id;
            }

            public String getScene_str() {
                return scene_str;
            }

            public Integer getScene_type() {
                return scene_type;
            }

            public Integer getStatus() {
                return status;
            }

            public String getUpdated_at() {
                return updated_at;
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

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            /**
             * Accepts any Object without a type check, so a later cast in calling code can throw
             * ClassCastException if a different type was stored.
             */
            public void setDeleted_at(Object deleted_at) {
                this.deleted_at = deleted_at;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEmail_checked(Integer email_checked) {
                this.email_checked = email_checked;
            }

            public void setFrom_url(String from_url) {
                this.from_url = from_url;
            }

            public void setFrom_user_id(Integer from_user_id) {
                this.from_user_id = from_user_id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIdentity_card(String identity_card) {
                this.identity_card = identity_card;
            }

            public void setIdentity_card_back(String identity_card_back) {
                this.identity_card_back = identity_card_back;
            }

            public void setIdentity_card_front(String identity_card_front) {
                this.identity_card_front = identity_card_front;
            }

            public void setIs_talk(Integer is_talk) {
                this.is_talk = is_talk;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public void setLogin_name(String login_name) {
                this.login_name = login_name;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOld_user_content(Object old_user_content) {
                this.old_user_content = old_user_content;
            }

            public void setOld_user_type(Object old_user_type) {
                this.old_user_type = old_user_type;
            }

            public void setParty(String party) {
                this.party = party;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPassword_checked(Integer password_checked) {
                this.password_checked = password_checked;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPhone_checked(Integer phone_checked) {
                this.phone_checked = phone_checked;
            }

            public void setReal_name(Integer real_name) {
                this.real_name = real_name;
            }

            public void setReg_from_app_id(Integer reg_from_app_id) {
                this.reg_from_app_id = reg_from_app_id;
            }

            public void setScene_id(Integer scene_id) {
                this.scene_id = scene_id;
            }

            public void setScene_str(String scene_str) {
                this.scene_str = scene_str;
            }

            public void setScene_type(Integer scene_type) {
                this.scene_type = scene_type;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            /**
             * Does not touch username_checked or login_name, so each of these is set on its own.
             */
            public void setUsername(String username) {
                this.username = username;
            }

            public void setUsername_checked(Integer username_checked) {
                this.username_checked = username_checked;
            }
        }
    }
}
