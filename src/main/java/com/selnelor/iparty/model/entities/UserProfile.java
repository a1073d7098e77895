/*
 * Adds four strings to whatever FriendProfile holds; like the rest of the record they are exposed
 * only through getters, with no setters.
 */
package com.selnelor.iparty.model.entities;

/**
 * A user's page: the friend profile plus zodiac, education, hometown and school.
 */
public class UserProfile extends FriendProfile {
    private String zodiac;
    private String education;
    private String hometown;
    private String school;

    public String getZodiac() {
        return zodiac;
    }

    public String getEducation() {
        return education;
    }

    public String getHometown() {
        return hometown;
    }

    public String getSchool() {
        return school;
    }
}
