package com.cylario.software.entity;

/** One banner: its image, the link it opens and the link's title. */
public class BannerInfo {
    private String logo;
    private String url;
    private String title;

    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
}
