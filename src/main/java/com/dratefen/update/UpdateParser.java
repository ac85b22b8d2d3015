/*
 * Empty final class with no members; isNewerVersion creates one.
 */
package com.dratefen.update;

public final class UpdateParser {
}
