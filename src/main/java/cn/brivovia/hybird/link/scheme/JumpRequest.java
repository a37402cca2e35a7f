package cn.brivovia.hybird.link.scheme;

/**
 * A link to open, with the caller's extra arguments (key, value pairs).
 */
public final class JumpRequest {

    public final String url;

    public final String[] args;

    public JumpRequest(String url, String... args) {
        this.url = url;
        this.args = args != null ? args : new String[0];
    }
}
