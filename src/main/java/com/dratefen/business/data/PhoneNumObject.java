/*
 * Pairs an Account string with a Mobile string, both exposed, with no table annotation.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PhoneNumObject extends BaseDataType implements Serializable {
    @Expose
    public String Account;
    @Expose
    public String Mobile;
}
