/*
 * Restores account and module data stored as Base64-encoded, Java-serialized objects in the
 * "userAccont" SharedPreferences file, and checks phone numbers and email addresses against
 * regular expressions. Each loader reads one string key ("M2Account" or "ModuleList"),
 * Base64-decodes it and reads a single object back with ObjectInputStream. The decode methods run
 * the same steps on a string the caller passes in. Failures are swallowed, but the fallback
 * differs by method: some return null, some a newly constructed object, and the boolean checks
 * return false. isMStockEnabled passes the stored account's merchant id to a UMerchantDB lookup.
 */
package com.dratefen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dratefen.business.data.AccountObj;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Module;
import com.dratefen.business.data.NewAccountObj;
import com.dratefen.business.database.UMerchantDB;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;

public final class AccountUtils {
    /**
     * Same expression as phonePattern in CommonUtils, and read only by isValidMobile.
     */
    private static String mobilePattern = "^(13[0-9]|15[012356789]|18[012356789]|14[57]|1[679][0-9])[0-9]{8}$";

    /**
     * 本地用户信息
     *
     * @throws
     * @Title: loadSavedAccount
     */
    public static M2Account loadSavedAccount(Context context) {
        M2Account account = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("userAccont", context.MODE_MULTI_PROCESS);
        String mAccount = sharedPreferences.getString("M2Account", "");

        if (!TextUtils.isEmpty(mAccount)) {//有account 信息
            account = new M2Account();
            try {
                byte[] mBase64 = Base64.decodeBase64(mAccount.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
                ObjectInputStream ois = new ObjectInputStream(bais);
                account = (M2Account) ois.readObject();
                Log.i("mmAccount_____________________________", account.getMerchantID() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (account == null) {
                account = null;
            }
        }

        return account;
    }

    /**
     * 还原本地用户信息
     *
     * @throws
     * @Title: decodeAccount
     */
    public static M2Account decodeAccount(String mAccount) {
        // Has no empty check, unlike loadSavedAccount. Any failure, including a null argument, is
        // dropped silently and the blank M2Account built here is returned. The result is null only
        // when the serialized stream itself holds null.
        M2Account account = new M2Account();
        try {
            byte[] mBase64 = Base64.decodeBase64(mAccount.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            account = (M2Account) ois.readObject();
        } catch (Exception e) {
        }
        return account;
    }

    /**
     * 从SharedPreferences文件中查看含有存储产品
     *
     * @param context
     * @param moduleIdentity
     * @return
     */
    public static boolean hasModule(Context context, String moduleIdentity) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userAccont", context.MODE_PRIVATE);

        String modlieStr = sharedPreferences.getString("ModuleList", "");
        if (!TextUtils.isEmpty(modlieStr)) {
            List<M2Module> modules = new ArrayList<M2Module>();
            try {
                byte[] mBase64 = Base64.decodeBase64(modlieStr.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
                ObjectInputStream ois = new ObjectInputStream(bais);
                modules = (List<M2Module>) ois.readObject();
                if (modules != null && modules.size() != 0) {
                    for (M2Module module : modules) {
                        // A module whose name is null throws here, and the catch then makes the
                        // whole call return false, even if a later module would match.
                        if (module.getName().equals(moduleIdentity)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return false;
                }
            } catch (Exception e) {
            }
        } else {
            try {
                return false;
            } catch (Exception e) {
            }
        }
        return false;


    }

    /**
     * There is no empty-string check, so a missing key goes straight to the decoder. On any
     * failure the trace is printed and the id comes from the freshly built M2Account. The result
     * is 0 when the stream holds null or the account's own id is 0.
     */
    public static long getSavedUserId(Context context) {
        long userId = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("userAccont", context.MODE_PRIVATE);
        String mAccount = sharedPreferences.getString("M2Account", "");

        M2Account account = new M2Account();
        try {
            byte[] mBase64 = Base64.decodeBase64(mAccount.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            account = (M2Account) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (account != null) {
            userId = account.getUserID();
        }

        return userId;
    }

    public static AccountObj decodeAccountObj(String str) {
        // The object built here is never returned. Success returns the deserialized value; any
        // failure, including a null string or a stream holding another type (ClassCastException),
        // returns null.
        AccountObj accountObj = new AccountObj();
        try {
            byte[] mBase64 = Base64.decodeBase64(str.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            accountObj = (AccountObj) ois.readObject();
            return accountObj;
        } catch (Exception e) {
        }
        return null;
    }

    public static NewAccountObj decodeNewAccountObj(String str) {
        // Uses the same steps and the same null-on-failure rule as decodeAccountObj, for
        // NewAccountObj.
        NewAccountObj newAccountObj = new NewAccountObj();
        try {
            byte[] mBase64 = Base64.decodeBase64(str.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            newAccountObj = (NewAccountObj) ois.readObject();
            return newAccountObj;
        } catch (Exception e) {
        }
        return null;
    }

    public static List<M2Module> loadModuleList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userAccont", context.MODE_PRIVATE);
        // Returns null, not an empty list, when the key is missing or empty or decoding fails. A
        // list that decodes is returned as stored, which may be empty.
        List<M2Module> modules = null;
        String modlieStr = sharedPreferences.getString("ModuleList", "");
        if (!TextUtils.isEmpty(modlieStr)) {
            try {
                byte[] mBase64 = Base64.decodeBase64(modlieStr.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
                ObjectInputStream ois = new ObjectInputStream(bais);
                modules = (List<M2Module>) ois.readObject();
            } catch (Exception e) {
            }
        }
        return modules;
    }

    /**
     * 判断当前用户是否开通Mstock权限
     * @return
     */
    public static boolean isMStockEnabled(Context c){
        // Only a stored value of exactly "Y" gives true. "N", any other value, an empty result and
        // every exception leave the default false; a null saved account counts as an exception,
        // because reading its MerchantID throws.
        boolean isMStockEnabled = false;
        try{
            UMerchantDB db=UMerchantDB.getInstance(c);
            // loadSavedAccount is static, so this instance serves only as the receiver of the
            // call.
            AccountUtils au=new AccountUtils();
            String eh=db.getMStock(au.loadSavedAccount(c).MerchantID);
            if(!TextUtils.isEmpty(eh)&&eh.equals("Y")){
                isMStockEnabled=true;
            }
            else if(!TextUtils.isEmpty(eh)&&eh.equals("N")){
                isMStockEnabled=false;
            }
        }catch (Exception e){

        }
        return isMStockEnabled;
    }

    /**
     * 判断手机是否符合规则
     *
     * @param mobile
     * @return
     */
    public static boolean isValidMobile(String mobile) {
        Pattern p = null;
        Matcher m = null;
        // Accepts 11 digits starting with 13x, 14 followed by 5 or 7, 15x except 154, 16x, 17x,
        // 18x except 184, or 19x. A null argument throws.
        p = Pattern.compile(mobilePattern); // 验证手机号
        m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 验证手机号码或固定电话号码
     *
     * @param str
     * @return
     */
    public static boolean isValidPhone(String str) {
        // The mobile branch accepts any 13, 15, 16, 17, 18 or 19 prefix plus nine digits, so it is
        // not the same rule as isValidMobile. Landlines: 0 + area code (2 or 3 more digits) + 7 or
        // 8 digits.
        Pattern pattern = Pattern.compile("((^(13|15|16|17|18|19)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))");
        // A null argument throws NullPointerException from matcher.
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 判断是否为正确的邮箱
     */
    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
