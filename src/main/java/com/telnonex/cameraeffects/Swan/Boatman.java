/*
 * Immutable row built by Nick from a Stickers query. Fallout shows Sticker as a category label,
 * passes CID back to Nick, and checks Sticker with Images to decide on a download.
 */
package com.telnonex.cameraeffects.Swan;

/**
 * One sticker row: the category's id and name, and the image file's name.
 */
public class Boatman {

    private String CID;
    private String Sticker;
    private String Images;

    public Boatman(String CID, String Sticker, String Images) {
        this.CID = CID;
        this.Sticker = Sticker;
        this.Images = Images;
    }

    public String getCID() {
        return CID;
    }

    public String getSticker() {
        return Sticker;
    }

    public String getImages() {
        return Images;
    }
}
