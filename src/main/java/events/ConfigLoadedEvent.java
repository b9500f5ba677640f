/*
 * Holds whatever config was passed in, unchecked, and never changes it afterwards.
 */
package events;

import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * Posted when an event's config has been downloaded and stored; screens of that event adopt it.
 */
public final class ConfigLoadedEvent {
    public final ConfigInfo configInfo;

    public ConfigLoadedEvent(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }
}
