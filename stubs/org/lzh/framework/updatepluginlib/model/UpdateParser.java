/* Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib, not served): UpdateParser turns the
 * body fetched from the configured check URL into an Update. */
package org.lzh.framework.updatepluginlib.model;

public abstract class UpdateParser {

    public abstract Update parse(String httpResponse) throws Exception;
}
