package com.dratefen.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付结果。
 * 支付接口返回的原始结果形如 resultStatus={9000};memo={...};result={...}，
 * 先赋给 rawResult，再用 getResultText() 取得提示文字。
 */
public class Result {

	/** 支付返回的原始结果 */
	public static String rawResult;

	private static final Map<String, String> sResultStatus = new HashMap<String, String>();

	static {
		sResultStatus.put("9000", "操作成功");
		sResultStatus.put("8000", "正在处理中");
		sResultStatus.put("4000", "系统异常");
		sResultStatus.put("4001", "数据格式不正确");
		sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		sResultStatus.put("4004", "该用户已解除绑定");
		sResultStatus.put("4005", "绑定失败或没有绑定");
		sResultStatus.put("4006", "订单支付失败");
		sResultStatus.put("4010", "重新绑定账户");
		sResultStatus.put("6000", "支付服务正在进行升级操作");
		sResultStatus.put("6001", "用户中途取消支付操作");
		sResultStatus.put("6002", "网络连接出错");
	}

	/**
	 * rawResult 中 resultStatus 对应的提示；不认识的状态返回 memo，没有 memo 时返回状态码
	 */
	public static String getResultText() {
		String status = getContent(rawResult, "resultStatus");
		if (status == null) {
			return "";
		}
		String text = sResultStatus.get(status);
		if (text != null) {
			return text;
		}
		String memo = getContent(rawResult, "memo");
		if (memo != null && memo.length() > 0) {
			return memo;
		}
		return status;
	}

	/**
	 * 取 key={value} 中的 value
	 */
	private static String getContent(String src, String key) {
		if (src == null) {
			return null;
		}
		String startTag = key + "={";
		int start = src.indexOf(startTag);
		if (start < 0) {
			return null;
		}
		start += startTag.length();
		int end = src.indexOf("}", start);
		if (end < 0) {
			return null;
		}
		return src.substring(start, end);
	}
}
