package com.seltador.bears.app;

/**
 * Keys of the values the app hands to {@link Configurator}; read back with Bears.getConfiguration(key.name()).
 */
public enum ConfigType {
    APPLICATION_CONTEXT,
    CONFIG_READY,
    HANDLER,
    ACTIVITY,
    LOADER_DELAYED,
    WE_CHAT_APP_ID,
    WE_CHAT_APP_SECRET,
    WEB_VIEW_USER_AGENT,
    WEB_EVENT
}
