/*
 * Holds one list entry's name, location and creator. The constructor picks the icon resource and a
 * View visibility constant from the creator value: "Default" gets the first drawable and
 * INVISIBLE, and anything else gets the second drawable and VISIBLE.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.view.View;

import com.valbelor.f.R;

public class User {
    String name;
    String location;
    String createdby;
    int image;
    int visibility;

    public User(String name, String location, String by) {
        this.name = name;
        this.createdby = by;
        this.location = location;

        // Compares case-sensitively, and a null "by" throws NullPointerException.
        if (by.equals("Default")) {
            image = R.drawable.guitar_slicing_02;
            visibility = View.INVISIBLE;
        } else {
            image = R.drawable.guitar_slicing_05;
            visibility = View.VISIBLE;
        }
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getcreatedby() {
        return createdby;
    }

    public int getimage() {
        return image;
    }

    public int getvisibility() {
        return visibility;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changes only the icon. visibility keeps the value chosen in the constructor.
     */
    public void setimage(int image) {
        this.image = image;
    }
}
