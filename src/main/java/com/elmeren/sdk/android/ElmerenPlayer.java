/*
 * Mutable holder for a player's id, name, email and tier, with setters that store the value and
 * return this so calls chain in one expression. Every field, including the boxed Integer tier,
 * starts null and stays null until set.
 */
package com.elmeren.sdk.android;

public class ElmerenPlayer {
    private String id;
    private String name;
    private String email;
    private Integer tier;

    public String getEmail() {
        return this.email;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Integer getTier() {
        return this.tier;
    }

    public ElmerenPlayer setEmail(String email) {
        this.email = email;
        return this;
    }

    public ElmerenPlayer setId(String id) {
        this.id = id;
        return this;
    }

    public ElmerenPlayer setName(String name) {
        this.name = name;
        return this;
    }

    public ElmerenPlayer setTier(Integer tier) {
        this.tier = tier;
        return this;
    }
}
