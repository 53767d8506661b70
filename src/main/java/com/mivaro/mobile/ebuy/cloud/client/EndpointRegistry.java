/*
 * Parses an XML resource of named EndPoint elements into a lazily built, process-wide map of
 * Retrofit fixed endpoints, taking for each name the text of the item whose env attribute matches
 * the application's environment. getEndpoint and its two shortcuts all go through getEndpointMap,
 * which loads the map on its first call and returns the same map on every later call. Because the
 * map is built only once, a change of environment after the first lookup does not change the URLs
 * returned.
 */
package com.mivaro.mobile.ebuy.cloud.client;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

import retrofit.Endpoint;
import retrofit.Endpoints;

/**
 * Endpoint配置信息
 */
public final class EndpointRegistry {
    private static final Object logTag = "Endpoints";

    /**
     * Name-to-endpoint cache filled by getEndpointMap; it stays null until the first lookup.
     */
    private static HashMap<String, Endpoint> endpoints;

    /**
     * Walks the parser events in order: an EndPoint start tag supplies the name, a matching item
     * supplies the URL, and the EndPoint end tag commits the pair. If several items match the
     * environment, the last one wins, and a name seen twice replaces its earlier entry. On a parse
     * or I/O error the entries read so far are returned.
     */
    private static HashMap<String, Endpoint> loadEndpoints(int resId,
                                                           StorePlusApplication.Env env) {
        String value = null;
        String name = null;
        HashMap<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
        XmlResourceParser parser = null;
        parser = StorePlusApplication.getInstance().getResources().getXml(resId);
        if (parser != null) {
            try {
				// A null env means the environment the application currently reports.
				if (env == null) {
					env = StorePlusApplication.getInstance().getEnv();
				}
                while (XmlResourceParser.END_DOCUMENT != parser.getEventType()) {
                    switch (parser.getEventType()) {
                        case XmlResourceParser.START_DOCUMENT:
                            break;
                        case XmlResourceParser.START_TAG:
                            String tagName = parser.getName();
                            if (tagName.equals("EndPoint")) {
                                name = parser.getAttributeValue(null, "name");
                            } else if (tagName.equals("item")) {
                                // Only an item whose env attribute maps to the chosen environment
                                // supplies the URL; nextText leaves the parser on that item's end
                                // tag, which the loop's next() then steps past.
                                if (env == StorePlusApplication.Env.fromString(parser.getAttributeValue(null, "env"))) {
                                    value = parser.nextText();
                                }
                            }
                            break;
                        case XmlResourceParser.END_TAG:
                            if (parser.getName().equals("EndPoint")) {
                                // A pair is stored only when both the URL and the name are
                                // non-empty; an EndPoint with no item for this environment is
                                // logged and skipped.
                                if (!TextUtils.isEmpty(value)
                                    && !TextUtils.isEmpty(name)) {
                                    endpoints.put(name,
                                        Endpoints.newFixedEndpoint(value, name));
                                }else {
									LogUtil.logMessage(logTag, String.format("found invalid endpoint configuration, check or " +
											"contact, url:%s, name:%s", value, name));
								}
                                // Reset so a later EndPoint without a matching item does not
                                // inherit this one's URL or name.
                                value = null;
                                name = null;
                            }
                            break;
                    }
                    parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtil.logThrowable2("Load Endpoints pref", e);
            } catch (IOException e) {
                LogUtil.logThrowable2("Load Endpoints pref", e);
            }
        }
        return endpoints;

    }

    public static Endpoint getPassportEndpoint() {
        return getEndpoint("passport");
    }

    /**
     * Returns null for a name absent from the resource or skipped for lacking a URL in the current
     * environment.
     */
    public static Endpoint getEndpoint(String name) {
        return getEndpointMap().get(name);
    }

    public static Endpoint getBlhEndpoint() {
        return getEndpoint("blh");
    }

    private static HashMap<String, Endpoint> getEndpointMap() {
        if (endpoints == null) {
            // null: use the environment the application is currently set to
            endpoints = loadEndpoints(R.xml.endpoints, null);
        }
        return endpoints;
    }
}
