/*
 * Realm record that pairs a device name with its uuid.
 */
package com.brilarix.jinbei.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Device extends RealmObject {
    /**
     * As primary key, each uuid can have at most one stored row.
     */
    @PrimaryKey
    private String uuid;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
