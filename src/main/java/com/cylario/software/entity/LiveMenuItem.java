/*
 * Public-field menu entry whose Integer fields are null when not assigned.
 */
package com.cylario.software.entity;

import com.google.gson.annotations.SerializedName;

public class LiveMenuItem {

    public Integer room_id;
    public Integer sort;
    public Integer using;
    public String menu_name;
    public Integer showtype;
    public Integer id;
    /**
     * class is a Java keyword and cannot be a field name, so this Gson annotation maps the JSON
     * key "class" onto classNum.
     */
    @SerializedName("class")
    public Integer classNum;
}
