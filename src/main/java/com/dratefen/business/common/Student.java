package com.dratefen.business.common;

/**
 * Nested value of Teacher (its student field). Teacher only keeps, returns and prints it.
 */
public class Student {

}
