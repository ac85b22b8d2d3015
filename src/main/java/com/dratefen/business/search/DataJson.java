/*
 * Declares no fields or methods, so Gson writes an instance as an empty JSON object.
 */
package com.dratefen.business.search;

public class DataJson {
}
