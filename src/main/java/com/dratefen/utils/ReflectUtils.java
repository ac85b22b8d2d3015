/*
 * Loads a class by name with Class.forName and searches the public fields that getFields returns,
 * inherited ones included. An unknown class name prints the exception, and each method then
 * returns null.
 */
package com.dratefen.utils;

import com.dratefen.business.data.FieldAnnotation;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public final class ReflectUtils {

    /**
     * 找字段通过类名和字段名
     * @param className
     * @param fieldName
     * @return
     */
    public static Field findField(String className, String fieldName){
        // Returns the first public field whose name equals fieldName, or null. Private and
        // protected fields are never found.
        try {
            Class cls=Class.forName(className);
            Field[] fields = cls.getFields();
            for (Field f : fields) {
                if(f.getName().equals(fieldName))
                {
                    return f;

                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        }
        return null;
    }

    public static Field[] getPublicFields(String className) {
        Field[] fields = null;

        Class cls;
        try {
            cls = Class.forName(className);
            fields = cls.getFields();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }
        return fields;
    }

    /**
     * 找主字段
     * @param className
     * @return
     */
    public static Field findPrimaryField(String className) {
        // Returns the first public field whose FieldAnnotation has IsPrimary set to true, or null.
        // If several fields qualify, the winner depends on the order getFields returns, which the
        // JDK does not specify.
        Field mapped = null;
        try {
            Class cls = Class.forName(className);
            Field[] fields = cls.getFields();
            for (Field f : fields) {
                FieldAnnotation fa = f.getAnnotation(FieldAnnotation.class);// 获取字段的FieldAnnotation注解
                if (fa != null && fa.IsPrimary()) {

                    mapped = f;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }
        return mapped;
    }

}
