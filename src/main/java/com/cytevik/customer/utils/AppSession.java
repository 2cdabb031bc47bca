package com.cytevik.customer.utils;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytevik.customer.models.ConfigurationModel;
import com.cytevik.renewal.R;

import java.io.InputStreamReader;
import java.util.List;

import timber.log.Timber;

/**
 * Client credentials and the Authorization header value for API calls. The server configuration
 * comes from res/raw/server_config.json: the entry named in the preference "server_config_name",
 * else the entry marked selected.
 */
public class AppSession {

    public static final String API_CALL = "api_call";

    public static String authorization;
    public static String clientAuthorization;
    public static String clientId;
    public static String clientSecret;
    public static String appScope;

    private static ConfigurationModel configuration;

    public static List<ConfigurationModel> getConfigurations(Context context) {
        return new Gson().fromJson(
                new InputStreamReader(context.getResources().openRawResource(R.raw.server_config)),
                new TypeToken<List<ConfigurationModel>>() {
                }.getType());
    }

    public static void initialize(Context context) {
        List<ConfigurationModel> configurations = getConfigurations(context);
        String selectedName = Preferences.getString("server_config_name", "");
        configuration = null;
        for (ConfigurationModel config : configurations) {
            if (config.getName().equals(selectedName)) {
                configuration = config;
            }
        }
        if (configuration == null) {
            for (ConfigurationModel config : configurations) {
                if (config.isSelected()) {
                    configuration = config;
                }
            }
        }
        clientId = configuration.getClientId();
        clientSecret = configuration.getClientSecret();
        appScope = configuration.getScope();
        // Requests without a signed-in customer are made as the app's client.
        clientAuthorization = "Basic " + Base64.encodeToString((clientId + ":" + clientSecret).getBytes(), Base64.NO_WRAP);
    }

    /**
     * The selected server configuration; read on first use when nothing has initialised it yet
     * (a service started without the splash screen).
     */
    public static ConfigurationModel getConfiguration() {
        if (configuration == null) {
            initialize(CmaApplication.getInstance());
        }
        return configuration;
    }

    public static void setAuthorization(String value) {
        authorization = value;
    }

    public static void trace(String event) {
        Timber.d("trace %s", event);
    }
}
