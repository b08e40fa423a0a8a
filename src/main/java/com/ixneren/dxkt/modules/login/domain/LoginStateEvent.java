/*
 * An immutable event that carries whether the user is now logged in.
 */
package com.ixneren.dxkt.modules.login.domain;

public class LoginStateEvent {
    private final boolean login;

    public LoginStateEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
