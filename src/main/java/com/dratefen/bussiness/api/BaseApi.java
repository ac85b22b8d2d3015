/*
 * Shared HTTP and JSON plumbing for the API clients. CPost sends a URL-encoded JSON body with a
 * fresh HttpClient and returns the response text or null; postObject turns that text into a
 * HttpResultObject, mapping an empty reply or a local error to Result false with ResultCode "-99"
 * or "-100"; PostObjectList and CQuery parse array replies. Requests are written by a plain Gson
 * that includes every field, while replies are read by Gson instances that fill only @Expose
 * fields, so response models must mark their fields. The Context given at construction is kept for
 * system service lookups.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.JsonPostObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.utils.UntypedObjectDeserializer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public abstract class BaseApi {
	/**
	 * Used for system service lookups; isNetworkAvailable dereferences it, so it must not be null
	 * there.
	 */
	protected Context context;
	/**
	 * 100000 ms, i.e. 100 seconds, used by CPost for both the connect and the read timeout.
	 */
	private final int SERVICE_TIMEOUT = 100000;

	protected BaseApi(Context context) {
		this.context = context;
	}

	public static Gson newGson2() {
		GsonBuilder builder = new GsonBuilder();
		builder.excludeFieldsWithoutExposeAnnotation();
		builder.registerTypeAdapter(Object.class,
				new UntypedObjectDeserializer());
		return builder.create();
	}

	/**
	 * 获取当前网络状态
	 * 
	 * @return true—当前网络已连接，false—当前网络断开
	 */
	public boolean isNetworkAvailable() {
		// Returns true if at least one network reports CONNECTED; the loop does not stop early,
		// and a missing ConnectivityManager or a null network array gives false.
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return result;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int j = 0; j < info.length; j++) {
					if (info[j].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 读取InputStream的全部内容
	 * 
	 * @param inStream
	 * @return 读取到的字节
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		// Copies in 1 KB chunks until read returns -1; a read may return fewer bytes, e.g. 2500
		// bytes can arrive as 1024, 1024 and 452, and only len bytes of each chunk are written.
		// The input stream is closed here, so callers must not reuse it.
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 判断网络是否连接
	 * 
	 * @param serverURl
	 * @param port
	 * @return 总是返回true
	 */
	protected Boolean TryConnect(String serverURl, int port) {
		return true;
	}

	/**
	 * Returns the response body on HTTP 200 and null on any other status or on an exception. Each
	 * call makes its own client and shuts its connection manager down in finally, so no connection
	 * is shared between calls.
	 */
	protected String CPost(String url, String jsonParam) {
		String result = null;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			HttpConnectionParams.setConnectionTimeout(httppost.getParams(),
					SERVICE_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httppost.getParams(),
					SERVICE_TIMEOUT);

			// The JSON is URL-encoded before sending, e.g. {"a":1} becomes %7B%22a%22%3A1%7D and
			// spaces become +, so the body is ASCII despite the application/json header and the
			// server must decode it.
			StringEntity se = new StringEntity(
					URLEncoder.encode(jsonParam, "UTF-8"));

			httppost.setEntity(se);
			httppost.setHeader("Content-Type", "application/json");
			HttpResponse response = client.execute(httppost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			} else {
				// The error body is still read, which consumes the entity, but its text is
				// dropped.
				EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			result = null;
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * A null or empty reply yields Result false with "-99", and any exception yields Result false
	 * with "-100"; otherwise every field comes from the reply.
	 */
	protected HttpResultObject postObject(String url, String data) {
		// 构建返回实体
		HttpResultObject result = new HttpResultObject();
		try {
			String jsonInfo = CPost(url, data);
			if (TextUtils.isEmpty(jsonInfo) || jsonInfo == null) {
				// 未获取到返回内容
				result.Result = false;
				result.ResultCode = "-99";
			} else {
				// Parsing with newGson2 fills only the @Expose fields of HttpResultObject.
				result = newGson2().fromJson(jsonInfo,
						HttpResultObject.class);
			}
		} catch (Exception e) {
			// If fromJson throws, result is still the instance built above, so only Result and
			// ResultCode are set on it.
			result.Result = false;
			result.ResultCode = "-100";// 程序错误
		}

		return result;
	}

	/**
	 * 请求接口并将返回内容解析为列表
	 * 
	 * @param url
	 *            接口地址
	 * @param jsonString
	 *            请求内容
	 * @return 接口返回的实体列表
	 */
	protected List<HttpResultObject> PostObjectList(String url, String jsonString) {
		// Expects the reply to be a JSON array of result objects. A parse error leaves this empty
		// list, but a null reply from CPost passes through Gson as null, so callers may get
		// either.
		List<HttpResultObject> hro = new ArrayList<HttpResultObject>();
		try {
			String result = CPost(url, jsonString);
			Type type = new TypeToken<List<HttpResultObject>>() {
			}.getType();
			hro = newGson2().fromJson(result, type);
		} catch (Exception e) {

		}
		return hro;
	}

	/**
	 * Wraps the class name and instance in a JsonPostObject, serialized with the Expose-only Gson,
	 * posts it to the REST root, and reads the first element of the array reply as a PagedList of
	 * the type given by GetPagedListType. A null or empty reply list leaves firstResult null, and
	 * that case, like any other exception, ends in a new empty PagedList.
	 */
	protected PagedList CQuery(String QueryConditionClass,
			Object QueryConditionInstance) {
		try {
			JsonPostObject obj = new JsonPostObject(QueryConditionClass,
					QueryConditionInstance);
			List<HttpResultObject> results = PostObjectList(
					"http://rest.shop-backend.example/REST/", newGson().toJson(obj));
			HttpResultObject firstResult = null;
			if (results != null && results.size() > 0) {
				firstResult = results.get(0);
			}

			// A first result with Result false also returns this empty PagedList.
			PagedList pl = new PagedList<Object>();
			if (firstResult.Result) {
				pl = newGson2().fromJson(firstResult.ResultData, GetPagedListType());
			}
			return pl;
		} catch (Exception e) {
			return new PagedList<Object>();
		}
	}

	/**
	 * Hook for subclasses: the raw PagedList class leaves list elements untyped, and an override
	 * can return a parameterized type so CQuery builds typed elements.
	 */
	protected Type GetPagedListType() {
		return PagedList.class;
	}

	/**
	 * With a single Object argument, Arrays.asList wraps it in a fixed-size list of exactly one
	 * element, even when obj is itself an array.
	 */
	protected List convertList(Object obj) {
		return Arrays.asList(obj);
	}

	protected Object fromJson(String json, Type type) {
		return newGson().fromJson(json, type);
	}

	protected String toJson(Object obj) {
		return new Gson().toJson(obj);
	}

	protected Gson newGson() {
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
	}

	/***
	 * HttpURLConnectionPost
	 * 
	 * @param path
	 * @param jsonstr
	 * @return 总是返回null
	 */
	protected InputStream HttpURLConnectionPost(String path, String jsonstr) {
		HttpURLConnection urlConn = null;
		try {
			// As in CPost, the body is the URL-encoded JSON, taken as bytes.
			byte[] body = URLEncoder.encode(jsonstr, "UTF-8").getBytes();
			URL url = new URL(path);
			// 打开一个HttpURLConnection连接
			urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);
			urlConn.setInstanceFollowRedirects(true);
			// 设置连接和读取超时时间
			urlConn.setConnectTimeout(15 * 1000);
			// Each read waits up to 10 s after a connect that waits up to 15 s, far shorter than
			// the 100 s used by CPost.
			urlConn.setReadTimeout(10 * 1000);
			// Fixed-length streaming must be set before connect and needs the exact byte count;
			// writing more or fewer bytes than body.length makes the request fail.
			urlConn.setFixedLengthStreamingMode(body.length);
			// 设置请求的头
			urlConn.setRequestProperty("Connection", "Keep-Alive");
			urlConn.setRequestProperty("Charset", "UTF-8");

			urlConn.setRequestProperty("Content-Type",
					"application/json;charset=utf-8");
			urlConn.connect();

			// 注意outputstream 需要在connect(); 之后
			DataOutputStream dos = new DataOutputStream(
					urlConn.getOutputStream());
			dos.write(body);
			dos.flush();
			dos.close();

			// Blocks until the server answers; any status other than 200 returns null at once.
			int resultCode = urlConn.getResponseCode();

			if (HttpURLConnection.HTTP_OK == resultCode) {
				InputStream inStream = urlConn.getInputStream();
				InputStreamReader in = new InputStreamReader(inStream);

				inStream.close();
				in.close();
				urlConn.disconnect();// 释放资源
			} else {
				return null;
			}
		} catch (Exception ex) {
			return null;
		} finally {
			// Runs on every path, including the early returns, so the connection is released each
			// time.
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return null;
	}
}
