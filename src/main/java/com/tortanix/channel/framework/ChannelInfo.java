/*
 * Loads a properties file from the classpath once, at construction, and answers key lookups from
 * it. A missing or unreadable resource fails at once with IllegalStateException rather than at the
 * first lookup.
 */
package com.tortanix.channel.framework;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelInfo {
    private final Properties m_Params = new Properties();

    ChannelInfo(String resource) {
        try (InputStream in = ChannelInfo.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " not found");
            }
            m_Params.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    public String getParam(String key) {
        // Returns null for a key the file does not define.
        return m_Params.getProperty(key);
    }
}
