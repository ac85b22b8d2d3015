/*
 * Holds LSID, SID and SNUM behind accessors. It has no @Expose marks, so a Gson instance that
 * skips unmarked fields leaves out all three.
 */
package com.dratefen.business.data;

public class SID_SNUM extends BaseDataType {
    private int LSID;
    private int SID;
    private String SNUM;

    public int getLSID() {
        return this.LSID;
    }

    public int getSID() {
        return this.SID;
    }

    public String getSNUM() {
        return this.SNUM;
    }

    public void setLSID(int lsid) {
        this.LSID = lsid;
    }

    public void setSID(int sid) {
        this.SID = sid;
    }

    public void setSNUM(String snum) {
        this.SNUM = snum;
    }
}
