/*
 * Unwraps the detail object. getDetail returns null when the key is missing, so check it before
 * calling getRecommend_code.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 我的推荐码
 */
public class RecommendCode {
	public Detail detail;

	public Detail getDetail() {
		return detail;
	}

	public static class Detail {
		public String recommend_code;

		public String getRecommend_code() {
			return recommend_code;
		}
	}
}
