/*
 * Holds the two URLs of one comparison pair. It has only setters, so its fields are read back
 * through reflection.
 */
package org.pelsaria.beautydetec.bean;

/**
 * One pair of image URLs sent for comparison (groups[] of the image-groups request).
 */
public class ImgGroup {

    private String img1;
    private String img2;

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }
}
