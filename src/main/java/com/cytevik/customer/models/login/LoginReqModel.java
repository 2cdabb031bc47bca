/*
 * Plain holder for the six values of a password login: grant type, user name, password, client id,
 * app id and app secret. Each value is set and read through a matching accessor. The class has no
 * serialization annotations and no validation, so every field is null until its setter runs.
 */
package com.cytevik.customer.models.login;

/**
 * Credentials of a password login. Not sent as JSON: the login call takes each value as its own
 * argument.
 */
public class LoginReqModel {
    /**
     * No accessor trims or checks its value, so null or blank input passes through unchanged.
     */
    private String grantType;
    private String username;
    private String password;
    private String clientId;
    private String appId;
    private String appSecret;

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
