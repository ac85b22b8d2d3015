-- Local database of one merchant (the asset mcs.db; the server replacement builds its files from it too).
-- Tables follow the data classes (business/data, TableAnnotation/FieldAnnotation); L-ids are local keys.
-- Types: INTEGER, REAL, TEXT. Dates 'yyyy-MM-dd HH:mm:ss', SDAY 'yyyy-MM-dd'.

CREATE TABLE DictionaryCategory (
    DictID INTEGER PRIMARY KEY AUTOINCREMENT,
    DictName TEXT,
    TypeID INTEGER,
    Comments TEXT,
    Sort INTEGER,
    CreateTime TEXT,
    CreateUser TEXT,
    ModifiedTime TEXT,
    ModifiedUser TEXT
);
CREATE TABLE M2BPartner (
    LBPartnerID INTEGER PRIMARY KEY AUTOINCREMENT,
    UType TEXT,
    MerchantID INTEGER,
    Name TEXT,
    Contact TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    ModifiedBy TEXT,
    ModifiedOn TEXT,
    UCode TEXT,
    Fax TEXT,
    Phone TEXT,
    Mobile TEXT,
    QQ TEXT,
    Descr TEXT,
    Address TEXT,
    Status TEXT,
    IsValid TEXT,
    Email TEXT,
    Birthday TEXT,
    BPartnerID INTEGER
);
CREATE TABLE M2Product (
    LProductID INTEGER PRIMARY KEY AUTOINCREMENT,
    ProductID INTEGER,
    MerchantID INTEGER,
    Name TEXT,
    SKU TEXT,
    Barcode TEXT,
    Spec TEXT,
    Unit TEXT,
    PriceCost REAL,
    PriceSale REAL,
    PricePurchase REAL,
    Descr TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    Status TEXT,
    IsValid TEXT
);
CREATE TABLE M2ProductCategory (
    LCategoryID INTEGER PRIMARY KEY AUTOINCREMENT,
    IsValid TEXT,
    CategoryID INTEGER,
    LParentID INTEGER,
    Name TEXT,
    ParentID INTEGER,
    ImgPath TEXT,
    MerchantID INTEGER,
    Status TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DispOrder INTEGER
);
CREATE TABLE M2ProductMapCategory (
    _ID INTEGER PRIMARY KEY AUTOINCREMENT,
    CategoryID INTEGER,
    LCategoryID INTEGER,
    LProductID INTEGER,
    ProductID INTEGER,
    IsValid TEXT
);
CREATE TABLE M2Store (
    LStoreID INTEGER PRIMARY KEY AUTOINCREMENT,
    MerchantID INTEGER,
    StoreID INTEGER,
    StoreCode TEXT,
    Name TEXT,
    Descr TEXT,
    Address TEXT,
    Status TEXT,
    Phone TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsValid TEXT,
    DInStore TEXT,
    DOutStore TEXT
);
CREATE TABLE MFPaySheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    SID INTEGER,
    MerchantID INTEGER,
    SNUM TEXT,
    BPartnerID INTEGER,
    BUContact TEXT,
    BUMobile TEXT,
    REFSNUM TEXT,
    Status TEXT,
    SDAY TEXT,
    PType TEXT,
    LBPartnerID INTEGER,
    Remark TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsValid TEXT,
    IsTpl INTEGER
);
CREATE TABLE MFPaySheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    SID INTEGER,
    LSID INTEGER,
    PayTypeID INTEGER,
    LPayTypeID INTEGER,
    REFSNUM TEXT,
    AMTAct REAL,
    AMTAcc REAL
);
CREATE TABLE MFReceiptSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    BPartnerID INTEGER,
    LBPartnerID INTEGER,
    SID INTEGER,
    MerchantID INTEGER,
    SNUM TEXT,
    SDAY TEXT,
    Remark TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    Status TEXT,
    IsTpl INTEGER,
    IsValid TEXT,
    RType TEXT,
    BUContact TEXT,
    BUMobile TEXT,
    REFSNUM TEXT
);
CREATE TABLE MFReceiptSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    SID INTEGER,
    LSID INTEGER,
    PayTypeID INTEGER,
    LPayTypeID INTEGER,
    REFSNUM TEXT,
    AMTAct REAL,
    AMTAcc REAL
);
CREATE TABLE MPReturnSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    SID INTEGER,
    BPartnerID INTEGER,
    LBPartnerID INTEGER,
    MerchantID INTEGER,
    SNUM TEXT,
    SDAY TEXT,
    BUContact TEXT,
    BUMobile TEXT,
    AMTAcc REAL,
    AMTAct REAL,
    Remark TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    Status TEXT,
    IsTpl INTEGER,
    IsValid TEXT
);
CREATE TABLE MPReturnSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    SID INTEGER,
    StoreID INTEGER,
    ProductID INTEGER,
    LSID INTEGER,
    LStoreID INTEGER,
    LProductID INTEGER,
    Price REAL,
    Quantity REAL
);
CREATE TABLE MPurchaseSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    SID INTEGER,
    BPartnerID INTEGER,
    LBPartnerID INTEGER,
    MerchantID INTEGER,
    SNUM TEXT,
    SDAY TEXT,
    BUContact TEXT,
    BUMobile TEXT,
    AMTAcc REAL,
    AMTAct REAL,
    Remark TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    Status TEXT,
    IsTpl INTEGER,
    IsValid TEXT
);
CREATE TABLE MPurchaseSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    SID INTEGER,
    StoreID INTEGER,
    ProductID INTEGER,
    LSID INTEGER,
    LStoreID INTEGER,
    LProductID INTEGER,
    Price REAL,
    Quantity REAL
);
CREATE TABLE MSReturnSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    SID INTEGER,
    SNUM TEXT,
    SDAY TEXT,
    BPartnerID INTEGER,
    BUContact TEXT,
    BUMobile TEXT,
    LBPartnerID INTEGER,
    Remark TEXT,
    MerchantID INTEGER,
    Status TEXT,
    AMTAct REAL,
    AMTAcc REAL,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsValid TEXT,
    IsTpl INTEGER
);
CREATE TABLE MSReturnSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    LSID INTEGER,
    LProductID INTEGER,
    StoreID INTEGER,
    LStoreID INTEGER,
    ProductID INTEGER,
    Price REAL,
    Quantity REAL,
    SID INTEGER
);
CREATE TABLE MSellSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    SID INTEGER,
    SNUM TEXT,
    SDAY TEXT,
    BPartnerID INTEGER,
    BUContact TEXT,
    BUMobile TEXT,
    LBPartnerID INTEGER,
    Remark TEXT,
    MerchantID INTEGER,
    Status TEXT,
    AMTAct REAL,
    AMTAcc REAL,
    Discount REAL,
    DiscountPer REAL,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsValid TEXT,
    IsTpl INTEGER
);
CREATE TABLE MSellSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    LSID INTEGER,
    LProductID INTEGER,
    StoreID INTEGER,
    LStoreID INTEGER,
    ProductID INTEGER,
    Price REAL,
    Quantity REAL,
    Discount REAL,
    DiscountPer REAL,
    Amount REAL,
    PriceCost REAL,
    SID INTEGER
);
CREATE TABLE MStockCheckSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    SID INTEGER,
    SNUM TEXT,
    SDAY TEXT,
    Remark TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    Status TEXT,
    IsValid TEXT,
    IsTpl INTEGER,
    StoreID INTEGER,
    LStoreID INTEGER,
    MerchantID INTEGER
);
CREATE TABLE MStockCheckSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    SID INTEGER,
    ItemID INTEGER,
    LSID INTEGER,
    ProductID INTEGER,
    LProductID INTEGER,
    Price REAL,
    QuantityAct REAL,
    QuantityAcc REAL,
    CType TEXT
);
CREATE TABLE MStockInSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    SID INTEGER,
    SNUM TEXT,
    SDAY TEXT,
    InType TEXT,
    MerchantID INTEGER,
    StoreID INTEGER,
    LStoreID INTEGER,
    Remark TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    Status TEXT,
    REFSNUM TEXT,
    IsTpl INTEGER,
    IsValid TEXT
);
CREATE TABLE MStockInSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    SID INTEGER,
    LSID INTEGER,
    ProductID INTEGER,
    LProductID INTEGER,
    Price REAL,
    Quantity REAL
);
CREATE TABLE MStockOutSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    IsTpl INTEGER,
    IsValid TEXT,
    LStoreID INTEGER,
    MerchantID INTEGER,
    ModifiedBy TEXT,
    ModifiedOn TEXT,
    OutType TEXT,
    REFSNUM TEXT,
    Remark TEXT,
    SDAY TEXT,
    SID INTEGER,
    SNUM TEXT,
    Status TEXT,
    StoreID INTEGER
);
CREATE TABLE MStockOutSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    LProductID INTEGER,
    LSID INTEGER,
    Price REAL,
    ProductID INTEGER,
    Quantity REAL,
    SID INTEGER
);
CREATE TABLE MStockTransferSheet (
    LSID INTEGER PRIMARY KEY AUTOINCREMENT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    FromStoreID INTEGER,
    IsTpl INTEGER,
    IsValid TEXT,
    LFromStoreID INTEGER,
    LToStoreID INTEGER,
    MerchantID INTEGER,
    ModifiedBy TEXT,
    ModifiedOn TEXT,
    Remark TEXT,
    SDAY TEXT,
    SID INTEGER,
    SNUM TEXT,
    Status TEXT,
    ToStoreID INTEGER
);
CREATE TABLE MStockTransferSheetItem (
    LItemID INTEGER PRIMARY KEY AUTOINCREMENT,
    ItemID INTEGER,
    LProductID INTEGER,
    LSID INTEGER,
    Price REAL,
    ProductID INTEGER,
    Quantity REAL,
    SID INTEGER
);
CREATE TABLE PayType (
    LPayTypeID INTEGER PRIMARY KEY AUTOINCREMENT,
    Comments TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    IsValid TEXT,
    MerchantID INTEGER,
    ModifiedBy TEXT,
    ModifiedOn TEXT,
    Name TEXT,
    PayTypeID INTEGER,
    Sort INTEGER,
    Status TEXT
);
CREATE TABLE SyncLog (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    LastSyncTime TEXT,
    MerchantID INTEGER,
    UserID INTEGER,
    IsFirstSync TEXT
);
CREATE TABLE SyncOperationLog (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    TableName TEXT,
    PrimaryKey INTEGER,
    Operation TEXT,
    DataJson TEXT,
    CreateTime TEXT,
    UserID INTEGER,
    ForeignColumnInfos TEXT,
    NeedHandle TEXT,
    Url TEXT
);
CREATE TABLE UMRole (
    LRoleID INTEGER PRIMARY KEY AUTOINCREMENT,
    MerchantID INTEGER,
    RoleID INTEGER,
    RoleName TEXT,
    ModifiedOn TEXT,
    IsValid TEXT
);
CREATE TABLE UMRolePermission (
    _ID INTEGER PRIMARY KEY AUTOINCREMENT,
    LRoleID INTEGER,
    ModuleID INTEGER,
    OperatorID INTEGER,
    RoleID INTEGER,
    MerchantID INTEGER,
    IsValid TEXT
);
CREATE TABLE UMStaff (
    LStaffID INTEGER PRIMARY KEY AUTOINCREMENT,
    MerchantID INTEGER,
    Remark TEXT,
    StaffName TEXT,
    StaffID INTEGER,
    StaffNum TEXT,
    UserID INTEGER
);
CREATE TABLE UMUserMapAPI (
    _ID INTEGER PRIMARY KEY AUTOINCREMENT,
    LUserID INTEGER,
    UserID INTEGER,
    APPID INTEGER,
    IsValid TEXT,
    IsBinding INTEGER
);
CREATE TABLE UMUserMapRole (
    _ID INTEGER PRIMARY KEY AUTOINCREMENT,
    LRoleID INTEGER,
    RoleID INTEGER,
    UserID INTEGER,
    IsValid TEXT
);
CREATE TABLE UMUserMapStore (
    _ID INTEGER PRIMARY KEY AUTOINCREMENT,
    LStoreID INTEGER,
    StoreID INTEGER,
    UserID INTEGER,
    IsValid TEXT
);
CREATE TABLE UMerchant (
    LMerchantID INTEGER PRIMARY KEY AUTOINCREMENT,
    MerchantID INTEGER,
    Name TEXT,
    UserID INTEGER,
    Phone TEXT,
    Address TEXT,
    MStatus TEXT,
    MStock TEXT,
    CMSales INTEGER,
    CMPurchase INTEGER,
    CM2Store INTEGER,
    CM2Product INTEGER,
    MNum TEXT
);
CREATE TABLE UModule (
    LModuleID INTEGER PRIMARY KEY AUTOINCREMENT,
    ModuleID INTEGER,
    ParentID INTEGER,
    Name TEXT,
    Url TEXT,
    DispOrder INTEGER,
    MType TEXT,
    MTo TEXT,
    MStatus TEXT
);
CREATE TABLE UOperator (
    LOperatorID INTEGER PRIMARY KEY AUTOINCREMENT,
    OperatorID INTEGER,
    FnName TEXT,
    FnCode TEXT
);
CREATE TABLE UPassport (
    LUserID INTEGER PRIMARY KEY AUTOINCREMENT,
    UserID INTEGER,
    Account TEXT,
    Password TEXT,
    Mobile TEXT,
    Email TEXT,
    PStatus TEXT,
    CreatedOn TEXT,
    IsMerchant INTEGER
);
CREATE TABLE synchro (
    _ID INTEGER PRIMARY KEY AUTOINCREMENT,
    lID INTEGER,
    operator TEXT,
    MerchantID INTEGER,
    tableName TEXT,
    data TEXT,
    url TEXT
);
CREATE TABLE M2ProductImg (
    LImgID INTEGER PRIMARY KEY AUTOINCREMENT,
    ImgID INTEGER,
    LProductID INTEGER,
    ProductID INTEGER,
    ImgPath TEXT,
    ModifiedOn TEXT,
    MerchantID INTEGER,
    Status TEXT,
    IsValid TEXT
);
CREATE TABLE UMerchantMapDictionary (
    MerchantID INTEGER,
    DictID INTEGER
);

-- Menu modules (UModule, MTo='M'): groups have ParentID 0; each module's Name is the text of its menu
-- entry (loader.MenuRegistry), which the main menu matches.
INSERT INTO UModule (ModuleID, ParentID, Name, Url, DispOrder, MType, MTo, MStatus) VALUES
    (1, 0, '基础信息', '', 1, 'M', 'M', 'Y'),
    (2, 0, '采购销售', '', 2, 'M', 'M', 'Y'),
    (3, 0, '库存管理', '', 3, 'M', 'M', 'Y'),
    (4, 0, '统计报表', '', 4, 'M', 'M', 'Y'),
    (5, 0, '系统设置', '', 5, 'M', 'M', 'Y'),
    (1200, 1, '产品目录', '', 1, 'M', 'M', 'Y'),
    (1201, 1, '快捷目录', '', 2, 'M', 'M', 'Y'),
    (1202, 1, '商品类别', '', 3, 'M', 'M', 'Y'),
    (1203, 1, '客户资料', '', 4, 'M', 'M', 'Y'),
    (1204, 1, '仓库资料', '', 5, 'M', 'M', 'Y'),
    (1241, 1, '开支项目', '', 6, 'M', 'M', 'Y'),
    (1205, 2, '采购订单', '', 1, 'M', 'M', 'Y'),
    (1206, 2, '采购退货', '', 2, 'M', 'M', 'Y'),
    (1207, 2, '付款', '', 3, 'M', 'M', 'Y'),
    (1208, 2, '销售订单', '', 4, 'M', 'M', 'Y'),
    (1209, 2, '销售退货', '', 5, 'M', 'M', 'Y'),
    (1210, 2, '收款', '', 6, 'M', 'M', 'Y'),
    (1239, 2, '扫描出货', '', 7, 'M', 'M', 'Y'),
    (1240, 2, '扫描入货', '', 8, 'M', 'M', 'Y'),
    (1238, 2, '快速采购', '', 9, 'M', 'M', 'Y'),
    (1237, 2, '快速销售', '', 10, 'M', 'M', 'Y'),
    (1211, 3, '盘点', '', 1, 'M', 'M', 'Y'),
    (1212, 3, '调拨', '', 2, 'M', 'M', 'Y'),
    (1213, 3, '库存', '', 3, 'M', 'M', 'Y'),
    (1235, 3, '入库单', '', 4, 'M', 'M', 'Y'),
    (1236, 3, '出库单', '', 5, 'M', 'M', 'Y'),
    (1300, 3, '库存预警', '', 6, 'M', 'M', 'Y'),
    (1214, 4, '销售统计', '', 1, 'M', 'M', 'Y'),
    (1215, 4, '客户销售排行', '', 2, 'M', 'M', 'Y'),
    (1216, 4, '商品销售排行', '', 3, 'M', 'M', 'Y'),
    (1217, 4, '采购统计', '', 4, 'M', 'M', 'Y'),
    (1218, 4, '应收统计', '', 5, 'M', 'M', 'Y'),
    (1219, 4, '应付统计', '', 6, 'M', 'M', 'Y'),
    (1220, 4, '交易明细', '', 7, 'M', 'M', 'Y'),
    (1299, 4, '库存异动', '', 8, 'M', 'M', 'Y'),
    (201314, 4, '每日报表', '', 9, 'M', 'M', 'Y'),
    (1222, 5, '选项设置', '', 1, 'M', 'M', 'Y'),
    (1221, 5, '我的信息', '', 2, 'M', 'M', 'Y');

-- Industries offered at sign-up (TypeID 1) and their local copy (TypeID 4).
INSERT INTO DictionaryCategory (DictName, TypeID, Sort) VALUES
    ('服装鞋帽', 1, 1), ('食品饮料', 1, 2), ('数码家电', 1, 3), ('日用百货', 1, 4), ('其他', 1, 5),
    ('服装鞋帽', 4, 1), ('食品饮料', 4, 2), ('数码家电', 4, 3), ('日用百货', 4, 4), ('其他', 4, 5);

-- A sheet voided (IsValid 'N') or removed voids the stock and pay/receipt sheets that its save made
-- (REFSNUM = its SNUM), on the phone and in the server replacement's data. Each body stays on one
-- line (the server replacement splits this file at ';' + line end).
CREATE TRIGGER MPurchaseSheet_Void AFTER UPDATE OF IsValid ON MPurchaseSheet WHEN new.IsValid = 'N' BEGIN
    UPDATE MStockInSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; UPDATE MFPaySheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; END;
CREATE TRIGGER MPurchaseSheet_Remove AFTER DELETE ON MPurchaseSheet BEGIN
    UPDATE MStockInSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; UPDATE MFPaySheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; END;
CREATE TRIGGER MSReturnSheet_Void AFTER UPDATE OF IsValid ON MSReturnSheet WHEN new.IsValid = 'N' BEGIN
    UPDATE MStockInSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; UPDATE MFPaySheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; END;
CREATE TRIGGER MSReturnSheet_Remove AFTER DELETE ON MSReturnSheet BEGIN
    UPDATE MStockInSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; UPDATE MFPaySheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; END;
CREATE TRIGGER MSellSheet_Void AFTER UPDATE OF IsValid ON MSellSheet WHEN new.IsValid = 'N' BEGIN
    UPDATE MStockOutSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; UPDATE MFReceiptSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; END;
CREATE TRIGGER MSellSheet_Remove AFTER DELETE ON MSellSheet BEGIN
    UPDATE MStockOutSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; UPDATE MFReceiptSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; END;
CREATE TRIGGER MPReturnSheet_Void AFTER UPDATE OF IsValid ON MPReturnSheet WHEN new.IsValid = 'N' BEGIN
    UPDATE MStockOutSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; UPDATE MFReceiptSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; END;
CREATE TRIGGER MPReturnSheet_Remove AFTER DELETE ON MPReturnSheet BEGIN
    UPDATE MStockOutSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; UPDATE MFReceiptSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; END;
CREATE TRIGGER MStockCheckSheet_Void AFTER UPDATE OF IsValid ON MStockCheckSheet WHEN new.IsValid = 'N' BEGIN
    UPDATE MStockInSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; UPDATE MStockOutSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; END;
CREATE TRIGGER MStockCheckSheet_Remove AFTER DELETE ON MStockCheckSheet BEGIN
    UPDATE MStockInSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; UPDATE MStockOutSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; END;
CREATE TRIGGER MStockTransferSheet_Void AFTER UPDATE OF IsValid ON MStockTransferSheet WHEN new.IsValid = 'N' BEGIN
    UPDATE MStockInSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; UPDATE MStockOutSheet SET IsValid = 'N' WHERE REFSNUM = new.SNUM; END;
CREATE TRIGGER MStockTransferSheet_Remove AFTER DELETE ON MStockTransferSheet BEGIN
    UPDATE MStockInSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; UPDATE MStockOutSheet SET IsValid = 'N' WHERE REFSNUM = old.SNUM; END;

-- ============================================================================================
-- Views read by the code (business/database, report/, myactivity/DailyReport, notification/).
-- Conventions:
--  * A sheet with IsValid 'N' is deleted; NULL IsValid counts as valid (the stock sheets that
--    MStockCheckSheetDB derives leave it unset). Item and report views leave deleted sheets out.
--  * Items join their header by LSID, products by LProductID, stores by LStoreID and partners
--    by LBPartnerID. SID is the header's server id, so "SID=x or LSID=y" finds one sheet.
--  * Address and Phone on item views are the store's (the return screens read them as
--    StoreAddress); BUContact and BUMobile are the partner contact kept on the sheet.
--  * Date = SDAY (yyyy-MM-dd), YearMonth = yyyy-MM.
--  * Id columns the code compares with quoted text ('1', bound String args) stay plain column
--    references so that they keep INTEGER affinity.
-- ============================================================================================

-- Products with their category: the latest valid mapping row of each product, and only a
-- category that is not deleted (CategoryID IS NULL = product without category).
CREATE VIEW M2ProductCategoryView AS
SELECT p.LProductID, p.ProductID, p.MerchantID, p.Name, p.SKU, p.Barcode, p.Spec, p.Unit,
       p.PriceCost, p.PriceSale, p.PricePurchase, p.Descr, p.Status, p.IsValid,
       p.CreatedOn, p.CreatedBy, p.ModifiedOn, p.ModifiedBy,
       c.CategoryID, c.LCategoryID, c.Name AS CategoryName
FROM M2Product p
LEFT JOIN (SELECT LProductID, max(_ID) AS MapID FROM M2ProductMapCategory
           WHERE ifnull(IsValid, 'Y') <> 'N' GROUP BY LProductID) lm ON lm.LProductID = p.LProductID
LEFT JOIN M2ProductMapCategory mc ON mc._ID = lm.MapID
LEFT JOIN M2ProductCategory c ON c.LCategoryID = mc.LCategoryID AND ifnull(c.IsValid, 'Y') <> 'N';

-- Stock: one row per store x product of the same merchant (deleted stores and products left
-- out). QtyIN/QtyOut are the stock-in/stock-out item quantities of valid sheets of that store;
-- Price is the stock value Qty * PriceCost.
CREATE VIEW M2InventoryView AS
SELECT p.MerchantID, s.StoreID, s.LStoreID, s.StoreCode, s.Name AS StoreName,
       p.ProductID, p.LProductID, p.Name, p.SKU, p.Barcode, p.Spec, p.Unit, p.Descr, p.Status,
       p.PriceCost, p.PriceSale, p.PricePurchase,
       ifnull(q.QtyIN, 0) AS QtyIN, ifnull(q.QtyOut, 0) AS QtyOut,
       ifnull(q.QtyIN, 0) - ifnull(q.QtyOut, 0) AS Qty,
       (ifnull(q.QtyIN, 0) - ifnull(q.QtyOut, 0)) * ifnull(p.PriceCost, 0) AS Price
FROM M2Store s
JOIN M2Product p ON p.MerchantID = s.MerchantID
LEFT JOIN (SELECT LStoreID, LProductID, sum(QtyIN) AS QtyIN, sum(QtyOut) AS QtyOut
           FROM (SELECT h.LStoreID, i.LProductID, ifnull(i.Quantity, 0) AS QtyIN, 0 AS QtyOut
                 FROM MStockInSheetItem i JOIN MStockInSheet h ON h.LSID = i.LSID
                 WHERE ifnull(h.IsValid, 'Y') <> 'N'
                 UNION ALL
                 SELECT h.LStoreID, i.LProductID, 0, ifnull(i.Quantity, 0)
                 FROM MStockOutSheetItem i JOIN MStockOutSheet h ON h.LSID = i.LSID
                 WHERE ifnull(h.IsValid, 'Y') <> 'N')
           GROUP BY LStoreID, LProductID) q ON q.LStoreID = s.LStoreID AND q.LProductID = p.LProductID
WHERE ifnull(s.IsValid, 'Y') <> 'N' AND ifnull(p.IsValid, 'Y') <> 'N';

-- Products with category and Qty = stock over all stores (the sum of M2InventoryView).
CREATE VIEW M2ProductView AS
SELECT pc.*, ifnull(t.Qty, 0) AS Qty
FROM M2ProductCategoryView pc
LEFT JOIN (SELECT LProductID, sum(Qty) AS Qty FROM M2InventoryView GROUP BY LProductID) t
       ON t.LProductID = pc.LProductID;

-- --------------------------------------------------------------------------------------------
-- Sheet items
-- --------------------------------------------------------------------------------------------

-- Sale items. Amount and PriceCost are stored on the item (cost at the time of sale); the
-- product's values stand in where they are missing.
CREATE VIEW MSellSheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.Status, h.Remark,
       h.CreatedOn, h.CreatedBy, h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName,
       h.BUContact, h.BUMobile, h.AMTAcc, h.AMTAct,
       i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       p.PriceSale, p.PricePurchase, ifnull(i.PriceCost, p.PriceCost) AS PriceCost,
       i.StoreID, i.LStoreID, st.StoreCode, st.Name AS StoreName, st.Address AS StoreAddress,
       st.Address, st.Phone,
       i.Price, i.Quantity, i.Discount, i.DiscountPer,
       ifnull(i.Amount, i.Price * i.Quantity) AS Amount
FROM MSellSheetItem i
JOIN MSellSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Purchase-return items (the header joined to each item; also summed by the daily report).
-- AmountAcc = Amount = Price * Quantity; PriceCost is the product's current cost.
CREATE VIEW MPReturnSheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.Status, h.Remark,
       h.CreatedOn, h.CreatedBy, h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName,
       h.BUContact, h.BUMobile, h.AMTAcc, h.AMTAct,
       i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       p.PriceCost, p.PricePurchase, p.PriceSale,
       i.StoreID, i.LStoreID, st.StoreCode, st.Name AS StoreName, st.Address AS StoreAddress,
       st.Address, st.Phone,
       i.Price, i.Quantity, i.Price * i.Quantity AS AmountAcc, i.Price * i.Quantity AS Amount
FROM MPReturnSheetItem i
JOIN MPReturnSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Sales-return items, same shape as MPReturnSheetItemView.
CREATE VIEW MSReturnSheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.Status, h.Remark,
       h.CreatedOn, h.CreatedBy, h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName,
       h.BUContact, h.BUMobile, h.AMTAcc, h.AMTAct,
       i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       p.PriceCost, p.PricePurchase, p.PriceSale,
       i.StoreID, i.LStoreID, st.StoreCode, st.Name AS StoreName, st.Address AS StoreAddress,
       st.Address, st.Phone,
       i.Price, i.Quantity, i.Price * i.Quantity AS AmountAcc, i.Price * i.Quantity AS Amount
FROM MSReturnSheetItem i
JOIN MSReturnSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Stock-in items; the store is the header's.
CREATE VIEW MStockInSheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.InType, h.REFSNUM,
       h.Status, h.Remark, h.CreatedOn, h.CreatedBy,
       h.StoreID, h.LStoreID, st.StoreCode, st.Name AS StoreName,
       i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       p.PriceCost, p.PriceSale, p.PricePurchase,
       i.Price, i.Quantity, i.Price * i.Quantity AS Amount
FROM MStockInSheetItem i
JOIN MStockInSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = h.LStoreID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Stock-out items; the store is the header's.
CREATE VIEW MStockOutSheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.OutType, h.REFSNUM,
       h.Status, h.Remark, h.CreatedOn, h.CreatedBy,
       h.StoreID, h.LStoreID, st.StoreCode, st.Name AS StoreName,
       i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       p.PriceCost, p.PriceSale, p.PricePurchase,
       i.Price, i.Quantity, i.Price * i.Quantity AS Amount
FROM MStockOutSheetItem i
JOIN MStockOutSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = h.LStoreID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Transfer items with the source and target store of the header.
CREATE VIEW MStockTransferSheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.Status, h.Remark,
       h.CreatedOn, h.CreatedBy,
       h.FromStoreID, h.LFromStoreID, fs.Name AS FromStoreName,
       h.ToStoreID, h.LToStoreID, ts.Name AS ToStoreName,
       i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       p.PriceCost, p.PriceSale, p.PricePurchase,
       i.Price, i.Quantity, i.Price * i.Quantity AS Amount
FROM MStockTransferSheetItem i
JOIN MStockTransferSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store fs ON fs.LStoreID = h.LFromStoreID
LEFT JOIN M2Store ts ON ts.LStoreID = h.LToStoreID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Stock-check items. DIFF = counted - book quantity; CType P = gain (DIFF >= 0), L = loss.
-- PriceCost is the cost the check stored on the item (the product's cost where it is 0/NULL).
CREATE VIEW MStockCheckSheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.Status, h.Remark,
       h.CreatedOn, h.CreatedBy,
       h.StoreID, h.LStoreID, st.StoreCode, st.Name AS StoreName,
       i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       CASE WHEN ifnull(i.Price, 0) <> 0 THEN i.Price ELSE p.PriceCost END AS PriceCost,
       i.Price, i.QuantityAcc, i.QuantityAct,
       ifnull(i.QuantityAct, 0) - ifnull(i.QuantityAcc, 0) AS DIFF,
       i.CType,
       CASE i.CType WHEN 'P' THEN '盘盈' WHEN 'L' THEN '盘亏' ELSE '' END AS CTypeName
FROM MStockCheckSheetItem i
JOIN MStockCheckSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = h.LStoreID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Pay-sheet items. Price is the sheet total (sum of item AMTAct; the history list shows it as
-- the sheet amount), Unpaid = AMTAcc - AMTAct of the item.
CREATE VIEW MFPaySheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.PType, h.Status,
       h.Remark, h.CreatedOn, h.CreatedBy, h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName,
       h.BUContact, h.BUMobile,
       i.PayTypeID, i.LPayTypeID, pt.Name AS PayTypeName, i.REFSNUM, i.AMTAcc, i.AMTAct,
       ifnull(i.AMTAcc, 0) - ifnull(i.AMTAct, 0) AS Unpaid,
       ifnull(t.Price, 0) AS Price
FROM MFPaySheetItem i
JOIN MFPaySheet h ON h.LSID = i.LSID
LEFT JOIN (SELECT LSID, sum(AMTAct) AS Price FROM MFPaySheetItem GROUP BY LSID) t ON t.LSID = i.LSID
LEFT JOIN PayType pt ON pt.LPayTypeID = i.LPayTypeID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Receipt-sheet items, same shape as MFPaySheetItemView.
CREATE VIEW MFReceiptSheetItemView AS
SELECT i.LItemID, i.ItemID, h.SID, i.LSID, h.SNUM, h.SDAY, h.MerchantID, h.RType, h.Status,
       h.Remark, h.CreatedOn, h.CreatedBy, h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName,
       h.BUContact, h.BUMobile,
       i.PayTypeID, i.LPayTypeID, pt.Name AS PayTypeName, i.REFSNUM, i.AMTAcc, i.AMTAct,
       ifnull(i.AMTAcc, 0) - ifnull(i.AMTAct, 0) AS Unpaid,
       ifnull(t.Price, 0) AS Price
FROM MFReceiptSheetItem i
JOIN MFReceiptSheet h ON h.LSID = i.LSID
LEFT JOIN (SELECT LSID, sum(AMTAct) AS Price FROM MFReceiptSheetItem GROUP BY LSID) t ON t.LSID = i.LSID
LEFT JOIN PayType pt ON pt.LPayTypeID = i.LPayTypeID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- --------------------------------------------------------------------------------------------
-- Payables and receivables per sheet
-- --------------------------------------------------------------------------------------------

-- Paid so far per purchase sheet (one row per sheet, joined by SNUM in ReportDB): the amount
-- paid with the purchase (its AMTAct) plus later pay-sheet items whose REFSNUM is its SNUM.
-- The pay sheet of type P that the purchase itself creates repeats that AMTAct, so it is not
-- added again.
CREATE VIEW MPurchasePaySheetView AS
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, ifnull(h.AMTAct, 0) AS AMTAct,
       ifnull(pp.Act, 0) AS PaidLater, ifnull(h.AMTAct, 0) + ifnull(pp.Act, 0) AS Act
FROM MPurchaseSheet h
LEFT JOIN (SELECT s.MerchantID, i.REFSNUM, sum(i.AMTAct) AS Act
           FROM MFPaySheetItem i JOIN MFPaySheet s ON s.LSID = i.LSID
           WHERE ifnull(s.IsValid, 'Y') <> 'N' AND ifnull(s.PType, '') <> 'P'
           GROUP BY s.MerchantID, i.REFSNUM) pp ON pp.MerchantID = h.MerchantID AND pp.REFSNUM = h.SNUM;

-- Received so far per sale sheet: its AMTAct plus later receipt items with REFSNUM = its SNUM
-- (the receipt of type S made by the sale itself is not added again).
CREATE VIEW M2SellReceiptSheetView AS
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, ifnull(h.AMTAct, 0) AS AMTAct,
       ifnull(rr.Act, 0) AS PaidLater, ifnull(h.AMTAct, 0) + ifnull(rr.Act, 0) AS Act
FROM MSellSheet h
LEFT JOIN (SELECT s.MerchantID, i.REFSNUM, sum(i.AMTAct) AS Act
           FROM MFReceiptSheetItem i JOIN MFReceiptSheet s ON s.LSID = i.LSID
           WHERE ifnull(s.IsValid, 'Y') <> 'N' AND ifnull(s.RType, '') <> 'S'
           GROUP BY s.MerchantID, i.REFSNUM) rr ON rr.MerchantID = h.MerchantID AND rr.REFSNUM = h.SNUM;

-- Payable per purchase sheet (PurchaseList): AMTAddUp = paid so far, AMTRemain = AMTAcc - AMTAddUp.
-- Every sheet is listed; the code filters IsValid='Y' (NULL shown as 'Y').
CREATE VIEW MPurchaseSheetView AS
SELECT h.LSID, h.SID, h.SNUM, h.SDAY, h.MerchantID, h.BPartnerID, h.LBPartnerID,
       b.Name AS BPartnerName, h.BUContact, h.BUMobile, h.Remark, h.Status,
       ifnull(h.IsValid, 'Y') AS IsValid, h.IsTpl,
       h.CreatedOn, h.CreatedBy, h.ModifiedOn, h.ModifiedBy,
       ifnull(h.AMTAcc, 0) AS AMTAcc, ifnull(h.AMTAct, 0) AS AMTAct,
       pp.Act AS AMTAddUp, ifnull(h.AMTAcc, 0) - pp.Act AS AMTRemain
FROM MPurchaseSheet h
JOIN MPurchasePaySheetView pp ON pp.LSID = h.LSID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID;

-- Receivable per sale sheet, as MPurchaseSheetView. AMTAcc is the amount due after the discount
-- (the sale screen writes the discounted total), so Discount is only shown, not subtracted.
CREATE VIEW MSellSheetView AS
SELECT h.LSID, h.SID, h.SNUM, h.SDAY, h.MerchantID, h.BPartnerID, h.LBPartnerID,
       b.Name AS BPartnerName, h.BUContact, h.BUMobile, h.Remark, h.Status,
       ifnull(h.IsValid, 'Y') AS IsValid, h.IsTpl,
       h.CreatedOn, h.CreatedBy, h.ModifiedOn, h.ModifiedBy,
       ifnull(h.AMTAcc, 0) AS AMTAcc, ifnull(h.AMTAct, 0) AS AMTAct,
       ifnull(h.Discount, 0) AS Discount, h.DiscountPer,
       rr.Act AS AMTAddUp, ifnull(h.AMTAcc, 0) - rr.Act AS AMTRemain
FROM MSellSheet h
JOIN M2SellReceiptSheetView rr ON rr.LSID = h.LSID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID;

-- --------------------------------------------------------------------------------------------
-- Reports (ReportDB, ProductDB daily sums, myactivity/DailyReport, notification/)
-- --------------------------------------------------------------------------------------------

-- One row per sale item. Acc/Act/Discount are the sheet's; Cost = item cost * Quantity,
-- Profit = Amount - Cost.
CREATE VIEW RptM_SellDetail_View AS
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10) AS Date, substr(h.SDAY, 1, 7) AS YearMonth,
       h.CreatedOn, h.CreatedBy, h.Status, h.Remark,
       h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName, h.BUContact, h.BUMobile,
       i.LItemID, i.ItemID, i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       i.StoreID, i.LStoreID, st.Name AS StoreName, st.Address, st.Phone,
       i.Price, i.Quantity,
       ifnull(i.Amount, i.Price * i.Quantity) AS Amount,
       ifnull(i.PriceCost, p.PriceCost) * i.Quantity AS Cost,
       ifnull(i.Amount, i.Price * i.Quantity) - ifnull(i.PriceCost, p.PriceCost) * i.Quantity AS Profit,
       h.Discount, h.AMTAcc AS Acc, h.AMTAct AS Act
FROM MSellSheetItem i
JOIN MSellSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- One row per purchase item (MPurchaseSheetDB also loads purchase items from it).
CREATE VIEW RptM_PurchaseDetail_View AS
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10) AS Date, substr(h.SDAY, 1, 7) AS YearMonth,
       h.CreatedOn, h.CreatedBy, h.Status, h.Remark,
       h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName, h.BUContact, h.BUMobile,
       i.LItemID, i.ItemID, i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       p.PriceCost, p.PriceSale, p.PricePurchase,
       i.StoreID, i.LStoreID, st.Name AS StoreName, st.Address, st.Phone,
       i.Price, i.Quantity, i.Price * i.Quantity AS Amount,
       h.AMTAcc AS Acc, h.AMTAct AS Act
FROM MPurchaseSheetItem i
JOIN MPurchaseSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- One row per pay sheet. Acc = amount payable, Act = amount paid, Balance = Acc - Act still
-- owed. A manual pay sheet (PType H) pays off earlier purchases (its items repeat the amount in
-- AMTAcc), so it owes nothing new: Acc 0 and a negative Balance that settles the earlier debt
-- when a partner's rows are summed.
CREATE VIEW RptM_PayDetail_View AS
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10) AS Date, substr(h.SDAY, 1, 7) AS YearMonth,
       h.REFSNUM, h.PType, h.Status, h.Remark, h.CreatedOn, h.CreatedBy,
       h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName, h.BUContact, h.BUMobile,
       CASE WHEN h.PType = 'H' THEN 0 ELSE ifnull(t.Acc, 0) END AS Acc,
       ifnull(t.Act, 0) AS Act,
       CASE WHEN h.PType = 'H' THEN 0 ELSE ifnull(t.Acc, 0) END - ifnull(t.Act, 0) AS Balance
FROM MFPaySheet h
LEFT JOIN (SELECT LSID, sum(AMTAcc) AS Acc, sum(AMTAct) AS Act FROM MFPaySheetItem GROUP BY LSID) t
       ON t.LSID = h.LSID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- The expense pay sheets (PType Z, made by the cost manager), same columns; the report reads
-- it when the filter asks for them.
CREATE VIEW RptM_PayPayDetail_View AS
SELECT * FROM RptM_PayDetail_View WHERE PType = 'Z';

-- One row per receipt sheet, as RptM_PayDetail_View (manual receipts RType H: Acc 0).
CREATE VIEW RptM_ReceiptDetail_View AS
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10) AS Date, substr(h.SDAY, 1, 7) AS YearMonth,
       h.REFSNUM, h.RType, h.Status, h.Remark, h.CreatedOn, h.CreatedBy,
       h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName, h.BUContact, h.BUMobile,
       CASE WHEN h.RType = 'H' THEN 0 ELSE ifnull(t.Acc, 0) END AS Acc,
       ifnull(t.Act, 0) AS Act,
       CASE WHEN h.RType = 'H' THEN 0 ELSE ifnull(t.Acc, 0) END - ifnull(t.Act, 0) AS Balance
FROM MFReceiptSheet h
LEFT JOIN (SELECT LSID, sum(AMTAcc) AS Acc, sum(AMTAct) AS Act FROM MFReceiptSheetItem GROUP BY LSID) t
       ON t.LSID = h.LSID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- The other-income receipt sheets (RType R, made by the cost manager), same columns.
CREATE VIEW RptM_ReceiptPayDetail_View AS
SELECT * FROM RptM_ReceiptDetail_View WHERE RType = 'R';

-- Business details: one row per item of sales (SX), purchases (PX), sales returns (SR) and
-- purchase returns (PR), the four types the business filter offers. The stock movements
-- (TI/TO) are in RptM_IntenvoryDetails_View.
CREATE VIEW RptM_BusinessDetails_View AS
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10) AS Date, substr(h.SDAY, 1, 7) AS YearMonth,
       h.CreatedOn, h.CreatedBy, h.Status, h.Remark, 'SX' AS BussType, '销售' AS BussTypeName,
       h.BPartnerID, h.LBPartnerID, b.Name AS BPartnerName, h.BUContact, h.BUMobile,
       h.AMTAcc, h.AMTAct,
       i.LItemID, i.ItemID, i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       i.StoreID, i.LStoreID, st.Name AS StoreName,
       i.Price, i.Quantity, ifnull(i.Amount, i.Price * i.Quantity) AS Amount
FROM MSellSheetItem i
JOIN MSellSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N'
UNION ALL
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10), substr(h.SDAY, 1, 7),
       h.CreatedOn, h.CreatedBy, h.Status, h.Remark, 'PX', '采购',
       h.BPartnerID, h.LBPartnerID, b.Name, h.BUContact, h.BUMobile,
       h.AMTAcc, h.AMTAct,
       i.LItemID, i.ItemID, i.ProductID, i.LProductID, p.Name, p.SKU, p.Barcode,
       i.StoreID, i.LStoreID, st.Name,
       i.Price, i.Quantity, i.Price * i.Quantity
FROM MPurchaseSheetItem i
JOIN MPurchaseSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N'
UNION ALL
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10), substr(h.SDAY, 1, 7),
       h.CreatedOn, h.CreatedBy, h.Status, h.Remark, 'SR', '销售退货',
       h.BPartnerID, h.LBPartnerID, b.Name, h.BUContact, h.BUMobile,
       h.AMTAcc, h.AMTAct,
       i.LItemID, i.ItemID, i.ProductID, i.LProductID, p.Name, p.SKU, p.Barcode,
       i.StoreID, i.LStoreID, st.Name,
       i.Price, i.Quantity, i.Price * i.Quantity
FROM MSReturnSheetItem i
JOIN MSReturnSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N'
UNION ALL
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10), substr(h.SDAY, 1, 7),
       h.CreatedOn, h.CreatedBy, h.Status, h.Remark, 'PR', '采购退货',
       h.BPartnerID, h.LBPartnerID, b.Name, h.BUContact, h.BUMobile,
       h.AMTAcc, h.AMTAct,
       i.LItemID, i.ItemID, i.ProductID, i.LProductID, p.Name, p.SKU, p.Barcode,
       i.StoreID, i.LStoreID, st.Name,
       i.Price, i.Quantity, i.Price * i.Quantity
FROM MPReturnSheetItem i
JOIN MPReturnSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = i.LStoreID
LEFT JOIN M2BPartner b ON b.LBPartnerID = h.LBPartnerID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- Stock movements (name misspelt as in the code): one row per stock-in (BussType TI) and
-- stock-out (TO) item; Type is the sheet's InType/OutType and names the movement.
CREATE VIEW RptM_IntenvoryDetails_View AS
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10) AS Date, substr(h.SDAY, 1, 7) AS YearMonth,
       h.CreatedOn, h.CreatedBy, h.Status, h.Remark, h.REFSNUM,
       'TI' AS BussType, h.InType AS Type,
       CASE h.InType WHEN 'P' THEN '采购入库' WHEN 'S' THEN '销售退货入库' WHEN 'C' THEN '盘盈入库'
                     WHEN 'T' THEN '调拨入库' ELSE '其他入库' END AS BussTypeName,
       h.StoreID, h.LStoreID, st.Name AS StoreName,
       i.LItemID, i.ItemID, i.ProductID, i.LProductID, p.Name AS ProductName, p.SKU, p.Barcode,
       i.Price, i.Quantity, i.Price * i.Quantity AS Amount
FROM MStockInSheetItem i
JOIN MStockInSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = h.LStoreID
WHERE ifnull(h.IsValid, 'Y') <> 'N'
UNION ALL
SELECT h.MerchantID, h.SID, h.LSID, h.SNUM, h.SDAY,
       substr(h.SDAY, 1, 10), substr(h.SDAY, 1, 7),
       h.CreatedOn, h.CreatedBy, h.Status, h.Remark, h.REFSNUM,
       'TO', h.OutType,
       CASE h.OutType WHEN 'S' THEN '销售出库' WHEN 'P' THEN '采购退货出库' WHEN 'C' THEN '盘亏出库'
                      WHEN 'T' THEN '调拨出库' ELSE '其他出库' END,
       h.StoreID, h.LStoreID, st.Name,
       i.LItemID, i.ItemID, i.ProductID, i.LProductID, p.Name, p.SKU, p.Barcode,
       i.Price, i.Quantity, i.Price * i.Quantity
FROM MStockOutSheetItem i
JOIN MStockOutSheet h ON h.LSID = i.LSID
LEFT JOIN M2Product p ON p.LProductID = i.LProductID
LEFT JOIN M2Store st ON st.LStoreID = h.LStoreID
WHERE ifnull(h.IsValid, 'Y') <> 'N';

-- --------------------------------------------------------------------------------------------
-- Users, staff, roles and permissions
-- --------------------------------------------------------------------------------------------

-- Offline login: one row per passport. MerchantID is the merchant the user owns, else the one
-- the user is staff of; MStatus is that merchant's status, StaffNum/StaffName/Remark the
-- staff record.
CREATE VIEW UPassportView AS
SELECT p.LUserID, p.UserID, p.Account, p.Password, p.Mobile, p.Email, p.PStatus, p.CreatedOn,
       p.IsMerchant,
       ifnull(om.MerchantID, s.MerchantID) AS MerchantID, m.Name AS MerchantName, m.MStatus,
       s.StaffID, s.StaffNum, s.StaffName, s.Remark
FROM UPassport p
LEFT JOIN UMerchant om ON om.UserID = p.UserID
LEFT JOIN UMStaff s ON s.UserID = p.UserID
LEFT JOIN UMerchant m ON m.MerchantID = ifnull(om.MerchantID, s.MerchantID);

-- Staff of a merchant with their passport.
CREATE VIEW UMStaffView AS
SELECT s.LStaffID, s.StaffID, s.UserID, s.MerchantID, s.StaffNum, s.StaffName, s.Remark,
       p.Account, p.Password, p.Mobile, p.Email, p.PStatus, p.IsMerchant, m.MStatus
FROM UMStaff s
LEFT JOIN UPassport p ON p.UserID = s.UserID
LEFT JOIN UMerchant m ON m.MerchantID = s.MerchantID;

-- Valid user-role links with the (not deleted) role. The role is found by the local id, or by
-- the server id where the link has one.
CREATE VIEW UMUserMapRoleView AS
SELECT ur._ID, ur.UserID, r.RoleID, r.LRoleID, r.RoleName, r.MerchantID
FROM UMUserMapRole ur
JOIN UMRole r ON r.LRoleID = ur.LRoleID OR (ur.RoleID > 0 AND r.RoleID = ur.RoleID)
WHERE ifnull(ur.IsValid, 'Y') <> 'N' AND ifnull(r.IsValid, 'Y') <> 'N';

-- Valid user-store links with the (not deleted) store.
CREATE VIEW UMUserMapStoreView AS
SELECT us._ID, us.UserID, st.StoreID, st.LStoreID, st.StoreCode, st.Name, st.MerchantID
FROM UMUserMapStore us
JOIN M2Store st ON st.LStoreID = us.LStoreID OR (us.StoreID > 0 AND st.StoreID = us.StoreID)
WHERE ifnull(us.IsValid, 'Y') <> 'N' AND ifnull(st.IsValid, 'Y') <> 'N';

-- Valid role permissions with the module (ParentID, Name, MStatus ...). MerchantID is the
-- role's (the permission rows are written without one); permissions of deleted roles are left
-- out.
CREATE VIEW UMRolePermissionView AS
SELECT rp._ID, ifnull(r.MerchantID, rp.MerchantID) AS MerchantID, rp.RoleID, rp.LRoleID,
       r.RoleName, rp.ModuleID, rp.OperatorID,
       mo.ParentID, mo.Name, mo.Url, mo.DispOrder, mo.MType, mo.MTo, mo.MStatus
FROM UMRolePermission rp
LEFT JOIN UMRole r ON r.LRoleID = rp.LRoleID OR (rp.RoleID > 0 AND r.RoleID = rp.RoleID)
LEFT JOIN UModule mo ON mo.ModuleID = rp.ModuleID
WHERE ifnull(rp.IsValid, 'Y') <> 'N' AND ifnull(r.IsValid, 'Y') <> 'N';

-- What each user may use: user -> roles -> role permissions -> modules (and operators).
CREATE VIEW UMUserPermissionView AS
SELECT ur.UserID, ur.MerchantID, ur.RoleID, ur.LRoleID, ur.RoleName,
       rp.ModuleID, rp.OperatorID, mo.ParentID, mo.Name, mo.Url, mo.MStatus,
       op.FnName, op.FnCode, ifnull(rp.IsValid, 'Y') AS IsValid
FROM UMUserMapRoleView ur
JOIN UMRolePermission rp ON (rp.LRoleID = ur.LRoleID OR (rp.RoleID > 0 AND rp.RoleID = ur.RoleID))
                        AND ifnull(rp.IsValid, 'Y') <> 'N'
JOIN UModule mo ON mo.ModuleID = rp.ModuleID
LEFT JOIN UOperator op ON op.OperatorID = rp.OperatorID;
