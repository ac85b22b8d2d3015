/*
 * Gives access to M2ProductMapCategory rows through BaseDB. getInstance builds a new object on
 * each call under a class lock and stores it in the static field.
 */
package com.dratefen.business.database;

import android.content.Context;

public class M2ProductMapCategoryDB extends BaseDB {

    private static M2ProductMapCategoryDB instance;

    private M2ProductMapCategoryDB(Context context) {
        super(context);
    }

    public static M2ProductMapCategoryDB getInstance(Context context) {
        synchronized (M2ProductMapCategoryDB.class) {
            instance = new M2ProductMapCategoryDB(context);
            return instance;
        }
    }

}
