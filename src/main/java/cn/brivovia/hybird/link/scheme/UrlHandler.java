package cn.brivovia.hybird.link.scheme;

/**
 * One link handler of the chain that SchemeNavigator runs: a handler opens the link it knows,
 * or passes the request to the next handler.
 */
public abstract class UrlHandler {

    protected UrlHandler nextHandler;

    /**
     * @return true when this handler or one after it opened the link
     */
    public abstract boolean handle(JumpRequest request);

    public final UrlHandler getNextHandler() {
        return nextHandler;
    }

    public final void setNextHandler(UrlHandler nextHandler) {
        this.nextHandler = nextHandler;
    }
}
