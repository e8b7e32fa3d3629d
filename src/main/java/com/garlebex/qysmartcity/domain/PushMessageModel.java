/*
 * Holds one push message and doubles as a DbUtils table row. Some fields (msgstyle, msgtype,
 * ami_id, phoneNO) have setters but no getters in this class, so in the code shown they are only
 * written before storage. The read state is an int, not a boolean.
 */
package com.garlebex.qysmartcity.domain;

/**
 * A push message, also a DbUtils table row: id is the key and the field names are the columns.
 */
public class PushMessageModel {
    private int id;
    private String title;
    private String summary;
    private int opentype;
    private int msgstyle;
    private int msgtype;
    private String msg;
    private int ami_id;
    /**
     * Stored as an int, so it is compared and written as a number, and it is 0 until setIsRead
     * runs.
     */
    private int isRead;
    /**
     * The time is kept as a string, so ordering by it depends on its text format.
     */
    private String time;
    private String phoneNO;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    /**
     * Write-only here: the value is set for storage and has no getter in this class.
     */
    public void setMsgstyle(int msgstyle) {
        this.msgstyle = msgstyle;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setAmi_id(int ami_id) {
        this.ami_id = ami_id;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Write-only like msgstyle, msgtype and ami_id: it can be set but not read back through this
     * class.
     */
    public void setPhoneNO(String phoneNO) {
        this.phoneNO = phoneNO;
    }
}
