/*
 * An event that carries a message string set at construction.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

public class EventRefreshBuyCourse {
    private String msg;

    public EventRefreshBuyCourse(String msg) { this.msg = msg; }
}
