package com.brilarix.jinbei.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StudioTag extends RealmObject {
    /**
     * studio is the primary key, so each studio value has at most one tag record.
     */
    @PrimaryKey
    public String studio;
    public String ratioTag;
    public String modeTag;
    public int voiceTag;
    public int freezeTag;
    public int fmdTag;

    public int realmGet$voiceTag() {
        return voiceTag;
    }

    public void realmSet$voiceTag(int voiceTag) {
        this.voiceTag = voiceTag;
    }

    public int realmGet$freezeTag() {
        return freezeTag;
    }

    public void realmSet$freezeTag(int freezeTag) {
        this.freezeTag = freezeTag;
    }

    public int realmGet$fmdTag() {
        return fmdTag;
    }

    public void realmSet$fmdTag(int fmdTag) {
        this.fmdTag = fmdTag;
    }

    public String realmGet$modeTag() {
        return modeTag;
    }

    public void realmSet$modeTag(String modeTag) {
        this.modeTag = modeTag;
    }

    public String realmGet$ratioTag() {
        return ratioTag;
    }

    public void realmSet$ratioTag(String ratioTag) {
        this.ratioTag = ratioTag;
    }
}
