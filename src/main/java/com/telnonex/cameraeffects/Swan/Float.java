/*
 * Immutable row built by Nick from an ABCs query; Fallout labels and looks up categories by
 * CategoryName alone.
 */
package com.telnonex.cameraeffects.Swan;

/**
 * One ABC row: the category's name and the image file's name.
 */
public class Float {

    private String CategoryName;
    private String ABCs;

    public Float(String CategoryName, String ABCs) {
        this.CategoryName = CategoryName;
        this.ABCs = ABCs;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getABCs() {
        return ABCs;
    }
}
