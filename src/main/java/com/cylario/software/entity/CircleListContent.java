/*
 * Holds one entry of a circle content list as a mutable, Serializable object graph. The top-level
 * CircleListContent carries the entry's counters, flags and text, plus one MicroBean with its list
 * of ImageBean, one UserInfoBean, and a list of CategoryBean, each holding its own CircleBean and
 * PivotBean. Every class only stores and returns values through paired getters and setters, with
 * no validation, defaults or derived values. Every field therefore stays null until its setter
 * runs. Setters keep the references they are given, so lists and nested beans are shared with
 * whoever passed them in, and nothing needs calling in a set order.
 */
package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The class and every nested class implement Serializable and no field is transient, so
 * serializing one instance writes the whole graph. That succeeds only when the runtime objects
 * behind the List and Object fields are themselves serializable; otherwise Java throws
 * NotSerializableException. equals and hashCode are not overridden, so two instances with equal
 * fields still compare unequal.
 */
public class CircleListContent implements Serializable {

    /**
     * Counters and flags are boxed Integers. A caller that unboxes one that was never set, for
     * example getLike() + 1 or getIs_like() == 1, throws NullPointerException, so null checks are
     * needed before arithmetic or comparison with an int.
     */
    private Integer collection;
    private Integer comment;
    /**
     * Timestamps are kept as raw Strings and nothing here parses or checks them. Ordering or date
     * math is left to callers, and comparing them as text is only meaningful if every value uses
     * the same layout.
     */
    private String created_at;
    private String des;
    private Integer elite;
    private Integer id;
    /**
     * The is_ fields are plain Integers, and nothing in this class limits them to 0 and 1, so any
     * int or null can be stored and read back.
     */
    private Integer is_admin;
    private Integer is_foot;
    private Integer is_like;
    private Integer is_post_top;
    private Integer is_super;
    private Integer like;
    private MicroBean micro;
    private Integer no_post;
    private String publish_at;
    /**
     * publish_time is typed Object, unlike publish_at, so it holds whatever the setter receives.
     * Callers must check its runtime type before casting, and for serialization it must be null or
     * Serializable.
     */
    private Object publish_time;
    private Integer putaway;
    private Integer reprint;
    private Integer status;
    private String title;
    private Integer type;
    private String updated_at;
    private String user_alias;
    private Integer user_id;
    private UserInfoBean user_info;
    private Integer view;
    /**
     * The list is stored as given, without a copy, so adding to the list passed to setCategory
     * later changes what getCategory returns. Null means no list was set, which is distinct from
     * an empty list.
     */
    private List<CategoryBean> category;

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state
     * too.
     */
    public List<CategoryBean> getCategory() {
        return category;
    }

    public Integer getCollection() {
        return collection;
    }

    public Integer getComment() {
        return comment;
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

    public Integer getIs_admin() {
        return is_admin;
    }

    public Integer getIs_foot() {
        return is_foot;
    }

    public Integer getIs_like() {
        return is_like;
    }

    public Integer getIs_post_top() {
        return is_post_top;
    }

    public Integer getIs_super() {
        return is_super;
    }

    public Integer getLike() {
        return like;
    }

    public MicroBean getMicro() {
        return micro;
    }

    public Integer getNo_post() {
        return no_post;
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

    public Integer getReprint() {
        return reprint;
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

    /**
     * Replaces the reference only; a list obtained earlier through getCategory is no longer linked
     * to this object after the call.
     */
    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setCollection(Integer collection) {
        this.collection = collection;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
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

    public void setIs_admin(Integer is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_foot(Integer is_foot) {
        this.is_foot = is_foot;
    }

    public void setIs_like(Integer is_like) {
        this.is_like = is_like;
    }

    public void setIs_post_top(Integer is_post_top) {
        this.is_post_top = is_post_top;
    }

    public void setIs_super(Integer is_super) {
        this.is_super = is_super;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    /**
     * micro and user_info are independent objects. Nothing checks that micro.getPost_id() or
     * user_info.getId() agree with this object's id and user_id, so keeping them consistent is up
     * to the caller.
     */
    public void setMicro(MicroBean micro) {
        this.micro = micro;
    }

    public void setNo_post(Integer no_post) {
        this.no_post = no_post;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }

    /**
     * Accepts any Object, including null, with no check on its type, so a later cast in calling
     * code can throw ClassCastException.
     */
    public void setPublish_time(Object publish_time) {
        this.publish_time = publish_time;
    }

    public void setPutaway(Integer putaway) {
        this.putaway = putaway;
    }

    public void setReprint(Integer reprint) {
        this.reprint = reprint;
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
     * Static nested class, so it can be created on its own with new CircleListContent.MicroBean()
     * and placed under any parent. It holds no link back to the CircleListContent that stores it.
     */
    public static class MicroBean implements Serializable {
        private String address;
        private Integer ai_audit_status;
        private String content;
        private Integer id;
        /**
         * image and image_num are set separately, and nothing keeps image_num equal to
         * image.size(). Code that needs the count of stored images should read the list, guarding
         * against null.
         */
        private List<ImageBean> image;
        private Integer image_num;
        /**
         * lat and lng are Strings, so any numeric use needs parsing by the caller, for example
         * Double.parseDouble(getLat()), which throws on null or on text that isn't a number.
         */
        private String lat;
        private String lng;
        private Integer post_id;
        private Integer type;
        private String video;
        private String video_cover;
        private String video_duration;
        private String video_format;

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

        public Integer getType() {
            return type;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public Object getVideo_duration() {
            return video_duration;
        }

        public Object getVideo_format() {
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

        /**
         * Stores the caller's list reference as is, the same sharing rule as setCategory.
         */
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
         * Nested inside MicroBean, so its full name is CircleListContent.MicroBean.ImageBean. Its
         * micro_id and post_id are plain values and are not checked against the MicroBean that
         * lists it.
         */
        public static class ImageBean implements Serializable {
            private String created_at;
            private Integer id;
            private Integer micro_id;
            private Integer post_id;
            private Integer topic_id;
            private String updated_at;
            private String url;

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
     * Holds only three values and is a separate type from the UserBean in CircleLitterDetail, so
     * values move between the two only by copying field by field.
     */
    public static class UserInfoBean implements Serializable {
        private String avatar;
        private Integer id;
        private String nickname;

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
     * One element of the category list. Its id, circle and pivot are stored independently, so
     * neither pivot.getCategory_id() nor circle.getCategory_id() is forced to match getId().
     */
    public static class CategoryBean implements Serializable {
        private CircleBean circle;
        private String des;
        private String icon;
        private Integer id;
        private String name;
        private PivotBean pivot;

        public CircleBean getCircle() {
            return circle;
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

        public String getName() {
            return name;
        }

        public PivotBean getPivot() {
            return pivot;
        }

        public void setCircle(CircleBean circle) {
            this.circle = circle;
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
         * Has the same field names as CircleLitterDetail's first top-level fields, yet it is an
         * unrelated type, so one cannot be assigned or cast to the other.
         */
        public static class CircleBean implements Serializable {
            private Integer admin_content;
            private Integer audit_state;
            private String backgroun_url;
            private Integer category_id;
            private Integer content_audit;
            private Integer display_type;
            private Integer entry_type;
            private String icon;
            private Integer id;
            private Integer parent_id;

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

            public Integer getContent_audit() {
                return content_audit;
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

            public Integer getParent_id() {
                return parent_id;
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

            public void setContent_audit(Integer content_audit) {
                this.content_audit = content_audit;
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

            public void setParent_id(Integer parent_id) {
                this.parent_id = parent_id;
            }
        }

        /**
         * Holds only two ids. When CategoryBean's pivot is null, getPivot().getPost_id() throws
         * NullPointerException, so callers should check the pivot first.
         */
        public static class PivotBean implements Serializable {
            private Integer category_id;
            private Integer post_id;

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
