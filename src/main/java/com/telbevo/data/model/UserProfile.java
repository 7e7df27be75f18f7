/*
 * Holds a user record that Gson fills from JSON, with the key "_id" going to id. The @Expose marks
 * keep all six fields mapped even by a Gson set to honour them.
 */
package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user as the server and the menu and drawer screens show it.
 */
public class UserProfile {

    /**
     * Id, name, username and email have setters, so the app can change them after parsing.
     */
    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    private String name;

    @Expose
    private String username;

    @Expose
    private String email;

    @Expose
    private String phone;

    @Expose
    private String profilePic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Phone and profilePic have getters only, so their values come only from the parsed JSON.
     */
    public String getPhone() {
        return phone;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
