/*
 * Mutable holder for a push notification's type, title, content and deep link, with int constants
 * naming the known types.
 */
package com.samsung.android.coldwalletservice.apis.model;

public class PushMessage {
    int type;
    String deepLink;
    String content;
    String title;

    public String getContent() {
        return content;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /**
     * The getter and setter for the type field are named getPushType and setPushType rather than
     * after the field.
     */
    public int getPushType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setPushType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists the int type codes; UPDATE_AND_NOTICES (0x01) is the only one defined.
     */
    public static class PushType {
        public static final int UPDATE_AND_NOTICES = 0x01;
    }
}
