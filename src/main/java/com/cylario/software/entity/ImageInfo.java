/*
 * Describes a picture for the preview library's IThumbViewInfo: a fixed URL, screen bounds set
 * after construction, and a video URL. The object travels as a Parcelable through writeToParcel
 * and CREATOR.
 */
package com.cylario.software.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * A picture handed to the image preview, with the place on screen it opens from.
 */
public class ImageInfo implements IThumbViewInfo {
    private final String url;
    private Rect bounds;
    private String videoUrl;

    public ImageInfo(String url) {
        this.url = url;
    }

    /**
     * Reads url, bounds and videoUrl in the same order that writeToParcel writes them; changing
     * one order without the other mixes the values up.
     */
    protected ImageInfo(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
        dest.writeString(videoUrl);
    }

    /**
     * Android calls createFromParcel to rebuild an ImageInfo from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
