package cn.brivovia.library.skin.theme;

/**
 * The skin resources under the package the toolbars import; see resource.SkinResources.
 */
public final class SkinResources extends cn.brivovia.library.skin.resource.SkinResources {

    private SkinResources() {
    }
}
