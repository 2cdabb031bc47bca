/*
 * Read-only holder that Gson fills from JSON. Only selected has a setter, so code can change which
 * entry is the default after loading, while the endpoint and client fields stay as parsed.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One server configuration of res/raw/server_config.json: the API endpoint and the OAuth client
 * the app signs in with. selected marks the default entry.
 */
public class ConfigurationModel {
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "endpoint")
    private String endPoint;
    @Expose
    @SerializedName(value = "clientId")
    private String clientId;
    @Expose
    @SerializedName(value = "clientSecret")
    private String clientSecret;
    @Expose
    @SerializedName(value = "scope")
    private String scope;
    /**
     * This is a primitive boolean, so an entry without the key reads as false.
     */
    @Expose
    @SerializedName(value = "selected")
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getScope() {
        return scope;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Setting one entry does not clear selected on the others, so callers that want a single
     * default must reset the rest themselves.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
