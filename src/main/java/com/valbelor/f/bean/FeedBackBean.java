/*
 * Holds a numeric result and an info string as two public mutable fields.
 */
package com.valbelor.f.bean;

public class FeedBackBean {

    public int result;
    public String info;
}
