// Stand-in for the gensee SDK's ChatMsg: one chat message of a recorded (VOD) class.
package com.gensee.entity;

public class ChatMsg {
    private final String sender, content;

    public ChatMsg(String sender, String content) {
        this.sender = sender;
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }
}
