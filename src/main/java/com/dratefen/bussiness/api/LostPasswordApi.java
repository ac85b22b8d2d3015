/*
 * Runs the forgot-password (忘记密码) flow against the server. It first asks for a verification code
 * to be sent to a phone, then submits the code with the new password. Both calls nest their
 * payload JSON in a CPostObject, post it, and never return null: any exception is turned into a
 * result with Result false.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.PhoneNumObject;
import com.dratefen.business.data.PhoneNumcode;
import com.dratefen.business.search.CPostObject;

/**
 * 忘记密码
 *
 */
public class LostPasswordApi extends BaseApi {
    /**
     * The field is volatile so that a fully built instance is visible to other threads that pass
     * the unlocked null check.
     */
    private static volatile LostPasswordApi api = null;

    protected LostPasswordApi(Context context) {
        super(context);
    }

    public static LostPasswordApi Api(Context context) {
        if (api == null) {
            synchronized (ProductApi.class) {
                if (api == null) {
                    api = new LostPasswordApi(context);
                }
            }
        }
        return api;
    }

    // 获取验证码
    public HttpResultObject getCode(PhoneNumObject phoneNumObject) {
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(phoneNumObject);
        Log.e("url >>", "http://rest.shop-server.example/REST/UPassportHandler/SendMobileRandom");
        try {
            Log.i("postdata >> ", toJson(post));
            mHttpResultObject = postObject("http://rest.shop-server.example/REST/UPassportHandler/SendMobileRandom", toJson(post));
            // A true Result only adds log output; the reply is returned unchanged either way, so
            // the caller must check Result.
            if (mHttpResultObject.Result) {
                Log.i("获取验证码成功 >> ", mHttpResultObject.ResultMsg);
                System.out.println("----------获取验证码成功 >> "
                );
            }
        } catch (Exception e) {
            Log.e("LostPasswordApi", "getCode failed", e);
            // If the post threw, the object is still the empty one created above, so a fresh
            // failed result carrying the exception text replaces it. A reply that had already come
            // back with Result true is kept.
            if (mHttpResultObject == null || !Boolean.TRUE.equals(mHttpResultObject.Result)) {
                mHttpResultObject = new HttpResultObject();
                mHttpResultObject.Result = false;
                mHttpResultObject.ResultMsg = e.toString();
            }
        }
        return mHttpResultObject;
    }

    // 提交新密码
    public HttpResultObject submitNewPassword(PhoneNumcode phoneNumcode) {
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(phoneNumcode);
        Log.e("url >>", "http://rest.shop-server.example/REST/UPassportHandler/SavePwd");
        try {
            // the request body carries the new password, so it is not logged
            mHttpResultObject = postObject("http://rest.shop-server.example/REST/UPassportHandler/SavePwd", toJson(post));
            if (mHttpResultObject.Result) {
                Log.i("获取验证码成功 >> ", mHttpResultObject.ResultMsg);
                System.out.println("----------获取验证码成功 >> "
                );
            }
        } catch (Exception e) {
            Log.e("LostPasswordApi", "submitNewPassword failed", e);
            // As in getCode, an exception becomes a failed result with the exception text, unless
            // a reply with Result true was already received.
            if (mHttpResultObject == null || !Boolean.TRUE.equals(mHttpResultObject.Result)) {
                mHttpResultObject = new HttpResultObject();
                mHttpResultObject.Result = false;
                mHttpResultObject.ResultMsg = e.toString();
            }
        }
        return mHttpResultObject;
    }
}
