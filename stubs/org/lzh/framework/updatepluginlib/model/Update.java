/* Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib, not served): Update, what an
 * UpdateParser makes of the check response (version code and name, APK/download URL, release notes). */
package org.lzh.framework.updatepluginlib.model;

public class Update {

    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String updateContent;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
