/*
 * Holds one expert profile read from JSON. Reflection fills the fields and the getters return them
 * unchanged.
 */
package org.pelsaria.beautydetec.bean;

/**
 * An expert's profile (data.allrow[]); field names are the JSON keys.
 */
public class ExperInfo {

    /**
     * Unlike the other JSON beans here, this class is not Serializable, so it cannot travel as a
     * Serializable extra.
     */
    private String institution;
    private String title;
    private String expertise;
    private String experience;
    private String education;
    private String achievement;
    private String post;
    private String link;

    public String getInstitution() {
        return institution;
    }

    public String getTitle() {
        return title;
    }

    public String getExpertise() {
        return expertise;
    }

    public String getExperience() {
        return experience;
    }

    public String getEducation() {
        return education;
    }

    public String getAchievement() {
        return achievement;
    }

    public String getPost() {
        return post;
    }

    public String getLink() {
        return link;
    }
}
