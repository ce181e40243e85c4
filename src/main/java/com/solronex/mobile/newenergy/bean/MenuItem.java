/*
 * Holds one node of an app's menu tree as Jackson reads it, with children nesting further nodes,
 * and normalises the node's url so routes can match it.
 */
package com.solronex.mobile.newenergy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A menu of an app; an item without url heads a group of children. Serializable because the menu
 * list is stored with Java serialization; appIdBelonging is set on the client. A new item has a
 * null url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuItem implements Serializable {
    private String id;
    private String name;
    private String url;
    private String identifier;
    private String appIdBelonging;
    private List<MenuItem> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getAppIdBelonging() {
        return appIdBelonging;
    }

    public void setAppIdBelonging(String appIdBelonging) {
        this.appIdBelonging = appIdBelonging;
    }

    public List<MenuItem> getChildren() {
        return children;
    }

    public void setChildren(List<MenuItem> children) {
        this.children = children;
    }

    /**
     * Routes are matched by their leading path, so a relative server url such as "app/index.html"
     * becomes "/app/index.html". Empty urls (group heads) and absolute ones stay as they are.
     */
    public void fixUrl() {
        // A null url is left null, so a new item stays apart from a group head whose url is empty.
        if (url == null) {
            return;
        }
        // Trimming comes first, so " app/a.html " becomes "app/a.html" and then "/app/a.html",
        // while a blank url trims to empty and stays empty.
        url = url.trim();
        if (!url.isEmpty() && !url.startsWith("/") && !url.contains("://")) {
            url = "/" + url;
        }
    }
}
