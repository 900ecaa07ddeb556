/*
 * Realm record of a named entry with a type string and a show flag. Without a primary key, Realm
 * can hold several rows with the same name.
 */
package com.brilarix.jinbei.pojo;

import io.realm.RealmObject;

public class Setting extends RealmObject {
    private String name;

    private boolean isShow;

    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
