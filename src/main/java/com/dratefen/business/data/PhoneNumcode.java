/*
 * Pairs an Account string with a Password string, both exposed, with no table annotation.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PhoneNumcode extends BaseDataType implements Serializable {
    @Expose
    public String Account;
    @Expose
    public String Password;
}
