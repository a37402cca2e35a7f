/*
 * Names the SVG icon "message"; the int constructor also sets a MessageIconProvider as the
 * fallback.
 */
package cn.brivovia.message.icon;

import cn.brivovia.message.MessageIconProvider;
import cn.elravo.svg.factory.FallbackSvgProvider;

public class MessageIcon extends FallbackSvgProvider {

    @Override
    protected String getName() {
        return "message";
    }

    public MessageIcon(){super();}


    public MessageIcon(int a){
        this.fallback = new MessageIconProvider();
    }
}
