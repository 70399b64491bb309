package com.chat.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A chat message as it travels over MQTT (JSON): a text (TXT) or a command (CMD) whose extJson
 * says what to do ({"type":1} redraw the designer header, {"type":2} clear the history).
 */
public class HDMessage {

    public enum Type {
        TXT, CMD
    }

    private String from;
    private String to;
    private Type type;
    private String content;
    private JSONObject extJson;
    private long time;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JSONObject getExtJson() {
        return extJson;
    }

    public void setExtJson(JSONObject extJson) {
        this.extJson = extJson;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
