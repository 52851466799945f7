/*
 * Keeps the signed-in user in one static field that setInstance replaces and getInstance returns.
 * The profile and its token are plain properties.
 */
package com.cylario.software.entity;

/**
 * The signed-in user; {@link #getInstance()} is null while nobody is signed in.
 */
public class User {
    /**
     * Lives as long as the process and nothing here saves it, so it is null after a restart until
     * setInstance is called again.
     */
    private static User instance;

    private int id;
    private String nickname;
    private String avatar;
    private String phone;
    private String token;

    public static User getInstance() {
        return instance;
    }

    /**
     * Passing null makes getInstance return null, which the class doc reads as nobody signed in;
     * callers must check for null.
     */
    public static void setInstance(User user) {
        instance = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
