/*
 * Builds URLs as host/path?local=language, using UrlProvider.getBaseUrl() when the host is null or
 * empty.
 */
package app.ui;

import android.text.TextUtils;

import com.valvazo.common.util.LocaleManager;

import config.UrlProvider;

public final class UrlBuilder {

	public static final UrlBuilder INSTANCE = new UrlBuilder();

	private UrlBuilder() {

	}

	public static final String buildUrl(String host,String path) {
		if (TextUtils.isEmpty(host)) {
			host=UrlProvider.getBaseUrl();
		}
		return host + '/' + path + "?local=" + LocaleManager.INSTANCE.getCurrentLanguage();
	}



}
