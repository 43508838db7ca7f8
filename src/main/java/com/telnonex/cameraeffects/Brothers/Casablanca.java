/*
 * Holds one filter entry, made of a display title, a Rankin.FilterType, a degree and a raw
 * resource id. All four are set in the constructor and only read through getters.
 */
package com.telnonex.cameraeffects.Brothers;

import com.telnonex.cameraeffects.Rankin;

public class Casablanca {

    private Rankin.FilterType type;
    private int degree;
    private String title;

    /**
     * Raw resource id from R.raw, as supplied by Hazzard's list.
     */
    private int FilterfileRaw;



    public Casablanca(String title, Rankin.FilterType type, int degree, int FilterFileRaw) {
        this.type = type;
        this.degree = degree;
        this.title = title;
        FilterfileRaw = FilterFileRaw;

    }

    public int getFilterfileRaw() {
        return FilterfileRaw;
    }

    public Rankin.FilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDegree() {
        return degree;
    }
}
