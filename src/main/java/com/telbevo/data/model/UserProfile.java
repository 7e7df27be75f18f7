package com.telbevo.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user as the server and the menu and drawer screens show it.
 */
public class UserProfile {

    @SerializedName("_id")
    private String id;

    private String name;

    private String username;

    private String email;

    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
