/*
 * Describes one post in full. Counters, Integer flags, timestamps, location and share strings sit
 * at the top level; the body lives in a nested MicroBean, which holds text, video fields and a
 * list of ImageBean. The author is in UserInfoBean, and the post has a list of CategoryBean, each
 * with a PivotBean pairing a post id with a category id. Every class is a passive holder whose
 * setters store the given reference and whose getters return it. No method reads another field, so
 * related values must be kept consistent by whoever fills the object, for example image_num
 * against the size of the image list, or user_id against user_info.id.
 */
package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable applies to the whole graph: the nested classes implement it, and the runtime
 * objects placed in the List and Object fields must be serializable too. An ArrayList of beans
 * works; a value in an Object field that is not serializable makes writing fail with
 * NotSerializableException.
 */
public class CirclePostDetail implements Serializable {

    /**
     * Every Integer field here is null until set, so unboxing one into an int without a null check
     * throws NullPointerException.
     */
    private Integer id;
    private String title;
    private String share_title;
    /**
     * view and perview are independent counters; nothing derives one from the other.
     */
    private Integer view;
    private Integer perview;
    /**
     * The counters like, collection and comment sit beside the flags is_like and is_comment. These
     * are distinct fields with no link between them in this class.
     */
    private Integer like;
    private Integer collection;
    private Integer comment;
    private String des;
    private String cover;
    /**
     * Typed Object, so it holds whatever value was assigned, with no type fixed here. Check its
     * type with instanceof before casting, or a ClassCastException follows.
     */
    private Object audit_type;
    private Integer user_id;
    private Integer author_id;
    /**
     * prev_id is Object while next_id is Integer, so code that handles both neighbours has to
     * treat them differently.
     */
    private Object prev_id;
    private Integer next_id;
    private Integer type;
    private MicroBean micro;
    private Integer status;
    /**
     * created_at, updated_at and publish_at are Strings, while publish_time and update_time are
     * Object. Code that mixes them cannot assume one format.
     */
    private String created_at;
    private String updated_at;
    /**
     * Object, like audit_type; inspect the runtime type before use.
     */
    private Object publish_time;
    /**
     * putaway and p_putaway are separate Integer fields with no relation enforced here.
     */
    private Integer putaway;
    private Object update_time;
    private Integer p_putaway;
    private Integer is_comment;
    private Integer is_like;
    private Integer artist_id;
    private String user_alias;
    private Integer report_nums;
    private Integer report_status;
    /**
     * province, city and county are stored verbatim, so an absent part is simply null or whatever
     * string was set.
     */
    private String province;
    private String city;
    private String county;
    private Integer merchant_id;
    private String publish_at;
    /**
     * is_share_custom is stored beside share_title, share_cover and share_des. No getter falls
     * back from these to title, cover or des; each getter returns only its own field.
     */
    private Integer is_share_custom;
    private String share_cover;
    private String share_des;
    private Integer elite;
    private Integer is_post_top;
    private Integer reprint;
    private UserInfoBean user_info;
    /**
     * The list may be null or empty; callers must check before indexing or iterating.
     */
    private List<CategoryBean> category;

    public Integer getArtist_id() {
        return artist_id;
    }

    public Object getAudit_type() {
        return audit_type;
    }

    public Integer getAuthor_id() {
        return author_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this post.
     */
    public List<CategoryBean> getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public Integer getCollection() {
        return collection;
    }

    public Integer getComment() {
        return comment;
    }

    public String getCounty() {
        return county;
    }

    public String getCover() {
        return cover;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDes() {
        return des;
    }

    public Integer getElite() {
        return elite;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIs_comment() {
        return is_comment;
    }

    public Integer getIs_like() {
        return is_like;
    }

    public Integer getIs_post_top() {
        return is_post_top;
    }

    public Integer getIs_share_custom() {
        return is_share_custom;
    }

    public Integer getLike() {
        return like;
    }

    public Integer getMerchant_id() {
        return merchant_id;
    }

    public MicroBean getMicro() {
        return micro;
    }

    public Integer getNext_id() {
        return next_id;
    }

    public Integer getP_putaway() {
        return p_putaway;
    }

    public Integer getPerview() {
        return perview;
    }

    public Object getPrev_id() {
        return prev_id;
    }

    public String getProvince() {
        return province;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public Object getPublish_time() {
        return publish_time;
    }

    public Integer getPutaway() {
        return putaway;
    }

    public Integer getReport_nums() {
        return report_nums;
    }

    public Integer getReport_status() {
        return report_status;
    }

    public Integer getReprint() {
        return reprint;
    }

    public String getShare_cover() {
        return share_cover;
    }

    public String getShare_des() {
        return share_des;
    }

    public String getShare_title() {
        return share_title;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Object getUpdate_time() {
        return update_time;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_alias() {
        return user_alias;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public Integer getView() {
        return view;
    }

    public void setArtist_id(Integer artist_id) {
        this.artist_id = artist_id;
    }

    public void setAudit_type(Object audit_type) {
        this.audit_type = audit_type;
    }

    public void setAuthor_id(Integer author_id) {
        this.author_id = author_id;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollection(Integer collection) {
        this.collection = collection;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setElite(Integer elite) {
        this.elite = elite;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_comment(Integer is_comment) {
        this.is_comment = is_comment;
    }

    public void setIs_like(Integer is_like) {
        this.is_like = is_like;
    }

    public void setIs_post_top(Integer is_post_top) {
        this.is_post_top = is_post_top;
    }

    public void setIs_share_custom(Integer is_share_custom) {
        this.is_share_custom = is_share_custom;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    public void setMerchant_id(Integer merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setMicro(MicroBean micro) {
        this.micro = micro;
    }

    public void setNext_id(Integer next_id) {
        this.next_id = next_id;
    }

    public void setP_putaway(Integer p_putaway) {
        this.p_putaway = p_putaway;
    }

    public void setPerview(Integer perview) {
        this.perview = perview;
    }

    public void setPrev_id(Object prev_id) {
        this.prev_id = prev_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }

    public void setPublish_time(Object publish_time) {
        this.publish_time = publish_time;
    }

    public void setPutaway(Integer putaway) {
        this.putaway = putaway;
    }

    public void setReport_nums(Integer report_nums) {
        this.report_nums = report_nums;
    }

    public void setReport_status(Integer report_status) {
        this.report_status = report_status;
    }

    public void setReprint(Integer reprint) {
        this.reprint = reprint;
    }

    public void setShare_cover(String share_cover) {
        this.share_cover = share_cover;
    }

    public void setShare_des(String share_des) {
        this.share_des = share_des;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_alias(String user_alias) {
        this.user_alias = user_alias;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public void setView(Integer view) {
        this.view = view;
    }

    /**
     * Static nested holder for the post body. It is Serializable so it can travel inside a
     * serialized CirclePostDetail.
     */
    public static class MicroBean implements Serializable {

        private Integer id;
        private Integer post_id;
        private String address;
        /**
         * Coordinates are Strings, so any numeric use needs parsing and must cope with null or
         * non-numeric text.
         */
        private String lng;
        private String lat;
        private Integer ai_audit_status;
        /**
         * Object, so its runtime type has to be checked before casting.
         */
        private Object topic;
        private String content;
        private String created_at;
        private String updated_at;
        private String video;
        private String video_cover;
        /**
         * video_duration and video_format are plain strings that are never parsed or validated
         * here.
         */
        private String video_duration;
        private String video_format;
        /**
         * image_num is stored separately and is never compared with image.size(), so the two can
         * disagree.
         */
        private Integer image_num;
        private Integer type;
        /**
         * May be null; getImage hands back this same list, so edits through it alter the bean.
         */
        private List<ImageBean> image;

        public String getAddress() {
            return address;
        }

        public Integer getAi_audit_status() {
            return ai_audit_status;
        }

        public String getContent() {
            return content;
        }

        public Integer getId() {
            return id;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public Integer getImage_num() {
            return image_num;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public Integer getPost_id() {
            return post_id;
        }

        public Object getTopic() {
            return topic;
        }

        public Integer getType() {
            return type;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_duration() {
            return video_duration;
        }

        public String getVideo_format() {
            return video_format;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAi_audit_status(Integer ai_audit_status) {
            this.ai_audit_status = ai_audit_status;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(List<ImageBean> image) {
            this.image = image;
        }

        public void setImage_num(Integer image_num) {
            this.image_num = image_num;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setPost_id(Integer post_id) {
            this.post_id = post_id;
        }

        public void setTopic(Object topic) {
            this.topic = topic;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public void setVideo_duration(String video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_format(String video_format) {
            this.video_format = video_format;
        }

        /**
         * Static nested image record. Its post_id and micro_id are kept independently of the
         * enclosing MicroBean's ids and are not checked against them.
         */
        public static class ImageBean implements Serializable {

            private Integer id;
            private Integer post_id;
            private Integer micro_id;
            private Integer topic_id;
            private String url;
            private String created_at;
            private String updated_at;

            public String getCreated_at() {
                return created_at;
            }

            public Integer getId() {
                return id;
            }

            public Integer getMicro_id() {
                return micro_id;
            }

            public Integer getPost_id() {
                return post_id;
            }

            public Integer getTopic_id() {
                return topic_id;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUrl() {
                return url;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setMicro_id(Integer micro_id) {
                this.micro_id = micro_id;
            }

            public void setPost_id(Integer post_id) {
                this.post_id = post_id;
            }

            public void setTopic_id(Integer topic_id) {
                this.topic_id = topic_id;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Minimal author holder with id, nickname and avatar; all three may be null.
     */
    public static class UserInfoBean implements Serializable {

        private Integer id;
        private String nickname;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public Integer getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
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
    }

    /**
     * Each category carries its own pivot. Its id and the pivot's category_id are separate fields
     * with no check that they are equal.
     */
    public static class CategoryBean implements Serializable {

        private Integer id;
        private String name;
        private String des;
        private String icon;
        /**
         * May be null; callers reading pivot.getPost_id() must guard against that.
         */
        private PivotBean pivot;

        public String getDes() {
            return des;
        }

        public String getIcon() {
            return icon;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public PivotBean getPivot() {
            return pivot;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setPivot(PivotBean pivot) {
            this.pivot = pivot;
        }

        /**
         * Pairs a post id with a category id. It is Serializable because it is reachable from
         * CirclePostDetail through CategoryBean.
         */
        public static class PivotBean implements Serializable {

            private Integer post_id;
            private Integer category_id;

            public Integer getCategory_id() {
                return category_id;
            }

            public Integer getPost_id() {
                return post_id;
            }

            public void setCategory_id(Integer category_id) {
                this.category_id = category_id;
            }

            public void setPost_id(Integer post_id) {
                this.post_id = post_id;
            }
        }
    }
}
