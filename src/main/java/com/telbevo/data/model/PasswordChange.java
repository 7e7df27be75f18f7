package com.telbevo.data.model;

/**
 * The body of PUT /password.
 */
public class PasswordChange {

    private String oldPassword;

    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
