/*
 * Realm record that stores one command string with plain accessors.
 */
package com.brilarix.jinbei.pojo;

import io.realm.RealmObject;

public class B1 extends RealmObject {

    private String cmd;

    public String getCmd() {return cmd;}

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
