/*
 * Holds a pair of reflective Field handles, CSField and LPField, as one synchronization mapping.
 */
package com.dratefen.business.common;

import java.lang.reflect.Field;

/**
 * 
 * 同步配置信息类
 */
public class SyncMapField {

	public Field CSField;
	public Field LPField;
}
