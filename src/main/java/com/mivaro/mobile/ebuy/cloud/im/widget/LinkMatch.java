/*
 * One found link: its target text and the half-open range [start, end) that it covers.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

class LinkMatch {
  /**
   * 超链接跳转地址。
   */
  String text;

  /**
   * 超链接起始点。
   */
  int start;

  /**
   * 超链接终点。
   */
  int end;
}
