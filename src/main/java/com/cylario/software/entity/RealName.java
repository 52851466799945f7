/*
 * Holds one configuration record with codes, names, timestamps and a config_value behind
 * getter/setter pairs that pass values through unchanged. Unlike the circle entities, this class
 * does not implement Serializable.
 */
package com.cylario.software.entity;

public class RealName {

    private Integer id;
    /**
     * code, parent_code, sys_type and config_value are boxed, so each can be null. Unboxing one
     * into an int without a check throws NullPointerException.
     */
    private Integer code;
    private String name;
    private String des;
    private Integer sys_type;
    private Integer parent_code;
    private String created_at;
    private String updated_at;
    /**
     * Typed Object, unlike the String timestamps beside it, so check its runtime type before
     * treating it as text.
     */
    private Object deleted_at;
    private Integer config_value;

    public Integer getCode() {
        return code;
    }

    public Integer getConfig_value() {
        return config_value;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Object getDeleted_at() {
        return deleted_at;
    }

    public String getDes() {
        return des;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getParent_code() {
        return parent_code;
    }

    public Integer getSys_type() {
        return sys_type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setConfig_value(Integer config_value) {
        this.config_value = config_value;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_code(Integer parent_code) {
        this.parent_code = parent_code;
    }

    public void setSys_type(Integer sys_type) {
        this.sys_type = sys_type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
