/*
 * Holds one public, mutable ConfigSource, null until a caller assigns it.
 */
package app.core;

public final class SettingsHolder implements SettingsContainer {
    public ConfigSource config;
}
