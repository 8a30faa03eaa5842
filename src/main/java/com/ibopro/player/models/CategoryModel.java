/*
 * Holds only a category id; because it is Serializable, it can be put in a Bundle.
 */
package com.ibopro.player.models;

/** A channel category, known by its id. */
public class CategoryModel implements java.io.Serializable {
    public String category_id;

    public CategoryModel(String category_id) {
        this.category_id = category_id;
    }
}
