/*
 * Assigns each page kind a pager slot; kinds may share one, and getMaxPageNum hard-codes the
 * highest, 3.
 */
package com.synetix.chord.enums;

public enum PageKindEnum {
    CHOOSER(0), CHORDS(1), ALTERNATIVES(2), SEARCH(1), GROUP(2), SUBSETS(3), FAVS(1);

    private final int pageNum;

    PageKindEnum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public static int getMaxPageNum() {
        return 3;
    }
}
