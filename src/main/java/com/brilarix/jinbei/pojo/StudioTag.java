package com.brilarix.jinbei.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm record of tags for one studio, keyed by studio so each studio has at most one row.
 */
public class StudioTag extends RealmObject {
    @PrimaryKey
    public String studio;
    public String ratioTag;
    public String modeTag;
    public int voiceTag;
    public int freezeTag;
    public int fmdTag;
}
