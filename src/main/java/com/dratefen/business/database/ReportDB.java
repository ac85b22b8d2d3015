/*
 * Builds report SQL for a SQLite database by filling text templates, runs it, and maps the cursor
 * rows into sales, purchase, payment, receipt, business-detail and inventory-detail report
 * objects. Each public query method passes a search object and a set of flags to initSql, or, for
 * sheet lists, to initWhere. These pick a base SELECT and an ORDER/LIMIT tail from the template
 * fields and swap every placeholder for a value or for nothing. Query methods call open2 before
 * rawQuery and close afterwards. Besides their return values, some write row counts and totals
 * into static fields of ReportBusinessDeatils, ReportInventoryDetail and ReportDetails. initSql
 * and initWhere may write default dates back into the search object they receive.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SalesIncome;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.data.SellSheetReportItem;
import com.dratefen.business.search.ReportSalesSearch;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.report.ReportBusinessDeatils;
import com.dratefen.report.ReportDetails;
import com.dratefen.report.ReportInventoryDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs its queries through the inherited db handle. Every public method here opens it with open2
 * first and closes it with close before returning.
 */
public class ReportDB extends BaseDB {

    /**
     * Reassigned on every getInstance call and never read anywhere else in this class.
     */
    private static ReportDB instance;
    /**
     * Private, so getInstance is the only way to create a ReportDB.
     */
    private ReportDB(Context context) {
        super(context);

    }

    /**
     * Every call creates a new ReportDB and replaces the static field; the lock covers that
     * assignment and the return, so each caller gets its own instance.
     */
    public static ReportDB getInstance(Context context) {
        synchronized (ReportDB.class) {
            instance = new ReportDB(context);
            return instance;
        }
    }
    /**
     * The inner query collapses detail rows into one row per merchant, sheet (SNUM) and day. It
     * takes Acc and the joined Act with MAX, so each sheet contributes them once instead of once
     * per row. TProfit is Act minus the summed Cost. For example, a sheet with Cost 3 and 4 and
     * Act 10 gives 3. When the LEFT JOIN finds no receipt row, Act is null and Ifnull turns
     * TProfit into 0. The outer query sums the per-sheet rows for each date. The text ends in
     * "where" so that initSql's criteria follow directly.
     */
    String sql_byday = "SELECT MerchantID,[Date],SUM(Quantity) AS Quantity ,SUM(Amount) AS Amount,SUM(Acc) Acc,SUM(Act) Act , SUM(Cost) AS Cost ,SUM(TProfit) AS TProfit,SUM(Profit) AS Profit FROM (SELECT t.MerchantID ,[date] AS [Date], SUM(Quantity) AS Quantity ,SUM(Amount) AS Amount,MAX(Acc) Acc,MAX(MSR.Act) Act ,SUM(Cost) AS Cost ,Ifnull(MAX(MSR.Act)-SUM(Cost),0) AS TProfit,SUM(Profit) AS Profit from RptM_SellDetail_View t LEFT JOIN M2SellReceiptSheetView AS MSR ON MSR.MerchantID=t.MerchantID AND MSR.SNUM=t.SNUM where";
    // by day
    String group_by_day = "group by t.MerchantID,t.SNUM,[Date]) GROUP BY MerchantID,Date order by Date desc limit pageSize offset pageIndex ";
    /**
     * Same two-level shape as sql_byday, except that the inner query groups by YearMonth and
     * exposes it as Date, so each outer row is one month.
     */
    String sql_bymouth = "SELECT MerchantID,[Date],SUM(Quantity) AS Quantity ,SUM(Amount) AS Amount,SUM(Acc) Acc,SUM(Act) Act ,SUM(Cost) AS Cost ,SUM(TProfit) AS TProfit,SUM(Profit) AS Profit FROM (SELECT t.MerchantID ,t.SNUM,[YearMonth] AS [Date], SUM(Quantity) AS Quantity ,SUM(Amount) AS Amount,MAX(Acc) Acc,MAX(MSR.Act) Act ,SUM(Cost) AS Cost ,Ifnull(MAX(MSR.Act)-SUM(Cost),0) AS TProfit,SUM(Profit) AS Profit from RptM_SellDetail_View t LEFT JOIN M2SellReceiptSheetView AS MSR ON MSR.MerchantID=t.MerchantID AND MSR.SNUM=t.SNUM where";
    // by month
    String group_by_mouth = "group by t.MerchantID,t.SNUM,YearMonth) GROUP BY MerchantID,Date order by Date desc limit pageSize offset pageIndex ";
    //by day goods
    String sql_byday_product = "SELECT MerchantID,[ID],[LID],[Name],SUM(Quantity) AS Quantity ,SUM(Amount) AS Amount,SUM(Acc) Acc,SUM(Act) Act ,SUM(Cost) AS Cost ,SUM(TProfit) AS TProfit,SUM(Profit) AS Profit  FROM (SELECT t.MerchantID ,[ProductID] AS [ID],[LProductID] AS [LID], [ProductName] AS [Name],SUM(Quantity) AS Quantity, SUM(Amount) AS Amount,MAX(Acc-ifnull(Discount,0)) Acc,MAX(MSR.Act) Act , SUM(Cost) AS Cost ,Ifnull(MAX(MSR.Act)-SUM(Cost),0) AS TProfit,SUM(Profit) AS Profit from RptM_SellDetail_View t LEFT JOIN M2SellReceiptSheetView AS MSR ON MSR.MerchantID=t.MerchantID AND MSR.SNUM=t.SNUM  where";
    /**
     * Paired with sql_byday_product, which takes Acc per sheet as MAX(Acc minus Discount), with a
     * null Discount counted as 0. Rows are ranked by Profit, highest first, not by date.
     */
    String group_by_product = "group by t.MerchantID,t.SNUM,[ID],[Name] ) GROUP BY MerchantID,ID,Name order by Profit desc limit pageSize offset pageIndex ";
    // by day partner
    String sql_byday_partner = "SELECT MerchantID,[ID],[LID],[Name],SUM(Quantity) AS Quantity ,SUM(Amount) AS Amount,SUM(Acc) Acc,SUM(Act) Act ,SUM(Cost) AS Cost ,SUM(TProfit) AS TProfit,SUM(Profit) AS Profit FROM (SELECT t.MerchantID ,[BPartnerID] AS [ID],[LBPartnerID] AS [LID],[BPartnerName] AS [Name],SUM(Quantity) AS Quantity ,SUM(Amount) AS Amount,MAX(Acc-ifnull(Discount,0)) Acc,MAX(MSR.Act) Act ,SUM(Cost) AS Cost , Ifnull(MAX(MSR.Act)-SUM(Cost),0) AS TProfit,SUM(Profit) AS Profit from RptM_SellDetail_View t LEFT JOIN M2SellReceiptSheetView AS MSR ON MSR.MerchantID=t.MerchantID AND MSR.SNUM=t.SNUM where";
    /**
     * Paired with sql_byday_partner. It groups by business partner ID and name and also sorts by
     * Profit in descending order.
     */
    String group_by_partner = "group by t.MerchantID,t.SNUM,[ID],[Name]) GROUP BY MerchantID,ID,Name order by Profit desc limit pageSize offset pageIndex ";
    //purchase detail
    // by day
    String sql_pru_byday = "SELECT MerchantID,[Date],SUM(Quantity) AS Quantity , AVG(Price) AS Price ,SUM(Acc) Acc,SUM(Act) Act ,SUM(Amount) AS Amount FROM (SELECT t.MerchantID ,t.SNUM,[Date] AS [Date],SUM(Quantity) AS Quantity ,AVG(Price) AS Price ,MAX(Acc) Acc,MAX(MPP.Act) Act , MAX(Amount) AS Amount FROM   RptM_PurchaseDetail_View t LEFT JOIN MPurchasePaySheetView AS MPP ON MPP.MerchantID=t.MerchantID AND MPP.SNUM=t.SNUM WHERE ";
    /**
     * Closes the purchase subquery. The inner level averages Price within a sheet and the outer
     * level averages those per-sheet averages. Sheets with prices 2 and 4, and 6, give AVG(3, 6) =
     * 4.5, not the row average of 4.
     */
    String group_pru_by_day = "group by t.MerchantID,t.SNUM,[Date]) GROUP BY MerchantID,[Date] order by [Date] desc limit pageSize offset pageIndex ";
    // by month
    String sql_pru_bymonth = "SELECT MerchantID,[Date],SUM(Quantity) AS Quantity , AVG(Price) AS Price ,SUM(Acc) Acc,SUM(Act) Act ,SUM(Amount) AS Amount FROM (SELECT t.MerchantID ,t.SNUM,[YearMonth] AS [Date],SUM(Quantity) AS Quantity ,AVG(Price) AS Price ,MAX(Acc) Acc,MAX(MPP.Act) Act , MAX(Amount) AS Amount FROM   RptM_PurchaseDetail_View t LEFT JOIN MPurchasePaySheetView AS MPP ON MPP.MerchantID=t.MerchantID AND MPP.SNUM=t.SNUM WHERE ";
    /**
     * Used by initSql when a purchase search has ViewType 1, together with sql_pru_bymonth.
     */
    String group_pru_by_month = " group by t.MerchantID,t.SNUM,[Date]) GROUP BY MerchantID,[Date] order by [Date] desc limit pageSize offset pageIndex ";
    //pay
    String sql_pay = "SELECT MerchantID ,[BPartnerID] AS [ID],[LBPartnerID] AS [LID], [BPartnerName] AS [Name],SUM(Acc) Acc,SUM(Act) Act , SUM(Balance) AS Balance FROM RptM_PayDetail_View as t WHERE ";
    /**
     * Chosen by initSql instead of sql_pay when search.Type is "1". Both templates end in "WHERE
     * ", so initSql can append "t.PType... and" before the shared criteria.
     */
    String sql_pay1 = "SELECT MerchantID ,[BPartnerID] AS [ID],[LBPartnerID] AS [LID], [BPartnerName] AS [Name],SUM(Acc) Acc,SUM(Act) Act , SUM(Balance) AS Balance FROM RptM_PayPayDetail_View as t WHERE ";
    /**
     * These queries have no subquery, so the tail has no closing parenthesis. Partners are ranked
     * by Balance, largest first.
     */
    String group_by_pay = "GROUP BY MerchantID ,ID,Name ORDER BY Balance DESC limit pageSize offset pageIndex ";
    //receipt
    String sql_recepit = "SELECT MerchantID ,[BPartnerID] AS [ID],[LBPartnerID] AS [LID],[BPartnerName] AS [Name],SUM(Acc) Acc,SUM(Act) Act ,SUM(Balance) AS Balance FROM RptM_ReceiptDetail_View as t WHERE ";
    /**
     * Receipt counterpart of sql_pay1, also chosen when Type is "1".
     */
    String sql_recepit1 = "SELECT MerchantID ,[BPartnerID] AS [ID],[LBPartnerID] AS [LID],[BPartnerName] AS [Name],SUM(Acc) Acc,SUM(Act) Act ,SUM(Balance) AS Balance FROM RptM_ReceiptPayDetail_View as t WHERE ";
    /**
     * Same tail as group_by_pay, used for the receipt queries.
     */
    String group_by_recepit = "GROUP BY MerchantID ,ID,Name ORDER BY Balance DESC limit pageSize offset pageIndex ";
    //business details
    String sql_businessDetail = "SELECT * from RptM_BusinessDetails_View as t where ";
    /**
     * Business-detail rows are returned newest first by CreatedOn. getBusinessSheetReport later
     * cuts this text at "limit" to build its count query.
     */
    String group_by_businessDetail = "ORDER BY CreatedOn DESC limit pageSize offset pageIndex ";
    //inventory details
    String sql_inventoryDetail = "SELECT * from RptM_IntenvoryDetails_View as t where ";
    /**
     * Same ordering and paging tail as group_by_businessDetail, for the inventory-detail view.
     */
    String group_by_inventoryDetail = "ORDER BY CreatedOn DESC limit pageSize offset pageIndex ";

    /**
     * Computes merchant-wide totals for the detail screens. It copies only MerchantID, IsMerchant
     * and CreatedBy into a fresh search, so the caller's date, product, partner, BussType and
     * store filters are not applied. The page is fixed at 1 with size 1000. The method uses db
     * without opening it, so it must run between open2 and close. getBusinessSheetReport calls it
     * in that window.
     */
    private void getTotalMoney(ReportSalesSearch search,boolean isBusinessDetail){
        String sql_str;
        ReportSalesSearch objReportSales=new ReportSalesSearch();
        objReportSales.MerchantID=search.MerchantID;
        objReportSales.IsMerchant=search.IsMerchant;
        objReportSales.CreatedBy=search.CreatedBy;
        objReportSales.PageIndex=1;
        objReportSales.PageSize=1000;
        // Passing !isBusinessDetail as the inventory flag makes initSql choose the inventory view
        // whenever the business view is not wanted.
        sql_str = initSql(objReportSales, false, false, false, false, isBusinessDetail, !isBusinessDetail);
        Cursor cursor=db.rawQuery(sql_str, null);
        List<SellSheetReport> list = new ArrayList<SellSheetReport>();
        // Only BussType, Amount and Quantity are read, because those are all the totals below
        // need.
        while ((cursor.moveToNext())){
            SellSheetReport sellSheetReport=new SellSheetReport();
            sellSheetReport.setBussType(cursor.getString(cursor.getColumnIndex("BussType")));
            sellSheetReport.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));
            sellSheetReport.setQuantity(cursor.getDouble(cursor.getColumnIndex("Quantity")));
            list.add(sellSheetReport);
        }
        cursor.close();
        // Amounts are summed by business type: SX and PR go into totalPrice_maijin, and PX and SR
        // go into totalPrice_maichu. Quantities are summed for TI into totalCount_maijin and for
        // TO into totalCount_maichu. Rows with any other type are ignored. For example, rows SX
        // 100, PR 20 and PX 50 give 120 and 50.
        double totalPrice_maijin=0.00,totalPrice_maichu=0.00,totalCount_maijin=0.00,totalCount_maichu=0.00;
        for (SellSheetReport e:list) {
            if (e.getBussType().equals("SX")||e.getBussType().equals("PR")){
                totalPrice_maijin+=e.getAmount();
            }
            if (e.getBussType().equals("PX")||e.getBussType().equals("SR")){
                totalPrice_maichu+=e.getAmount();
            }
            if (e.getBussType().equals("TI")){
                totalCount_maijin+=e.getQuantity();
            }
            if (e.getBussType().equals("TO")){
                totalCount_maichu+=e.getQuantity();
            }
        }
        // The business screen receives the two amount totals. The inventory screen receives the
        // two quantity totals and their difference: TI 30 and TO 12 give a totalCost of 18.
        if (isBusinessDetail){
            ReportBusinessDeatils.totalInPrice=totalPrice_maijin;
            ReportBusinessDeatils.totalOutPrice=totalPrice_maichu;
        }else{
            ReportInventoryDetail.totalAmount=totalCount_maijin;
            ReportInventoryDetail.totalProfit=totalCount_maichu;
            ReportInventoryDetail.totalCost = totalCount_maijin - totalCount_maichu;
        }
    }

    // 转义单引号，防止拼接到SQL字符串常量中时破坏语句
    private static String escapeQuotes(String value) {
        // For example, O'Brien becomes O''Brien, which SQLite reads back as the original text
        // inside a quoted literal.
        return value == null ? null : value.replace("'", "''");
    }

    // 当前日期，格式 yyyy-MM-dd
    private static String today() {
        // A new formatter is created on each call and uses the device's default time zone.
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Returns one complete SQL statement. The first true flag decides the report, checked in this
     * order: business detail, inventory detail, KuaiJi (with JinJian meaning pay and ChuJian
     * meaning receipt), sales. If none is set, it builds the purchase report. Filling works by
     * exact String.replace on template text, so each replace target must match the template
     * character for character, including spacing and the case of and/AND. A target that is not
     * present is left unchanged. The method also writes default DateFrom/DateTo values into
     * search.
     */
    private String initSql(ReportSalesSearch search,boolean isReportSales,boolean isKuaiJi,boolean isJinJian,boolean isChuJian,boolean isBusinessDetail,boolean isInventoryDetail){

        String sql_str = "", basesql = "", groupby = "",merchant_criteria="",details_criteria="";
        merchant_criteria =" t.MerchantID={0} and CreatedBy='{}' ";
        // details_criteria holds the full filter set with placeholders: {0} merchant, {} creator,
        // {1}/{2} product IDs, {3}/{4} partner IDs, and beginTime/endTime. The steps below either
        // fill each group or remove it.
        details_criteria = merchant_criteria + "and (t.[ProductID]={1} or t.[LProductID]={2}) AND (t.[BPartnerID]={3} or t.[LBPartnerID]={4}) and (Date between 'beginTime' and 'endTime')";
        sql_str = details_criteria;
        if (isBusinessDetail){
            basesql = sql_businessDetail;
            groupby = group_by_businessDetail;
            if (TextUtils.isEmpty(search.BussType)){
                // The replace call applies only to the BussType literal, not to the concatenated
                // string. With an empty BussType, that clause is reduced to spaces before
                // details_criteria is joined on.
                sql_str = details_criteria + " and BussType='{5}' ".replace("and BussType='{5}'", "");
            }else{
                sql_str = details_criteria + " and BussType='{5}' ".replace("{5}", escapeQuotes(search.BussType));
            }
        }else if (isInventoryDetail){
            basesql = sql_inventoryDetail;
            groupby = group_by_inventoryDetail;
            // The inventory template adds a BussType clause and a store clause ({6}/{7}) to the
            // usual filters. Its product and date groups are filled later, just as for
            // details_criteria.
            String sql_where=" t.MerchantID={0} and CreatedBy='{}' and (t.[ProductID]={1} or t.[LProductID]={2}) and (Date between 'beginTime' and 'endTime') and BussType='{5}' and (StoreID={6} or LStoreID={7}) ";
            // LStoreID 0 drops the store filter. A positive LStoreID with StoreID 0 filters on
            // LStoreID alone. For example, LStoreID 5 turns the clause into "and LStoreID=5". When
            // both are set, either ID may match.
            if (search.LStoreID == 0) {
                sql_where=" t.MerchantID={0} and CreatedBy='{}' and (t.[ProductID]={1} or t.[LProductID]={2}) and (Date between 'beginTime' and 'endTime') and BussType='{5}' and (StoreID={6} or LStoreID={7}) ".replace("and (StoreID={6} or LStoreID={7})", "");
            } else {
                if (search.LStoreID > 0) {
                    if (search.StoreID == 0) {
                        sql_where=" t.MerchantID={0} and CreatedBy='{}' and (t.[ProductID]={1} or t.[LProductID]={2}) and (Date between 'beginTime' and 'endTime') and BussType='{5}' and (StoreID={6} or LStoreID={7}) ".replace("and (StoreID={6} or", "").replace("LStoreID={7})", " and LStoreID="+search.LStoreID);
                    }else {
                        sql_where=" t.MerchantID={0} and CreatedBy='{}' and (t.[ProductID]={1} or t.[LProductID]={2}) and (Date between 'beginTime' and 'endTime') and BussType='{5}' and (StoreID={6} or LStoreID={7}) ".replace("and (StoreID={6} or LStoreID={7})","and (StoreID="+search.StoreID+" or LStoreID="+search.LStoreID+") ");
                    }
                }
            }
            // An empty BussType removes the type clause. Otherwise the escaped value replaces {5}.
            if (TextUtils.isEmpty(search.BussType)){
                sql_str = sql_where.replace("and BussType='{5}'", "");
            }else{
                sql_str = sql_where.replace("{5}", escapeQuotes(search.BussType));
            }
        }
        else if (isKuaiJi){
            // KuaiJi criteria have no product or partner placeholders, so the later product and
            // partner replaces find nothing and change nothing. BalanceIsNotZero 1 keeps only rows
            // whose Balance is above or below zero.
            if (search.BalanceIsNotZero==1){
                sql_str = " t.MerchantID={0} and CreatedBy='{}' and (Date between 'beginTime' and 'endTime') and ((Balance>0) or (Balance<0)) ";
            }else{
                sql_str = " t.MerchantID={0} and CreatedBy='{}' and (Date between 'beginTime' and 'endTime')";
            }
            // Type "1" selects sql_pay1 with PType='Z'. Type "2" selects sql_pay with PType<>'Z'.
            // Any other Type uses sql_pay with no PType filter. The trailing "and" joins onto the
            // criteria that are added at the end.
            if (isJinJian){
                if ("1".equals(search.Type)) {
                    basesql = sql_pay1;
                }else{
                    basesql = sql_pay;
                }
                if ("1".equals(search.Type)) {
                    basesql =basesql+"t.PType='Z' and";
                } else if("2".equals(search.Type)) {
                    basesql =basesql+"t.PType<>'Z' and";
                }
                groupby = group_by_pay;
            } else if(isChuJian){
                // Mirrors the pay branch: Type "1" selects sql_recepit1 with RType='R', "2"
                // selects sql_recepit with RType<>'R', and anything else adds no RType filter.
                if ("1".equals(search.Type)) {
                    basesql = sql_recepit1;
                }else{
                    basesql = sql_recepit;
                }
                if ("1".equals(search.Type)) {
                    basesql =basesql+"t.RType='R' and";
                } else if("2".equals(search.Type)) {
                    basesql =basesql+"t.RType<>'R' and";
                }
                Log.e("!!!!!!!!------->", search.Type+"  2222222");
                groupby = group_by_recepit;
            }
        } else if (isReportSales){
            // ViewType 0 means by day, 1 by month, 2 by partner and 3 by product. Any other value
            // leaves basesql and groupby empty.
            if (search.ViewType == 0){//按天
                basesql = sql_byday;
                groupby = group_by_day;
            } else if (search.ViewType == 1){//按月
                basesql = sql_bymouth;
                groupby = group_by_mouth;
            } else if (search.ViewType == 2){//按合作单位
                basesql = sql_byday_partner;
                groupby = group_by_partner;
            } else if (search.ViewType == 3){//按商品
                basesql = sql_byday_product;
                groupby = group_by_product;
            }
        }
        else {
            // The purchase report handles only ViewType 0 (day) and 1 (month).
            if (search.ViewType == 0){//按天
                basesql = sql_pru_byday;
                groupby = group_pru_by_day;
            } else if (search.ViewType == 1){//按月
                basesql = sql_pru_bymonth;
                groupby = group_pru_by_month;
            }
        }
        // PageIndex counts from 1. With PageSize 20 and PageIndex 3 the tail reads "limit  20
        // offset 40", so rows 41–60 are returned.
        groupby = groupby.replace("pageSize offset pageIndex", " "+search.PageSize+" offset "+ ((search.PageIndex -1) * search.PageSize));
        // A merchant with no CreatedBy sees every creator's rows because the clause is removed. In
        // every other case the query is limited to the given creator.
        if (search.IsMerchant) {
            if (TextUtils.isEmpty(search.CreatedBy)) {
                sql_str = sql_str.replace("and CreatedBy='{}'", "");
            } else {
                sql_str = sql_str.replace("CreatedBy='{}'", "CreatedBy='"+escapeQuotes(search.CreatedBy)+"'");
            }
        } else {
            sql_str = sql_str.replace("CreatedBy='{}'", "CreatedBy='"+escapeQuotes(search.CreatedBy)+"'");

        }
        // With neither date set, the range clause is removed. With only one side set, the other
        // side gets a default bound, and that bound is written back into search. BETWEEN includes
        // both ends.
        if (TextUtils.isEmpty(search.DateFrom) && TextUtils.isEmpty(search.DateTo)) {
            sql_str = sql_str.replace("and (Date between 'beginTime' and 'endTime')", "");
        } else {
            if (!TextUtils.isEmpty(search.DateFrom) && TextUtils.isEmpty(search.DateTo)) {
                search.DateTo = today();
                sql_str = sql_str.replace("beginTime", escapeQuotes(search.DateFrom)).replace("endTime", escapeQuotes(search.DateTo));
            } else {
                if (TextUtils.isEmpty(search.DateFrom) && !TextUtils.isEmpty(search.DateTo)) {
                    search.DateFrom = "2010-01-01";
                    sql_str = sql_str.replace("beginTime", escapeQuotes(search.DateFrom)).replace("endTime", escapeQuotes(search.DateTo));
                } else {
                    if (!TextUtils.isEmpty(search.DateFrom) && !TextUtils.isEmpty(search.DateTo)) {
                        sql_str = sql_str.replace("beginTime", escapeQuotes(search.DateFrom)).replace("endTime", escapeQuotes(search.DateTo));
                    }
                }
            }
        }
        // The MerchantID value goes into the SQL as a plain number, without quotes.
        sql_str = sql_str.replace("t.MerchantID={0}", "t.MerchantID="+search.MerchantID);
        // The product and partner filters depend on whether ProductID and BPartnerID are positive.
        // For example, ProductID 7, LProductID 3, BPartnerID 0 and LBPartnerID 0 give "and
        // (t.[ProductID]=7 or t.[LProductID]=3)", and the partner group is removed.
        if (search.ProductID > 0 && search.BPartnerID==0) {
            sql_str = sql_str.replace("and (t.[ProductID]={1} or t.[LProductID]={2})", "and (t.[ProductID]=" + search.ProductID + " or t.[LProductID]=" + search.LProductID + ")");
            // Only the opening half of the partner group is removed here. The remaining
            // "t.[LBPartnerID]={4})" then becomes either an LBPartnerID filter or a blank.
            sql_str = sql_str.replace("AND (t.[BPartnerID]={3} or ", " ");
            if (search.LBPartnerID > 0) {
                sql_str = sql_str.replace("t.[LBPartnerID]={4})", "AND t.[LBPartnerID]=" + search.LBPartnerID);
            } else {
                sql_str = sql_str.replace("t.[LBPartnerID]={4})", " ");
            }
        } else {
            if (search.ProductID > 0 && search.BPartnerID > 0) {
                sql_str = sql_str.replace("and (t.[ProductID]={1} or t.[LProductID]={2})", "and (t.[ProductID]=" + search.ProductID + " or t.[LProductID]=" + search.LProductID + ")");
                sql_str = sql_str.replace("AND (t.[BPartnerID]={3} or t.[LBPartnerID]={4})", "AND (t.[BPartnerID]=" + search.BPartnerID + " or t.[LBPartnerID]=" + search.LBPartnerID + ")");
            } else {
                if (search.ProductID == 0 && search.BPartnerID > 0) {
                    // The leading space is part of the match, so the remaining "
                    // t.[LProductID]={2})" keeps its own leading space for the next replace.
                    sql_str = sql_str.replace(" and (t.[ProductID]={1} or", "");
                    if(search.LProductID > 0) {
                        sql_str = sql_str.replace("t.[LProductID]={2})", "and t.[LProductID]=" + search.LProductID);
                    }else{
                        sql_str = sql_str.replace(" t.[LProductID]={2})", " ");
                    }
                    sql_str = sql_str.replace("AND (t.[BPartnerID]={3} or t.[LBPartnerID]={4})", "AND (t.[BPartnerID]=" + search.BPartnerID + " or t.[LBPartnerID]=" + search.LBPartnerID + ")");
                } else {
                    // When neither server-side ID is set, each group filters only on its local ID
                    // (LProductID or LBPartnerID) if that ID is positive, and is otherwise
                    // removed.
                    if (search.ProductID == 0 && search.BPartnerID == 0) {
                        if(search.LProductID > 0) {
                            sql_str = sql_str.replace("and (t.[ProductID]={1} or t.[LProductID]={2})", "and t.[LProductID]=" + search.LProductID);
                        }else{
                            sql_str = sql_str.replace("and (t.[ProductID]={1} or t.[LProductID]={2})", " ");
                        }
                        if (search.LBPartnerID > 0) {
                            sql_str = sql_str.replace("AND (t.[BPartnerID]={3} or t.[LBPartnerID]={4})", "AND t.[LBPartnerID]=" + search.LBPartnerID);
                        }else{
                            sql_str = sql_str.replace("AND (t.[BPartnerID]={3} or t.[LBPartnerID]={4})", " ");
                        }
                    }
                }
            }
        }
        // Order of the parts: base SELECT (ending in where/WHERE or an appended "and"), then the
        // filled criteria, then the GROUP/ORDER/LIMIT tail.
        sql_str= basesql+" "+sql_str + groupby;
        return sql_str;
    }


        /**
         * Returns the WHERE body for getSheetReport, including its ORDER BY and LIMIT, so the
         * caller only prefixes "select * from table where". isMerchatViews selects a template
         * without the product group, used for the pay and receipt views. Otherwise viewType 1
         * filters on the month in SDAY, 2 and 3 filter on the BeginTime/EndTime range, and any
         * other value matches the single day in SDAY. Missing range ends are written back into
         * searchInfo.
         */
        private String initWhere(SellSheetReportSearch searchInfo,boolean isMerchatViews) {
            String where="MerchantID={0} and CreatedBy='{}' and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4}) and (Date between 'beginTime' and 'endTime') order by Date desc limit pageSize offset pageIndex";
            if (!isMerchatViews) {
                // SDAY is used as a YearMonth value. An empty SDAY removes the month filter, so
                // every month is included.
                if (searchInfo.viewType==1) {            //按月查询
                    if (!TextUtils.isEmpty(searchInfo.SDAY)) {
                        where="MerchantID={0} and CreatedBy='{}' and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4}) and YearMonth='{5}' order by Date desc limit pageSize offset pageIndex".replace("and YearMonth='{5}'", "and YearMonth='" + escapeQuotes(searchInfo.SDAY) + "'");
                    }else{
                        where="MerchantID={0} and CreatedBy='{}' and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4}) and YearMonth='{5}' order by Date desc limit pageSize offset pageIndex".replace("and YearMonth='{5}'", "");
                    }
                }else if (searchInfo.viewType==2||searchInfo.viewType==3) { //按商品或按合作单位统计
                    // These branches fill the range in the same way as initSql's date handling.
                    // Today is used as the missing end, or the fixed early default as the missing
                    // start.
                    if (TextUtils.isEmpty(searchInfo.BeginTime)&&TextUtils.isEmpty(searchInfo.EndTime)){
                        where = "MerchantID={0} and CreatedBy='{}' and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4}) and (Date between 'beginTime' and 'endTime') order by Date desc limit pageSize offset pageIndex".replace("and (Date between 'beginTime' and 'endTime')", "");
                    }else {
                        if (!TextUtils.isEmpty(searchInfo.BeginTime)&&TextUtils.isEmpty(searchInfo.EndTime)){
                            searchInfo.EndTime=today();
                            where ="MerchantID={0} and CreatedBy='{}' and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4}) and (Date between 'beginTime' and 'endTime') order by Date desc limit pageSize offset pageIndex".replace("beginTime", escapeQuotes(searchInfo.BeginTime)).replace("endTime", escapeQuotes(searchInfo.EndTime));
                        }else {
                            if (TextUtils.isEmpty(searchInfo.BeginTime)&&!TextUtils.isEmpty(searchInfo.EndTime)){
                                searchInfo.BeginTime="2010-01-01";
                                where ="MerchantID={0} and CreatedBy='{}' and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4}) and (Date between 'beginTime' and 'endTime') order by Date desc limit pageSize offset pageIndex".replace("beginTime", escapeQuotes(searchInfo.BeginTime)).replace("endTime", escapeQuotes(searchInfo.EndTime));
                            }else {
                                if (!TextUtils.isEmpty(searchInfo.BeginTime)&&!TextUtils.isEmpty(searchInfo.EndTime)){
                                    where ="MerchantID={0} and CreatedBy='{}' and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4}) and (Date between 'beginTime' and 'endTime') order by Date desc limit pageSize offset pageIndex".replace("beginTime", escapeQuotes(searchInfo.BeginTime)).replace("endTime", escapeQuotes(searchInfo.EndTime));
                                }
                            }
                        }
                    }
                }else{//按日查询
                    where = "MerchantID={0} and CreatedBy='{}' and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4}) and (Date between 'beginTime' and 'endTime') order by Date desc limit pageSize offset pageIndex".replace("beginTime", escapeQuotes(searchInfo.SDAY)).replace("endTime", escapeQuotes(searchInfo.SDAY));
                }
            }else{ //合作单位明细查询
                where = "MerchantID={0} and CreatedBy='{}' and (Date between 'beginTime' and 'endTime') AND ([BPartnerID]={3} or [LBPartnerID]={4}) order by Date desc limit pageSize offset pageIndex";
                // Partner-detail views use the same range rules. Their template puts the date
                // group before the partner group and has no product group.
                if (TextUtils.isEmpty(searchInfo.BeginTime)&&TextUtils.isEmpty(searchInfo.EndTime)){
                    where = "MerchantID={0} and CreatedBy='{}' and (Date between 'beginTime' and 'endTime') AND ([BPartnerID]={3} or [LBPartnerID]={4}) order by Date desc limit pageSize offset pageIndex".replace("and (Date between 'beginTime' and 'endTime')", "");
                }else {
                    if (!TextUtils.isEmpty(searchInfo.BeginTime)&&TextUtils.isEmpty(searchInfo.EndTime)){
                        searchInfo.EndTime=today();
                        where ="MerchantID={0} and CreatedBy='{}' and (Date between 'beginTime' and 'endTime') AND ([BPartnerID]={3} or [LBPartnerID]={4}) order by Date desc limit pageSize offset pageIndex".replace("beginTime", escapeQuotes(searchInfo.BeginTime)).replace("endTime", escapeQuotes(searchInfo.EndTime));
                    }else {
                        if (TextUtils.isEmpty(searchInfo.BeginTime)&&!TextUtils.isEmpty(searchInfo.EndTime)){
                            searchInfo.BeginTime="2010-01-01";
                            where ="MerchantID={0} and CreatedBy='{}' and (Date between 'beginTime' and 'endTime') AND ([BPartnerID]={3} or [LBPartnerID]={4}) order by Date desc limit pageSize offset pageIndex".replace("beginTime", escapeQuotes(searchInfo.BeginTime)).replace("endTime", escapeQuotes(searchInfo.EndTime));
                        }else {
                            if (!TextUtils.isEmpty(searchInfo.BeginTime)&&!TextUtils.isEmpty(searchInfo.EndTime)){
                                where ="MerchantID={0} and CreatedBy='{}' and (Date between 'beginTime' and 'endTime') AND ([BPartnerID]={3} or [LBPartnerID]={4}) order by Date desc limit pageSize offset pageIndex".replace("beginTime", escapeQuotes(searchInfo.BeginTime)).replace("endTime", escapeQuotes(searchInfo.EndTime));
                            }
                        }
                    }
                }
            }
            // Same creator rule as initSql: a merchant with an empty CreatedBy loses the filter,
            // and every other search is limited to CreatedBy.
            if (searchInfo.IsMerchant) {//商家
                if (TextUtils.isEmpty(searchInfo.CreatedBy)) {
                    where = where.replace("and CreatedBy='{}'", "");
                } else {
                    where = where.replace("CreatedBy='{}'", "CreatedBy='" + escapeQuotes(searchInfo.CreatedBy) + "'");
                }
            } else {
                where = where.replace("CreatedBy='{}'", "CreatedBy='" + escapeQuotes(searchInfo.CreatedBy) + "'");

            }
            //where条件中的{}
            where=where.replace("MerchantID={0}", "MerchantID="+searchInfo.MerchantID).replace("pageSize offset pageIndex", " "+searchInfo.PageSize+" offset "+ ((searchInfo.PageIndex-1) * searchInfo.PageSize));
            // With both local IDs at 0, viewType 2 and partner-detail views keep only rows whose
            // partner IDs are both 0, and other views drop the product and partner filters. In
            // partner-detail views the first replace finds no product group, so the second replace
            // below does the work.
            if (searchInfo.LProductID==0&&searchInfo.LBPartnerID==0) {
                if(searchInfo.viewType==2||isMerchatViews){
                    where=where.replace("and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4})","AND ((BPartnerID=0) and  (LBPartnerID=0))");
                    if (isMerchatViews){
                        where=where.replace("AND ([BPartnerID]={3} or [LBPartnerID]={4})","AND ((BPartnerID=0) and  (LBPartnerID=0))");
                    }
                }else{
                    where=where.replace("and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4})","");
                }
            }else{
                // No local product but a local partner: the product group is removed. If
                // BPartnerID is also 0, only LBPartnerID is matched, for example
                // "([LBPartnerID]=8)". Otherwise either partner ID may match.
                if (searchInfo.LProductID==0&&searchInfo.LBPartnerID>0) {
                    where=where.replace("and ([ProductID]={1} or [LProductID]={2})"," ");
                    if(searchInfo.BPartnerID==0) {
                        where=where.replace("[BPartnerID]={3} or ", "");
                        where=where.replace("[LBPartnerID]={4}", "[LBPartnerID]=" + searchInfo.LBPartnerID);
                    } else {
                        where=where.replace("AND ([BPartnerID]={3} or [LBPartnerID]={4})", "AND ([BPartnerID]=" + searchInfo.BPartnerID + " or [LBPartnerID]=" + searchInfo.LBPartnerID + ")");
                        Log.i("where", "where3: "+where);
                    }
                }else{
                    // A local product without a local partner. For viewType 2, the whole
                    // product-and-partner text becomes the zero-partner condition, so the product
                    // replaces that follow find nothing. Other views only remove the partner
                    // group. ProductID 0 then leaves "([LProductID]=N)".
                    if (searchInfo.LProductID>0&&searchInfo.LBPartnerID==0) {
                        if(searchInfo.viewType==2) {
                            where=where.replace("and ([ProductID]={1} or [LProductID]={2}) AND ([BPartnerID]={3} or [LBPartnerID]={4})", "AND ((BPartnerID=0) and  (LBPartnerID=0))");
                        }else {
                            where=where.replace("AND ([BPartnerID]={3} or [LBPartnerID]={4})","");
                        }
                        if(searchInfo.ProductID==0){
                            where=where.replace("[ProductID]={1} or", "");
                            where=where.replace("[LProductID]={2}", "[LProductID]=" + searchInfo.LProductID);
                        }else{
                            where=where.replace("and ([ProductID]={1} or [LProductID]={2})", "and ([ProductID]=" + searchInfo.ProductID + " or [LProductID]=" + searchInfo.LProductID + ")");
                        }
                    }else{
                        // Both local IDs are set. The partner group is filled first, then the
                        // product group. When ProductID is 0, only LProductID is matched, so
                        // LProductID 4 gives "and ([LProductID]=4)".
                        if (searchInfo.LProductID>0&&searchInfo.LBPartnerID>0) {
                            if(searchInfo.BPartnerID==0) {
                                where=where.replace("[BPartnerID]={3} or ", "");
                                where=where.replace("[LBPartnerID]={4}", "[LBPartnerID]=" + searchInfo.LBPartnerID);
                                where=where.replace("and ([ProductID]={1} or [LProductID]={2})", searchInfo.ProductID==0 ? "and ([LProductID]=" + searchInfo.LProductID + ")" : "and ([ProductID]=" + searchInfo.ProductID + " or [LProductID]=" + searchInfo.LProductID + ")");
                            } else {
                                where=where.replace("AND ([BPartnerID]={3} or [LBPartnerID]={4})", "AND ([BPartnerID]=" + searchInfo.BPartnerID + " or [LBPartnerID]=" + searchInfo.LBPartnerID + ")");
                            }
                            if(searchInfo.ProductID==0){
                                where=where.replace("[ProductID]={1} or", "");
                                where=where.replace("[LProductID]={2}", "[LProductID]=" + searchInfo.LProductID);
                                where=where.replace("AND ([BPartnerID]={3} or [LBPartnerID]={4})", "AND ([BPartnerID]=" + searchInfo.BPartnerID + " or [LBPartnerID]=" + searchInfo.LBPartnerID + ")");
                            }else{
                                where=where.replace("and ([ProductID]={1} or [LProductID]={2})", "and ([ProductID]=" + searchInfo.ProductID + " or [LProductID]=" + searchInfo.LProductID + ")");
                            }
                        }
                    }
                }
            }
            return where;
        }


    /**
     * 获取业务明细或库存明细结果集
     */
    public List<SellSheetReport> getBusinessSheetReport(ReportSalesSearch reportSalesSearch, String tableName, boolean isBusinessDetail) {
        // The inventory view is used whenever isBusinessDetail is false. The SQL ends with the
        // paging tail, which later lets the count query cut it at "limit".
        String sql_str=initSql(reportSalesSearch,false,false,false,false,isBusinessDetail,!isBusinessDetail);
        Log.i("sql", "sql: "+sql_str);
        // open2 must come before rawQuery, and the database stays open until close at the end of
        // the method. The item queries and getTotalMoney run on the same connection.
        super.open2();
        Cursor cursor=db.rawQuery(sql_str, null);
        List<SellSheetReport> list = new ArrayList<SellSheetReport>();
        while ((cursor.moveToNext())){
            SellSheetReport sellSheetReport=new SellSheetReport();
            // Only the business view has the partner, contact and AMT columns. The inventory view
            // supplies Type instead. The remaining columns are read for both views.
            if (isBusinessDetail){
                sellSheetReport.setBPartnerName(cursor.getString(cursor.getColumnIndex("BPartnerName")));
                sellSheetReport.setBUContact(cursor.getString(cursor.getColumnIndex("BUContact")));
                sellSheetReport.setAMTAcc(cursor.getDouble(cursor.getColumnIndex("AMTAcc")));
                sellSheetReport.setAMTAct(cursor.getDouble(cursor.getColumnIndex("AMTAct")));
            }else{
                sellSheetReport.setType(cursor.getString(cursor.getColumnIndex("Type")));
            }
            sellSheetReport.setMerchantID(cursor.getLong(cursor.getColumnIndex("MerchantID")));
            sellSheetReport.setProductID(cursor.getLong(cursor.getColumnIndex("ProductID")));
            sellSheetReport.setDate(cursor.getString(cursor.getColumnIndex("Date")));
            sellSheetReport.setSDAY(cursor.getString(cursor.getColumnIndex("Date")));
            sellSheetReport.setSNUM(cursor.getString(cursor.getColumnIndex("SNUM")));
            sellSheetReport.setProductName(cursor.getString(cursor.getColumnIndex("ProductName")));
            sellSheetReport.setQuantity(cursor.getDouble(cursor.getColumnIndex("Quantity")));
            sellSheetReport.setRemark(cursor.getString(cursor.getColumnIndex("Remark")));
            sellSheetReport.setBussTypeName(cursor.getString(cursor.getColumnIndex("BussTypeName")));
            sellSheetReport.setBussType(cursor.getString(cursor.getColumnIndex("BussType")));
            sellSheetReport.setSID(cursor.getInt(cursor.getColumnIndex("SID")));
            sellSheetReport.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));
            sellSheetReport.setLSID(cursor.getInt(cursor.getColumnIndex("LSID")));
            sellSheetReport.setPrice(cursor.getDouble(cursor.getColumnIndex("Price")));
            list.add(sellSheetReport);
        }
        // Runs one item query per returned sheet against tableName, matched by sheet ID and SNUM.
        // SID 12 with LSID 4 gives "(SID=12 OR LSID=4) AND SNUM='...'", and SID 0 with LSID 4
        // gives "LSID=4 AND SNUM='...'".
        for (SellSheetReport e:list) {
            String sell_Detail="select * from "+tableName+" where ";
            String snum=e.getSNUM();
            long sid=e.getSID();
            long Lsid=e.getLSID();
            if (sid==0){
                if (Lsid>0) {
                    sell_Detail+="LSID="+Lsid;
                }
            }else {
                if (Lsid>0) {
                    sell_Detail+="(SID="+sid+" OR LSID="+Lsid+")";
                }else {
                    sell_Detail+="SID="+sid;
                }
            }
            sell_Detail+=" AND SNUM='"+escapeQuotes(snum)+"'";
            Log.i("itemsql", "s: "+sell_Detail);
            Cursor cursor2=db.rawQuery(sell_Detail, null);
            List<SellSheetReportItem> items = new ArrayList<SellSheetReportItem>();
            while ((cursor2.moveToNext())){
                SellSheetReportItem sellSheetReportItem=new SellSheetReportItem();
                sellSheetReportItem.setMerchantID(cursor2.getLong(cursor2.getColumnIndex("MerchantID")));
                sellSheetReportItem.setStoreName(cursor2.getString(cursor2.getColumnIndex("StoreName")));
                sellSheetReportItem.setBarcode(cursor2.getString(cursor2.getColumnIndex("Barcode")));
                sellSheetReportItem.setProductName(cursor2.getString(cursor2.getColumnIndex("ProductName")));
                sellSheetReportItem.setQuantity(cursor2.getDouble(cursor2.getColumnIndex("Quantity")));
                sellSheetReportItem.setPrice(cursor2.getDouble(cursor2.getColumnIndex("Price")));
                sellSheetReportItem.setAmountAcc(cursor2.getDouble(cursor2.getColumnIndex("Amount")));
                sellSheetReportItem.setAmount(cursor2.getDouble(cursor2.getColumnIndex("Amount")));
                sellSheetReportItem.setItemID(cursor2.getLong(cursor2.getColumnIndex("ItemID")));
                sellSheetReportItem.setProductID(cursor2.getLong(cursor2.getColumnIndex("ProductID")));
                items.add(sellSheetReportItem);
            }
            cursor2.close();
            e.setSheetItemViews(items);
        }
        cursor.close();
        // The count query keeps the filters and drops the paging. It cuts the text before the last
        // "limit" and turns "SELECT *" into a count, which works because both detail base queries
        // begin with "SELECT *". The result is the total number of matching rows, not the page
        // size.
        String sqlCount = sql_str.substring(0, sql_str.lastIndexOf("limit")).replace("SELECT *", "SELECT count(1) as count");
        Cursor cursor1=db.rawQuery(sqlCount, null);
        while ((cursor1.moveToNext())){
            if (isBusinessDetail){
                ReportBusinessDeatils.totalCount =cursor1.getInt(cursor1.getColumnIndex("count"));
            }else{
                ReportInventoryDetail.totalCount =cursor1.getInt(cursor1.getColumnIndex("count"));
            }
        }
        cursor1.close();
        // Must run before close, because getTotalMoney queries the connection that this method
        // opened.
        getTotalMoney(reportSalesSearch,isBusinessDetail);
        super.close();
        return list;
    }


    /**
     * Uses the KuaiJi + JinJian branch of initSql, giving one row per partner. Amount is filled
     * from the Act column, so it equals Act.
     */
    public ReportSalesType getPayData(ReportSalesSearch objReportSales){
        String sql_str=initSql(objReportSales,false,true,true,false,false,false);
        super.open2();
        Cursor cursor=db.rawQuery(sql_str, null);
        ReportSalesType easyDictionary=new ReportSalesType();
        List<SalesIncomeItem>list = new ArrayList<SalesIncomeItem>();
        while (cursor.moveToNext()){
            SalesIncomeItem rptSalesDetailViews=new SalesIncomeItem();
            rptSalesDetailViews.setName((cursor.getString(cursor.getColumnIndex("Name"))));
            rptSalesDetailViews.setAct(cursor.getDouble(cursor.getColumnIndex("Act")));
            rptSalesDetailViews.setAcc(cursor.getDouble(cursor.getColumnIndex("Acc")));
            // Amount and Act both come from the Act column here.
            rptSalesDetailViews.setAmount(cursor.getDouble(cursor.getColumnIndex("Act")));
            rptSalesDetailViews.setBalance(cursor.getDouble(cursor.getColumnIndex("Balance")));
            rptSalesDetailViews.setID(cursor.getLong(cursor.getColumnIndex("ID")));
            rptSalesDetailViews.setLID(cursor.getLong(cursor.getColumnIndex("LID")));
            list.add(rptSalesDetailViews);
        }
        easyDictionary.setTable(list);
        Log.i("rows", "rows: "+list.size());
        cursor.close();
        super.close();
        return easyDictionary;
    }

    /**
     * With every flag false, initSql builds the purchase report. Only ViewType 0 or 1 produces a
     * base query. Amount is taken from Act.
     */
    public ReportSalesType getPurData(ReportSalesSearch objReportSales) {
        Log.i("sql","isMerchant: "+objReportSales.IsMerchant);
        String sql_str=initSql(objReportSales,false,false,false,false,false,false);
        super.open2();
        Log.i("sql", "sql: "+sql_str);
        Cursor cursor=db.rawQuery(sql_str, null);
        ReportSalesType easyDictionary=new ReportSalesType();
        List<SalesIncomeItem>list = new ArrayList<SalesIncomeItem>();
        while (cursor.moveToNext()){
            SalesIncomeItem rptDetailProfitViews=new SalesIncomeItem();
            rptDetailProfitViews.setDate(cursor.getString(cursor.getColumnIndex("Date")));
            rptDetailProfitViews.setAcc(cursor.getDouble(cursor.getColumnIndex("Acc")));
            rptDetailProfitViews.setAmount(cursor.getDouble(cursor.getColumnIndex("Act")));
            rptDetailProfitViews.setQuantity(cursor.getDouble(cursor.getColumnIndex("Quantity")));
            rptDetailProfitViews.setPrice(cursor.getDouble(cursor.getColumnIndex("Price")));
            list.add(rptDetailProfitViews);
        }
        easyDictionary.setTable(list);
        cursor.close();
        //关闭数据库
        super.close();
        return easyDictionary;
    }

    /**
     * Uses the KuaiJi + ChuJian branch to get per-partner receipt rows. The Type of the search
     * object decides which receipt view and RType filter apply.
     */
    public ReportSalesType getRecepitData(ReportSalesSearch objReportSales){
        String sql_str=initSql(objReportSales,false,true,false,true,false,false);
        Log.i("sql_str+++++++++++", sql_str);
        super.open2();
        Cursor cursor=db.rawQuery(sql_str, null);
        ReportSalesType easyDictionary=new ReportSalesType();
        List<SalesIncomeItem>list = new ArrayList<SalesIncomeItem>();
        while (cursor.moveToNext()){
            SalesIncomeItem rptDebitViews=new SalesIncomeItem();
            rptDebitViews.setName(cursor.getString(cursor.getColumnIndex("Name")));
            rptDebitViews.setAct(cursor.getDouble(cursor.getColumnIndex("Act")));
            rptDebitViews.setAcc(cursor.getDouble(cursor.getColumnIndex("Acc")));
            rptDebitViews.setAmount(cursor.getDouble(cursor.getColumnIndex("Act")));
            rptDebitViews.setBalance(cursor.getDouble(cursor.getColumnIndex("Balance")));
            rptDebitViews.setID(cursor.getLong(cursor.getColumnIndex("ID")));
            rptDebitViews.setLID(cursor.getLong(cursor.getColumnIndex("LID")));
            list.add(rptDebitViews);
        }
        easyDictionary.setTable(list);
        Log.i("rows", "rows: "+list.size());
        cursor.close();
        super.close();
        return easyDictionary;
    }
    /**
     * Sales report. ViewType 0/1 rows carry a Date, while 2/3 rows carry a Name plus partner or
     * product IDs, matching the columns each base query selects.
     */
    public ReportSalesType getSellData(ReportSalesSearch objReportSales)
    {
        String sql_str=initSql(objReportSales,true,false ,false,false,false,false);
        Log.i("sql_str>>>>>>>>>>>>>>>>>>>>", sql_str+"");
        super.open2();
        Cursor cursor=db.rawQuery(sql_str, null);
        ReportSalesType easyDictionary=new ReportSalesType();
        List<SalesIncomeItem>list = new ArrayList<SalesIncomeItem>();
        while (cursor.moveToNext()){
            SalesIncomeItem rptDetailProfitViews=new SalesIncomeItem();
            if (objReportSales.ViewType == 0 || objReportSales.ViewType == 1) {
                rptDetailProfitViews.setDate(cursor.getString(cursor.getColumnIndex("Date")));
            }else {
                rptDetailProfitViews.setName(cursor.getString(cursor.getColumnIndex("Name")));
            }
            if (objReportSales.ViewType==2) {//按合作单位
                rptDetailProfitViews.setID(cursor.getLong(cursor.getColumnIndex("ID")));
                rptDetailProfitViews.setLID(cursor.getLong(cursor.getColumnIndex("LID")));
            }else if (objReportSales.ViewType==3) {      //按商品
                rptDetailProfitViews.setID(cursor.getLong(cursor.getColumnIndex("ID")));
                rptDetailProfitViews.setLID(cursor.getLong(cursor.getColumnIndex("LID")));
            }
            rptDetailProfitViews.setCost(cursor.getDouble(cursor.getColumnIndex("Cost")));
            rptDetailProfitViews.setProfit(cursor.getDouble(cursor.getColumnIndex("Profit")));
            rptDetailProfitViews.setAct(cursor.getDouble(cursor.getColumnIndex("Act")));
            rptDetailProfitViews.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));
            rptDetailProfitViews.setQuantity(cursor.getDouble(cursor.getColumnIndex("Quantity")));
            list.add(rptDetailProfitViews);
        }
        easyDictionary.setTable(list);
        cursor.close();//销售
        super.close();
        return easyDictionary;
    }

    /**
     * 获取指定视图的明细单结果集
     */
    public List<SellSheetReport> getSheetReport(SellSheetReportSearch objSale,String tableName) {
        // The list query and the count query share the same initWhere text. The count query cuts
        // that text before "limit". The Type filter is added only to the list query, so the count
        // covers rows of every PType/RType.
        String sql_str="select * from "+tableName+" where ";
        String countSql = "select  count(1) as count from "+tableName+" where ";
        if (tableName.equals("RptM_PayDetail_View") || tableName.equals("RptM_PayPayDetail_View")) {
            if ("1".equals(objSale.Type)) {
                sql_str =sql_str+"PType='Z' and ";
            } else if("2".equals(objSale.Type)) {
                sql_str =sql_str+"PType<>'Z' and ";
            }
        } else if (tableName.equals("RptM_ReceiptDetail_View") || tableName.equals("RptM_ReceiptPayDetail_View")) {
            if ("1".equals(objSale.Type)) {
                sql_str =sql_str+"RType='R' and ";
            } else if("2".equals(objSale.Type)) {
                sql_str =sql_str+"RType<>'R' and ";
            }
        }
        String where;
        // The four pay and receipt views use the partner-detail template, without a product
        // filter. Every other table gets the product and partner template.
        if (tableName.equals("RptM_PayDetail_View")||tableName.equals("RptM_ReceiptDetail_View")||tableName.equals("RptM_PayPayDetail_View")||tableName.equals("RptM_ReceiptPayDetail_View")) {
            where=this.initWhere(objSale,true);
        }else {
            where=this.initWhere(objSale,false);
        }
        sql_str+=where;
        countSql +=where.substring(0, where.lastIndexOf("limit"));
        Log.i("sql", "sql: "+sql_str);
        super.open2();
        Cursor cursor=db.rawQuery(sql_str, null);
        List<SellSheetReport> list = new ArrayList<SellSheetReport>();
        while ((cursor.moveToNext())){
            SellSheetReport sellSheetReport=new SellSheetReport();
            sellSheetReport.setDate(cursor.getString(cursor.getColumnIndex("Date")));
            sellSheetReport.setSDAY(cursor.getString(cursor.getColumnIndex("Date")));
            sellSheetReport.setSNUM(cursor.getString(cursor.getColumnIndex("SNUM")));
            // Product columns exist only outside the pay and receipt views. Those views read
            // REFSNUM (Pay/Receipt only) and PType or RType instead.
            if (!tableName.equals("RptM_PayDetail_View")&&!tableName.equals("RptM_ReceiptDetail_View")&&!tableName.equals("RptM_PayPayDetail_View")&&!tableName.equals("RptM_ReceiptPayDetail_View")) {
                sellSheetReport.setProductName(cursor.getString(cursor.getColumnIndex("ProductName")));
                sellSheetReport.setQuantity(cursor.getDouble(cursor.getColumnIndex("Quantity")));
                sellSheetReport.setBUContact(cursor.getString(cursor.getColumnIndex("BUContact")));
                sellSheetReport.setRemark(cursor.getString(cursor.getColumnIndex("Remark")));
                sellSheetReport.setMerchantID(cursor.getLong(cursor.getColumnIndex("MerchantID")));
                sellSheetReport.setProductID(cursor.getLong(cursor.getColumnIndex("ProductID")));
            }else{
                if (tableName.equals("RptM_PayDetail_View")||tableName.equals("RptM_ReceiptDetail_View")) {
                    sellSheetReport.setREFSNUM(cursor.getString(cursor.getColumnIndex("REFSNUM")));
                }
                if ((tableName.equals("RptM_PayDetail_View")) || tableName.equals("RptM_PayPayDetail_View")) {
                    sellSheetReport.setPType(cursor.getString(cursor.getColumnIndex("PType")));
                } else if ((tableName.equals("RptM_ReceiptDetail_View")) || tableName.equals("RptM_ReceiptPayDetail_View")) {
                    sellSheetReport.setRType(cursor.getString(cursor.getColumnIndex("RType")));
                }
            }
            sellSheetReport.setBPartnerName(cursor.getString(cursor.getColumnIndex("BPartnerName")));
            sellSheetReport.setSID(cursor.getInt(cursor.getColumnIndex("SID")));
            // Sell rows also carry discount, cost and profit. Purchase rows carry only Amount in
            // addition to the shared columns.
            if (tableName.equals("RptM_SellDetail_View")) {
                sellSheetReport.setDiscount(cursor.getDouble(cursor.getColumnIndex("Discount")));
                sellSheetReport.setCost(cursor.getDouble(cursor.getColumnIndex("Cost")));
                sellSheetReport.setProfit(cursor.getDouble(cursor.getColumnIndex("Profit")));
                sellSheetReport.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));
                sellSheetReport.setMerchantID(cursor.getLong(cursor.getColumnIndex("MerchantID")));
                sellSheetReport.setProductID(cursor.getLong(cursor.getColumnIndex("ProductID")));
            }else if (tableName.equals("RptM_PurchaseDetail_View")) {
                sellSheetReport.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));
                sellSheetReport.setMerchantID(cursor.getLong(cursor.getColumnIndex("MerchantID")));
                sellSheetReport.setProductID(cursor.getLong(cursor.getColumnIndex("ProductID")));
            }
            sellSheetReport.setAMTAcc(cursor.getDouble(cursor.getColumnIndex("Acc")));
            sellSheetReport.setAMTAct(cursor.getDouble(cursor.getColumnIndex("Act")));
            sellSheetReport.setLSID(cursor.getInt(cursor.getColumnIndex("LSID")));
            sellSheetReport.setAct(cursor.getDouble(cursor.getColumnIndex("Acc")));
            list.add(sellSheetReport);
        }
        // Only sell and purchase sheets get item lists. Items are matched by SID or LSID alone,
        // with no SNUM condition: SID 0 with LSID 9 gives "LSID=9", and SID 12 gives "(SID=12 or
        // LSID=9)".
        if (tableName.equals("RptM_SellDetail_View")||tableName.equals("RptM_PurchaseDetail_View")) {
            for (SellSheetReport e:list) {
                String sell_Detail="select * from "+tableName+" where ";
                long sid=e.getSID();
                long Lsid=e.getLSID();
                if (sid==0) {
                    sell_Detail+="LSID="+Lsid;
                }else {
                    sell_Detail+="(SID="+sid+" or LSID="+Lsid+")";
                }
                Cursor cursor2=db.rawQuery(sell_Detail, null);
                List<SellSheetReportItem> items = new ArrayList<SellSheetReportItem>();
                while ((cursor2.moveToNext())){
                    SellSheetReportItem sellSheetReportItem=new SellSheetReportItem();
                    sellSheetReportItem.setStoreName(cursor2.getString(cursor2.getColumnIndex("StoreName")));
                    sellSheetReportItem.setBarcode(cursor2.getString(cursor2.getColumnIndex("Barcode")));
                    sellSheetReportItem.setProductName(cursor2.getString(cursor2.getColumnIndex("ProductName")));
                    sellSheetReportItem.setQuantity(cursor2.getDouble(cursor2.getColumnIndex("Quantity")));
                    sellSheetReportItem.setPrice(cursor2.getDouble(cursor2.getColumnIndex("Price")));
                    sellSheetReportItem.setAmountAcc(cursor2.getDouble(cursor2.getColumnIndex("Amount")));
                    sellSheetReportItem.setAmount(cursor2.getDouble(cursor2.getColumnIndex("Amount")));
                    sellSheetReportItem.setItemID(cursor2.getLong(cursor2.getColumnIndex("ItemID")));
                    sellSheetReportItem.setProductID(cursor2.getLong(cursor2.getColumnIndex("ProductID")));
                    items.add(sellSheetReportItem);
                }
                cursor2.close();
                e.setSheetItemViews(items);
            }
        }
        cursor.close();//采购 销售 付款详情  收款详情
        // The count runs after the list cursor is closed but before close(). Its result goes to
        // ReportDetails.pendingCount rather than into the returned list.
        Cursor cursor1 = db.rawQuery(countSql, null);

        while ((cursor1.moveToNext())){
            // countSql reuses initWhere's text, including its ORDER BY but not its LIMIT.
            ReportDetails.pendingCount =cursor1.getInt(cursor1.getColumnIndex("count"));
        }
        cursor1.close();//采购 销售 付款详情  收款详情
        super.close();
        return list;
    }

    /**
     * Sums whole-report totals for the summary line. Filters are copied into a new search so that
     * the caller's paging and dates are left untouched when initSql writes default dates. The page
     * is fixed at 1 with size 500, so only the first 500 grouped rows are counted. BussType and
     * store IDs are not copied.
     */
    public List<SalesIncome> getTotalData(ReportSalesSearch objReportSales,boolean isReportSales,boolean isKuaiJi,boolean isJinJian,boolean isChuJian,boolean isBusinessDetail,boolean isInventoryDetail)
    {
        ReportSalesSearch objReportSales2=new ReportSalesSearch();
        objReportSales2.MerchantID=objReportSales.MerchantID;
        objReportSales2.IsMerchant=objReportSales.IsMerchant;
        objReportSales2.BalanceIsNotZero=objReportSales.BalanceIsNotZero;
        objReportSales2.ViewType=objReportSales.ViewType;
        objReportSales2.DateFrom=objReportSales.DateFrom;
        objReportSales2.DateTo=objReportSales.DateTo;
        objReportSales2.ProductID=objReportSales.ProductID;
        objReportSales2.LProductID=objReportSales.LProductID;
        objReportSales2.BPartnerID=objReportSales.BPartnerID;
        objReportSales2.LBPartnerID=objReportSales.LBPartnerID;
        objReportSales2.CreatedBy=objReportSales.CreatedBy;
        objReportSales2.PageIndex=1;
        objReportSales2.PageSize=500;
        objReportSales2.Type=objReportSales.Type;
        String sql_str=initSql(objReportSales2,isReportSales,isKuaiJi,isJinJian,isChuJian,isBusinessDetail,isInventoryDetail);

        super.open2();
        Log.i("rows", "rows reportsales: "+sql_str);
        Cursor cursor=db.rawQuery(sql_str, null);
        List<SalesIncome>list = new ArrayList<SalesIncome>();
        double dTotalIncome=0.0,dTotalProfit=0.0,dTotalQuantity=0.0,dTotalAct=0.0,dTotalAcc=0.0,dTotalBalance=0.0;
        int i=0;
        while (cursor.moveToNext()){
            // KuaiJi rows add up Acc and Balance. Other reports add up Amount, Acc (stored as Act)
            // and Quantity. Sales also add Amount − Cost per row: rows 100/60 and 50/45 give a
            // profit of 45.
            if (isKuaiJi) {
                dTotalAcc+=cursor.getDouble(cursor.getColumnIndex("Acc"));
                dTotalBalance+=cursor.getDouble(cursor.getColumnIndex("Balance"));
            }else{
                dTotalIncome+=cursor.getDouble(cursor.getColumnIndex("Amount"));
                dTotalAct+=cursor.getDouble(cursor.getColumnIndex("Acc"));
                dTotalQuantity+=cursor.getDouble(cursor.getColumnIndex("Quantity"));
                if (isReportSales) {
                    dTotalProfit+=(cursor.getDouble(cursor.getColumnIndex("Amount"))-cursor.getDouble(cursor.getColumnIndex("Cost")));
                }
            }
            i++;
        }
        // The returned list always holds exactly one SalesIncome, even when the query returns no
        // rows, in which case every total is 0.
        SalesIncome rptSalesViews=new SalesIncome();
        rptSalesViews.setAmount(dTotalIncome);//销售额
        rptSalesViews.setQuantity(dTotalQuantity);//数量
        rptSalesViews.setProfit(dTotalProfit);//利润
        rptSalesViews.setAct(dTotalAct);
        // Setters called after add still reach the element, because the list holds the same
        // object.
        list.add(rptSalesViews);
        rptSalesViews.setAcc(dTotalAcc);
        rptSalesViews.setBalance(dTotalBalance);//财务余额
        // The row count is the number of grouped rows, capped by the 500-row page.
        rptSalesViews.setCount(i);//行数
        cursor.close();
        super.close();
        return list;
    }
}
