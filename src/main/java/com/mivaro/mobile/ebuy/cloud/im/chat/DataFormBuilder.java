/*
 * Builds XML text-single form fields in call order through the chainable addField, and toXml
 * returns them. Keys and values go in verbatim through String.format, so callers supply XML-ready
 * text.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

public class DataFormBuilder {
    private StringBuilder content = new StringBuilder();

    public DataFormBuilder addField(String key, String value) {
        String field = "<field var=\"%s\" type=\"text-single\"><value>%s</value></field>";
        content.append(String.format(field, key, value));
        return this;
    }

    public String toXml() {
        return content.toString();
    }
}
