/*
 * Builds SELECT statements by text substitution into fixed templates: a table or view name, a
 * field list, a condition fragment and a sort fragment give count, paged and unpaged queries. The
 * constructors chain, so each one starts from Fields "*" with empty Condition and SortBy.
 */
package com.dratefen.business.common;

/**
 * 
 * 查询信息
 */
public class SearchType {

    /**
     * Empty Condition and SortBy make the templates reduce to a bare WHERE 1=1 with no ordering.
     */
    public SearchType() {
        Fields = "*";
        Condition = "";
        SortBy = "";
    }

    /**
     * The no-argument constructor leaves TableView null; a Get method called before it is set
     * throws NullPointerException from replace.
     */
    public SearchType(String tabelview) {
        this();
        TableView = tabelview;
    }

    public SearchType(String tabelview, String condition) {
        this(tabelview);
        this.Condition = condition;
    }

    public String TableView; // 表或视图
    public String Fields; // 字段 以 , 隔开
    /**
     * Must begin with and or or, because it is pasted directly after WHERE 1=1.
     */
    public String Condition; // 查询条件 以 and /or 添加条件形式（例：a=1 and b >3）
    public String SortBy; // 查询条件 以order by 添加条件形式（例：order by t.a desc）

    /**
     * 获取查询总数的SQL
     */
    public String GetCountSQL() {

        // WHERE 1=1 lets Condition be empty or start with and/or and still form valid syntax.
        String sql = "SELECT COUNT(1) FROM {__TABLEVIEW__} WHERE 1=1 @Condition";

        sql = sql.replace("{__TABLEVIEW__}", this.TableView);
        sql = sql.replace("@Condition", this.Condition);

        return sql;
    }

    /**
     * 获取分页的SQl
     * 
     * @param pagetype 分页信息
     */
    public String GetPagerSQL(PagerType pagetype) {

        // The offset arithmetic is left to the database: PageIndex 3 and PageSize 10 give limit 10
        // Offset (3 -1) * 10, which skips 20 rows.
        String sql = "SELECT * FROM {__TABLEVIEW__} WHERE 1=1 @Condition  @SortBy limit @PageSize Offset (@PageIndex -1) * @PageSize";

        sql = sql.replace("{__TABLEVIEW__}", this.TableView);

        sql = sql.replace("@Condition", this.Condition);
        sql = sql.replace("@SortBy", this.SortBy);

        sql = sql.replace("@PageSize", String.valueOf(pagetype.PageSize));
        sql = sql.replace("@PageIndex", String.valueOf(pagetype.PageIndex));

        return sql;
    }

    /**
     * 获取不分页查询的SQL "SELECT @Field FROM {__TABLEVIEW__} WHERE 1=1 @Condition  @SortBy"
     */
    public String GetQuerySQL() {

        String sql = "SELECT @Field FROM {__TABLEVIEW__} WHERE 1=1 @Condition  @SortBy";

        sql = sql.replace("{__TABLEVIEW__}", this.TableView);
        sql = sql.replace("@Condition", this.Condition);
        sql = sql.replace("@SortBy", this.SortBy);
        sql = sql.replace("@Field", this.Fields);

        return sql;
    }

}
