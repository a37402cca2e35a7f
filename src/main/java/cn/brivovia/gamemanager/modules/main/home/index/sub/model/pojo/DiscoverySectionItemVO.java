package cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo;

/**
 * Holds one list item: its section type, position defaulting to 0, an untyped payload and a
 * DiscoverySection.
 */
public class DiscoverySectionItemVO {
    public int sectionType;
    public int pos = 0;
    public Object data;

    public DiscoverySection discoverySection;


}
