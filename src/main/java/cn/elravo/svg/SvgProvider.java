package cn.elravo.svg;

/**
 * SVG提供者
 */
public interface SvgProvider {
    /**
     * 获取指定ID的SVG
     */
    public SvgNode getCached(int id);

    /**
     * 获取指定ID的Base64编码数据
     */
    public String getSource(int id);

    /**
     * 加载指定ID的SVG
     */
    public SvgNode load(int id);
}
