package com.mivaro.mobile.ebuy.cloud.net.parser.bitmap;

import com.mivaro.mobile.ebuy.cloud.net.parser.ResponseParser;

/**
 * the parser for image data
 *
 */
public abstract class AbstractBitmapParser extends ResponseParser {

}
