package com.miteto;

/**
 * Told of each user action on a player view.
 */
public interface CCUserAction {
    void onEvent(int type, Object dataSource);
}
