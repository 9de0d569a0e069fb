package com.pellenex.easypay.ui.main.widget.banner;

/**
 * One banner: id, title, description, image URL and target URL.
 */
public class ImageInfo {
    private String title;
    private String image;

    public ImageInfo(int id, String title, String description, String image, String url) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
