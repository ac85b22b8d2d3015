/*
 * A runtime-retained field annotation whose four flags all default to false, so a field without
 * it, or with it and no arguments, counts as an ordinary column. RUNTIME retention lets code read
 * the flags through reflection.
 */
package com.dratefen.business.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * 表字段特性类（主键ID ， ID自增，不需要插入，不需要更新）
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface FieldAnnotation {

	boolean IsPrimary() default false;// ID 主键

	boolean Autoincrement() default false;// ID 自增

	boolean Not2Insert() default false;// 不需要插入数据

	boolean Not2Update() default false;// 不需要更新数据

}
