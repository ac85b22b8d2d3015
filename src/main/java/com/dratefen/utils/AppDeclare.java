/*
 * Holds process-wide session state in public static fields, so every caller sees one shared copy:
 * user, merchant and shop ids, the login flag, status, token, names, the product category, and
 * scan and search values. The static setters and getters only assign or return a field. Several
 * fields have no accessor and are read or written directly. No field is volatile and no accessor
 * is synchronized.
 */
package com.dratefen.utils;

import android.app.Application;

import com.dratefen.business.data.M2ProductCategory;

public class AppDeclare extends Application {
    public static boolean printEnabled;
    public static long userId;
    public static long merchantId;
    public static long shopId;
    public static boolean loggedIn;
    /**
     * status starts at 0 and userName at the empty string. The other object fields start as null,
     * and the number and boolean fields start at 0 or false until a setter runs.
     */
    public static int status = 0;
    public static String token;
    public static String userName = "";
    public static boolean offlineMode;
    public static M2ProductCategory pc;
    public static int refreshInterval;
    public static String lastScanCode;
    public static String searchKeyword;
    public static boolean initialized;
    public static String isShowStock;

    /**
     * A one-way flag: nothing in this class sets initialized back to false.
     */
    public static void markInitialized() {
        initialized = true;
    }

    public static String shopName;


    public static void setUserId(long userId) {
        AppDeclare.userId = userId;
    }

    public static void setMerchantId(long merchantId) {
        AppDeclare.merchantId = merchantId;
    }

    public static void setShopId(long shopId) {
        AppDeclare.shopId = shopId;
    }

    public static void setLoggedIn(boolean loggedIn) {
        AppDeclare.loggedIn = loggedIn;
    }

    public static long getUserID() {
        return userId;
    }

    public static long getMerchantId() {
        return merchantId;
    }

    public static long getShopId() {
        return shopId;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }


    public static void setStatus(int status) {
        AppDeclare.status = status;
    }

    public static int getStatus() {
        return status;
    }

    public static void setToken(String token) {
        AppDeclare.token = token;
    }

    public static String getToken() {
        return token;
    }


    public static void setPrintEnabled(boolean printEnabled) {
        AppDeclare.printEnabled = printEnabled;
    }

    //=====目录
    public static M2ProductCategory getProductCategory() {
        return pc;
    }

    public static void setProductCategory(M2ProductCategory pc) {
        AppDeclare.pc = pc;
    }

    public static void setOfflineMode(boolean offlineMode) {
        AppDeclare.offlineMode = offlineMode;
    }

    public static void setRefreshInterval(int refreshInterval) {
        AppDeclare.refreshInterval = refreshInterval;
    }


    public static void setSearchKeyword(String searchKeyword) {
        AppDeclare.searchKeyword = searchKeyword;
    }

    public static void setLastScanCode(String scanCode) {
        AppDeclare.lastScanCode = scanCode;
    }
}
