/*
 * Holds a list of SalesIncomeItem rows, a list of SalesIncome sums and a long Total, all exposed.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ReportSalesType extends BaseDataType {
    @Expose
    private List<SalesIncomeItem> Rows;
    @Expose
    private List<SalesIncome> Sum;
    @Expose
    private long Total;

    public List<SalesIncomeItem> getRows() {
        return this.Rows;
    }

    public List<SalesIncome> getSum() {
        return this.Sum;
    }

    /**
     * getTable and setTable share the Rows field with getRows and setRows. getTable1 and setTable1
     * share Sum with getSum and setSum. A list set under one name is therefore what the other name
     * returns.
     */
    public List<SalesIncomeItem> getTable() {
        return this.Rows;
    }

    public List<SalesIncome> getTable1() {
        return this.Sum;
    }

    public long getTotal() {
        return this.Total;
    }

    public void setRows(List<SalesIncomeItem> list) {
        this.Rows = list;
    }

    public void setSum(List<SalesIncome> list) {
        this.Sum = list;
    }

    public void setTable(List<SalesIncomeItem> list) {
        this.Rows = list;
    }

    public void setTable1(List<SalesIncome> list) {
        this.Sum = list;
    }

    public void setTotal(long total) {
        this.Total = total;
    }
}
