package com.dratefen.business.data;

/**
 * 
 * 表父类
 * 
 * 
 */
public abstract class BaseDataType {

}
