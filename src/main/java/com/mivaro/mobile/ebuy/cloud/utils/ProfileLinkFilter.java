/*
 * Linkify transform that turns a match's first captured group into a profile link: a fixed
 * self-profile target when it equals selfUid, otherwise a uid query.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.text.util.Linkify;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.regex.Matcher;

class ProfileLinkFilter implements Linkify.TransformFilter {

	private final String selfUid;

	ProfileLinkFilter(String selfUid) {
		this.selfUid = selfUid;
	}

	@Override
	public String transformUrl(Matcher match, String url) {
		String target = match.group(1);
		LogUtil.logDebug("json", "target= " + target);
		return target.equals(selfUid) ? "suning_profile_self"
				: ("suning_profile/?uid=" + target);
	}
}
