/*
 * Extends BaseSearch with one public KeyWord string.
 */
package com.dratefen.business.data;

import com.dratefen.business.search.BaseSearch;

public class PayTypeSearch extends BaseSearch {
    public String KeyWord;
}
