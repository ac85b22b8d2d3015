/*
 * Data holder grouping CategoryItem entries under one category id; items stays null until it is
 * set.
 */
package com.dratefen.setting;

import java.util.List;

public final class ProductCategory2 {

    public long  categoryId;

    public List<CategoryItem> items;

}
