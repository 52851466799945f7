/*
 * Holds one detail record as plain serializable data: a top-level bean with scalar fields, an
 * AuthorInfoBean field and, inside that, a MerchantBean field, each read and written through a
 * matching getter and setter with no checks or logic. Values only enter and leave through these
 * accessors, so a bean-based mapper or Java serialization can fill and read the whole tree.
 * Property names taken from the accessors keep the underscores, e.g. getAuthor_id gives author_id.
 * All three classes implement Serializable, so a whole instance can go into a Bundle or be written
 * out as one object.
 */
package com.cylario.software.entity;

import java.io.Serializable;

/**
 * All state sits in private fields and nothing is computed, validated or copied, so a setter
 * stores exactly the value or reference it is given and a getter returns it.
 */
public class VideoCollectionDetail implements Serializable {

    /**
     * Fields declared as int start at 0 and can never hold null, so an unset value reads the same
     * as an explicit 0; this holds for is_follow, is_likes, is_share_custom, is_collection and
     * is_user_report.
     */
    private int is_follow;
    /**
     * Fields declared as Integer start as null, so a caller that unboxes one into an int, e.g. int
     * v = getView(), throws NullPointerException when the value was never set.
     */
    private Integer     author_id;
    /**
     * Nested object of the static AuthorInfoBean type, null until set; the outer instance can only
     * be serialized because this type also implements Serializable.
     */
    private AuthorInfoBean author_info;
    private Integer         type;
    private Integer         view;
    private Integer         like;
    private Integer         is_like;
    private int             is_likes;
    private int             is_share_custom;
    /**
     * Text fields such as cover, title and the share fields are stored as given with no format
     * check, and an unset one is null.
     */
    private String          cover;
    private Integer         video_collection_count;
    private String          title;
    private String          share_title;
    private String          share_des;
    /**
     * update_time and publish_at are kept as String, so any ordering or date arithmetic on them
     * has to parse them first.
     */
    private String          update_time;
    private String          publish_at;
    private Integer         id;
    private Integer         status;
    private String          share_cover;
    private Integer         collection;
    private Integer         comment;
    private int             is_collection;
    private Integer         is_comment;
    private int             is_user_report;

    /**
     * Primitive getters return 0 for a field that was never set, while Integer getters return
     * null.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public Integer getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(Integer author_id) {
        this.author_id = author_id;
    }

    public AuthorInfoBean getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(AuthorInfoBean author_info) {
        this.author_info = author_info;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getView() {
        return view;
    }

    public void setView(Integer view) {
        this.view = view;
    }

    public Integer getLike() {
        return like;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    public Integer getIs_like() {
        return is_like;
    }

    public void setIs_like(Integer is_like) {
        this.is_like = is_like;
    }

    public int getIs_likes() {
        return is_likes;
    }

    public void setIs_likes(int is_likes) {
        this.is_likes = is_likes;
    }

    public int getIs_share_custom() {
        return is_share_custom;
    }

    public void setIs_share_custom(int is_share_custom) {
        this.is_share_custom = is_share_custom;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getVideo_collection_count() {
        return video_collection_count;
    }

    public void setVideo_collection_count(Integer video_collection_count) {
        this.video_collection_count = video_collection_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_des() {
        return share_des;
    }

    public void setShare_des(String share_des) {
        this.share_des = share_des;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getShare_cover() {
        return share_cover;
    }

    public void setShare_cover(String share_cover) {
        this.share_cover = share_cover;
    }

    public Integer getCollection() {
        return collection;
    }

    public void setCollection(Integer collection) {
        this.collection = collection;
    }

    public Integer getComment() {
        return comment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public Integer getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(Integer is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_user_report() {
        return is_user_report;
    }

    public void setIs_user_report(int is_user_report) {
        this.is_user_report = is_user_report;
    }

    /**
     * Static nested class, so it holds no reference to an outer VideoCollectionDetail and can be
     * created, filled and serialized on its own.
     */
    public static class AuthorInfoBean implements Serializable {

        private Integer         id;
        private Integer         user_id;
        private String          staff_name;
        private Integer         merchant_id;
        /**
         * Holds the nested merchant object; merchant_id is a separate field, and nothing in this
         * class keeps it equal to merchant.getId().
         */
        private MerchantBean    merchant;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getUser_id() {
            return user_id;
        }

        public void setUser_id(Integer user_id) {
            this.user_id = user_id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public Integer getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(Integer merchant_id) {
            this.merchant_id = merchant_id;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public void setMerchant(MerchantBean merchant) {
            this.merchant = merchant;
        }

        /**
         * Innermost level of the tree, static and Serializable like its parent, with only Integer
         * and String fields that all default to null.
         */
        public static class MerchantBean implements Serializable {

            private Integer id;
            private Integer parent_id;
            private Integer type;
            private Integer is_voice;
            private String  name;
            private String  logo;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getParent_id() {
                return parent_id;
            }

            public void setParent_id(Integer parent_id) {
                this.parent_id = parent_id;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public Integer getIs_voice() {
                return is_voice;
            }

            public void setIs_voice(Integer is_voice) {
                this.is_voice = is_voice;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
