/*
 * Keeps app-wide settings in static maps keyed by ConfigType names, filled through chained with…
 * calls after Bears.init. configure() then registers the collected icon fonts with Iconify,
 * creates the main-thread Handler and sets CONFIG_READY to true. The maps are static, so the whole
 * process shares one store.
 */
package com.seltador.bears.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.joanzapata.iconify.IconFontDescriptor;
import com.joanzapata.iconify.Iconify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holds the app-wide configuration that Bears.init starts and configure() closes. Values are kept by
 * the name of their {@link ConfigType}.
 */
public final class Configurator {

    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();
    private static final ArrayList<IconFontDescriptor> ICONS = new ArrayList<>();
    private static final LinkedHashMap<String, Object> WEB_EVENTS = new LinkedHashMap<>();
    private static final Configurator INSTANCE = new Configurator();

    private Configurator() {
        // Defaults mean reads before configure() see "not ready" and no loader delay rather than
        // null.
        CONFIGS.put(ConfigType.CONFIG_READY.name(), false);
        CONFIGS.put(ConfigType.LOADER_DELAYED.name(), 0L);
    }

    static Configurator getInstance() {
        return INSTANCE;
    }

    static HashMap<Object, Object> getConfigs() {
        return CONFIGS;
    }

    final Configurator withApplicationContext(Context context) {
        // Storing the application context keeps the stored value from holding an activity; the
        // given context is the fallback when there is none.
        CONFIGS.put(ConfigType.APPLICATION_CONTEXT.name(), context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return this;
    }

    static Handler getHandler() {
        // Created lazily on the main looper, so callers on any thread post back to the UI thread.
        Handler handler = (Handler) CONFIGS.get(ConfigType.HANDLER.name());
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            CONFIGS.put(ConfigType.HANDLER.name(), handler);
        }
        return handler;
    }

    /** Registers the icon fonts with Iconify and marks the configuration as ready. */
    public final void configure() {
        if (!ICONS.isEmpty()) {
            // Iconify.with starts the chain with the first font, and the rest are added to it;
            // with no fonts, this step is skipped.
            Iconify.IconifyInitializer initializer = Iconify.with(ICONS.get(0));
            for (int i = 1; i < ICONS.size(); i++) {
                initializer.with(ICONS.get(i));
            }
        }
        getHandler();
        CONFIGS.put(ConfigType.CONFIG_READY.name(), true);
    }

    public final Configurator whitIcon(IconFontDescriptor descriptor) {
        ICONS.add(descriptor);
        return this;
    }

    public final Configurator withLoaderDelayed(long delayed) {
        CONFIGS.put(ConfigType.LOADER_DELAYED.name(), delayed);
        return this;
    }

    public final Configurator withWeChatAppId(String appId) {
        CONFIGS.put(ConfigType.WE_CHAT_APP_ID.name(), appId);
        return this;
    }

    public final Configurator withWeChatAppSecret(String appSecret) {
        CONFIGS.put(ConfigType.WE_CHAT_APP_SECRET.name(), appSecret);
        return this;
    }

    public final Configurator withWebViewUserAgent(String userAgent) {
        CONFIGS.put(ConfigType.WEB_VIEW_USER_AGENT.name(), userAgent);
        return this;
    }

    /** Events that web pages may call by name; kept in the order they were added. */
    public final Configurator withWebEvent(String name, Object event) {
        WEB_EVENTS.put(name, event);
        // The same map object is stored each time, so this entry holds every event added so far.
        CONFIGS.put(ConfigType.WEB_EVENT.name(), WEB_EVENTS);
        return this;
    }

    /** The activity the app runs its screens in (needed by the WeChat and pay flows). */
    public final Configurator withActivity(Activity activity) {
        CONFIGS.put(ConfigType.ACTIVITY.name(), activity);
        return this;
    }

    @SuppressWarnings("unchecked")
    final <T> T getConfiguration(Object key) {
        // Enum keys are looked up by name, so ConfigType.HANDLER reads the "HANDLER" entry; any
        // other key is used as it is. The unchecked cast means a wrong T fails at the caller's
        // assignment.
        Object k = key instanceof Enum ? ((Enum) key).name() : key;
        return (T) CONFIGS.get(k);
    }
}
