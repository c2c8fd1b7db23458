/*
 * Database row for one chord fingering, holding root, type, name, a dash-separated finger code and
 * grouping fields; ChordEntity_Table maps it to the ChordEntity table. getFingerMarks turns the
 * code into one FingerMark per string position.
 */
package com.synetix.chord.model;

import com.synetix.chord.util.Constants;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ChordEntity extends BaseModel {
    /**
     * Zero until the row is saved; the table adapter writes the generated row id here after
     * insert.
     */
    private long id;
    private String root;

    private String type;

    private String name;

    private String code;

    private int alternative;

    private boolean subset;

    private int group;

    public ChordEntity() {
    }

    public ChordEntity(String root, String type, String name, String code, int alternative, boolean subset, int group) {
        this.root = root;
        this.type = type;
        this.name = name;
        this.code = code;
        this.alternative = alternative;
        this.subset = subset;
        this.group = group;
    }

    /**
     * Leaves every field except root at its default.
     */
    public ChordEntity(String root) {
        this.root = root;
    }

    public int getAlternative() {
        return alternative;
    }

    public String getCode() {
        return code;
    }

    /**
     * Splits code on "-" and puts piece i in slot i, so "0-2-2" fills slots 0 to 2 and leaves any
     * later slots null. More pieces than Constants.STRING_COUNT throws
     * ArrayIndexOutOfBoundsException, and a null code throws NullPointerException. split also
     * drops trailing empty pieces, so "1-2-" yields two marks.
     */
    public FingerMark[] getFingerMarks() {
        final FingerMark[] marks = new FingerMark[Constants.STRING_COUNT];
        final String[] codes = code.split("-");
        for (int i = 0; i < codes.length; i++) {
            marks[i] = new FingerMark(codes[i], i);
        }
        return marks;
    }

    public int getGroup() {
        return group;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRoot() {
        return root;
    }

    public String getType() {
        return type;
    }

    public boolean isSubset() {
        return subset;
    }

    public void setAlternative(int alternative) {
        this.alternative = alternative;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setSubset(boolean subset) {
        this.subset = subset;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChordEntity{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
