/*
 * Names a class's table and view. Runtime retention lets reflection read both values, and only
 * types accept this annotation.
 */
package com.dratefen.business.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface TableAnnotation {
	String Table();
	String View();
}
