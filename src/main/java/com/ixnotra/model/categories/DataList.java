package com.ixnotra.model.categories;

/**
 * One row of the category list: type 0 is the own-app ad row (no category), type 1 a category.
 */
public class DataList {

    public int type;
    private CategoryList lists;

    public DataList(int type, CategoryList lists) {
        this.type = type;
        this.lists = lists;
    }

    public CategoryList getLists() {
        return lists;
    }
}
