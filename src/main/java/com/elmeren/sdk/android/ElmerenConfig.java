/*
 * Mutable holder for a language string, a tag list and a map of extra fields. Each setter stores
 * the reference it is given and returns this so calls can be chained, and each getter returns that
 * same reference, or null until set.
 */
package com.elmeren.sdk.android;

import java.util.List;
import java.util.Map;

public class ElmerenConfig {
    private String language;
    private List<String> tags;
    private Map<String, Object> fields;

    public Map<String, Object> getFields() {
        return this.fields;
    }

    public String getLanguage() {
        return this.language;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public ElmerenConfig setFields(Map<String, Object> fields) {
        this.fields = fields;
        return this;
    }

    public ElmerenConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    public ElmerenConfig setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }
}
