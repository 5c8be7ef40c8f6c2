/*
 * Holds a subcategory's name, id and icon URL, set once in the constructor, which takes the name
 * before the id. SubCategoryAdapter shows it as a row.
 */
package com.sample.models;

/**
 * One subcategory: its id is a YouTube playlist id.
 */
public class SubCategoryModel {
    private String name;
    private String id;
    private String urlIcon;

    public SubCategoryModel(String name, String id, String urlIcon) {
        this.name = name;
        this.id = id;
        this.urlIcon = urlIcon;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getUrlIcon() {
        return urlIcon;
    }
}
