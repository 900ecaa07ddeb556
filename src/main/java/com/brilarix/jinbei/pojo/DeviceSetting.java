/*
 * Realm record of one device's settings: thirteen string fields with two-character names, an int
 * uid, a name and a device count. Each field has only a plain getter and setter, with no checks or
 * parsing in this class.
 */
package com.brilarix.jinbei.pojo;

import io.realm.RealmObject;

public class DeviceSetting extends RealmObject {

    /**
     * Each of these starts as null and is stored exactly as given to its setter.
     */
    private String ba, bb, bc, bd, be, bf, aa, a1, b1, c0, c1,
            c2, c3;

    /**
     * Not marked as a primary key, so Realm does not keep uid values unique across records.
     */
    private int uid;

    private String name;

    /**
     * Starts at 1 for an instance built with its constructor rather than 0.
     */
    private int deviceCount = 1;

    public int getDeviceCount() {
        return deviceCount;
    }

    /**
     * Takes any int, including zero or a negative value.
     */
    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBa() {
        return ba;
    }

    public void setBa(String ba) {
        this.ba = ba;
    }

    public String getBb() {
        return bb;
    }

    public void setBb(String bb) {
        this.bb = bb;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public String getBd() {
        return bd;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public String getBe() {
        return be;
    }

    public void setBe(String be) {
        this.be = be;
    }

    public String getBf() {
        return bf;
    }

    public void setBf(String bf) {
        this.bf = bf;
    }

    public String getAa() {
        return aa;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getB1() {
        return b1;
    }

    public void setB1(String b1) {
        this.b1 = b1;
    }

    public String getC0() {
        return c0;
    }

    public void setC0(String c0) {
        this.c0 = c0;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

}
