/*
 * Carries the EXIF values of one photo as plain strings. A reader fills it through the setters,
 * and being Serializable lets the whole set be stored or passed along as one object.
 */
package org.pelsaria.beautydetec.bean;

import java.io.Serializable;

/**
 * The EXIF tags read back from a photo by ExifHelper.readExifInfo.
 */
public class ExifInfo implements Serializable {

    /**
     * Fixed so that serialized copies survive compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every value is stored as the text it was given. Width and length are not parsed into
     * numbers.
     */
    private String dateTime;
    private String imageLength;
    private String imageWidth;
    private String model;
    private String make;
    /**
     * Each Ref field holds the hemisphere letter that belongs to the coordinate beside it, so the
     * two are only meaningful together.
     */
    private String GPSLongitudeRef;
    private String GPSLongitude;
    private String GPSLatitudeRef;
    private String GPSLatitude;
    private String GPSTimeStamp;

    /**
     * Only setters exist, and nothing here reads the fields back.
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setImageLength(String imageLength) {
        this.imageLength = imageLength;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setGPSLongitudeRef(String GPSLongitudeRef) {
        this.GPSLongitudeRef = GPSLongitudeRef;
    }

    public void setGPSLongitude(String GPSLongitude) {
        this.GPSLongitude = GPSLongitude;
    }

    public void setGPSLatitudeRef(String GPSLatitudeRef) {
        this.GPSLatitudeRef = GPSLatitudeRef;
    }

    public void setGPSLatitude(String GPSLatitude) {
        this.GPSLatitude = GPSLatitude;
    }

    public void setGPSTimeStamp(String GPSTimeStamp) {
        this.GPSTimeStamp = GPSTimeStamp;
    }
}
