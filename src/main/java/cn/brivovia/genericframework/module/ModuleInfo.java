/*
 * Mutable description of one module: its name, version, expected signature and build time, which
 * ModuleLoader2 reads to find and verify the module's files. The fields are package-private, so
 * classes in this package can also set them directly.
 */
package cn.brivovia.genericframework.module;

public class ModuleInfo {
    String name;
    String version;
    String signature;
    long buildTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    @Override
    public String toString() {
        // Builds a multi-line block framed by marker lines for logging; a field that was never set
        // prints as null, and buildTime as 0.
        StringBuffer sb = new StringBuffer();
        sb.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>").append("\n");
        sb.append("name:" + name).append("\n");
        sb.append("version:" + version).append("\n");
        sb.append("signature:" + signature).append("\n");
        sb.append("buildTime:" + buildTime).append("\n");
        sb.append("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<").append("\n");

        return sb.toString();
    }
}
