/*
 * Holds one titrologie entry: a title, a numeric id and its images, kept in a
 * SerializableJSONArray so the whole object can be serialized.
 */
package com.dortaria.universal.providers.titrologie;

import com.dortaria.universal.util.SerializableJSONArray;

import java.io.Serializable;

import org.json.JSONArray;

public class Titrologie implements Serializable {

    private String title;
    private SerializableJSONArray imagesArray;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unwraps the stored array to a plain JSONArray, or returns null when no images were set.
     */
    public JSONArray getImagesArray() { return imagesArray != null ? imagesArray.getJSONArray() : null; }

    public void setImagesArray(SerializableJSONArray imagesArray) { this.imagesArray = imagesArray; }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
