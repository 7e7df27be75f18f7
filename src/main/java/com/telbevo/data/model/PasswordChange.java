/*
 * Gson request body holding the current and the new password, which are set through setters before
 * sending.
 */
package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
/**
 * The body of PUT /password.
 */
public class PasswordChange {

    @Expose
    private String oldPassword;

    @Expose
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
