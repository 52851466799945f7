package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One decorated module of a home page: what it shows (type, title, page_animated 3 for a grid) and
 * where its contents come from (the source id, its tags and the order).
 */
public class DecorModule implements Serializable {
    private int type;
    private String title;
    private int page_animated;
    private int data_source_id;
    private int order_by;
    private List<Integer> data_source_tag;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPage_animated() {
        return page_animated;
    }

    public void setPage_animated(int page_animated) {
        this.page_animated = page_animated;
    }

    public int getData_source_id() {
        return data_source_id;
    }

    public void setData_source_id(int data_source_id) {
        this.data_source_id = data_source_id;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public List<Integer> getData_source_tag() {
        return data_source_tag;
    }

    public void setData_source_tag(List<Integer> data_source_tag) {
        this.data_source_tag = data_source_tag;
    }
}
