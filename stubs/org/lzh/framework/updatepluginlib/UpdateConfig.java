/* Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib, not served): UpdateConfig, the shared
 * settings of the update check (check URL and response parser). getCheckEntity() throws IllegalArgumentException
 * while no URL is set, which callers use to detect an unconfigured check. */
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class UpdateConfig {

    private static final UpdateConfig CONFIG = new UpdateConfig();

    private volatile String url;
    private volatile UpdateParser jsonParser;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig url(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    /** The URL the check fetches. */
    public Object getCheckEntity() {
        String u = url;
        if (u == null) {
            throw new IllegalArgumentException("UpdateConfig: no check url set");
        }
        return u;
    }

    UpdateParser getJsonParser() {
        return jsonParser;
    }
}
