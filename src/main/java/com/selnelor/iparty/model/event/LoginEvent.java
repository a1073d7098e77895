/*
 * Carries one flag telling listeners whether login succeeded.
 */
package com.selnelor.iparty.model.event;

public class LoginEvent {
    public boolean isLoginSuccess;

    public LoginEvent(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }
}
