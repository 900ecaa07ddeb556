package com.brilarix.jinbei.pojo;

/**
 * Posted on EventBus. Flag 1 means the language changed and open screens must be rebuilt.
 */
public class Event {

    private int flag;

    public Event(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
