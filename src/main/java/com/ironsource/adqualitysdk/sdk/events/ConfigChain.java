/*
 * Links NetworkConfig objects into a chain where each node points to its parent, and the root's
 * parent is null. Tag and item lists are merged from this node up to the root. Definitions and
 * profiles are looked up the same way, so a nearer node's entry hides an ancestor's entry with the
 * same key.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.ArrayList;
import java.util.List;

public final class ConfigChain {
    private NetworkConfig config;
    private ConfigChain parent;

    public ConfigChain() {
    }

    public ConfigChain(NetworkConfig networkConfig, ConfigChain configChain) {
        this.config = networkConfig;
        this.parent = configChain;
    }

    public final String getName() {
        return this.config.getName();
    }

    public final ConfigChain getParent() {
        return this.parent;
    }

    public final List<String> getAllTags() {
        // Copies this config's tags first, then appends each ancestor's tags in order, nearest
        // first; duplicates are kept.
        List tags = new ArrayList(this.config.getTags());
        if (this.parent != null) {
            tags.addAll(this.parent.getAllTags());
        }
        return tags;
    }

    public final List<ConfigItem> getAllItems() {
        List items = new ArrayList(this.config.getItems());
        if (this.parent != null) {
            items.addAll(this.parent.getAllItems());
        }
        return items;
    }

    public final Definition findDefinition(String str) {
        ConfigChain current = this;
        Definition definition;
        do {
            // Returns the first non-null match found while walking toward the root, or null when
            // no config in the chain has the key.
            definition = (Definition) current.config.getDefinitions().get(str);
            if (definition != null) {
                break;
            }
            current = current.parent;
        } while (current != null);
        return definition;
    }

    public final Profile findProfile(String str) {
        ConfigChain current = this;
        Profile profile;
        do {
            profile = (Profile) current.config.getProfiles().get(str);
            if (profile != null) {
                break;
            }
            current = current.parent;
        } while (current != null);
        return profile;
    }
}
