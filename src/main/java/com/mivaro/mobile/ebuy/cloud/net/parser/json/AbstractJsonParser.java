/*
 * Abstract base for JSON parsers that adds nothing to ResponseParser.
 */
package com.mivaro.mobile.ebuy.cloud.net.parser.json;

import com.mivaro.mobile.ebuy.cloud.net.parser.ResponseParser;

public abstract class AbstractJsonParser extends ResponseParser {

}
