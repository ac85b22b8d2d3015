/*
 * Plain data holder pairing an item id with a quantity; both default to zero.
 */
package com.dratefen.setting;

public final class CategoryItem {

    public long itemId;

    public long quantity;

}
