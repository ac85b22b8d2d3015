/*
 * Holds paging state, the current page, page size and total record count, and derives the number
 * of pages.
 */
package com.dratefen.business.common;

/**
 * 
 * 分页信息实体类
 */
public class PagerType {

    public PagerType() {

    }

    public PagerType(int pageIndex, int pageSize) {
        this.PageIndex = pageIndex;
        this.PageSize = pageSize;
    }


    public int TotalRecord; // 总记录数
    public int PageIndex = 1; // 当前页
    public int PageSize = 10; // 每页条数

    /**
     * Rounds up: TotalRecord 25 with PageSize 10 gives 2 by integer division, and the remainder 5
     * adds one, so 3 pages; a PageSize of 0 throws ArithmeticException.
     */
    public int GetTotalPage() {

        int result = this.TotalRecord / this.PageSize;
        result = this.TotalRecord % this.PageSize > 0 ? result + 1 : result;
        return result;
    }

}
