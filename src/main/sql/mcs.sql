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
