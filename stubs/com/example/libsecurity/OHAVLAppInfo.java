// Stand-in for com.example.libsecurity.OHAVLAppInfo, the antivirus engine's record of a scanned app
// (the engine library is not available); it carries the fields the scan screens read.
package com.example.libsecurity;

public class OHAVLAppInfo {
    public String packageName;
    public String appName;
    public String virusName;
    public String virusType;
    public String description;

    public OHAVLAppInfo() {
    }

    public OHAVLAppInfo(String packageName, String appName, String virusName, String virusType, String description) {
        this.packageName = packageName;
        this.appName = appName;
        this.virusName = virusName;
        this.virusType = virusType;
        this.description = description;
    }
}
