/*
 * Holds pixel measurements for the composed folder icon: the square's side and corner radius, the
 * gap between cells, and the size and corner radius of each of the 2×2 game images.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.shortcut;

/**
 * @Description: 单位为px
 *
 */
public class IconParam {
    float imageSize;
    float imageRadius;
    float radius;
    float interval;
    float size;

    /**
     * Parameter order differs from field order: imageRadius comes last.
     */
    public IconParam(float imageSize, float radius, float interval, float size, float imageRadius) {
        this.imageSize = imageSize;
        this.radius = radius;
        this.interval = interval;
        this.size = size;
        this.imageRadius = imageRadius;
    }

    /**
     * Example at density 3: size 144, interval 9, radius 18, imageSize (144-27)/2 = 58.5,
     * imageRadius about 12.32; two images and three gaps fill 144 exactly.
     */
    public IconParam(float size) {
        this.size = size;
        this.interval = size / 16;
        this.radius = size / 8;
        this.imageSize = (size - interval * 3) / 2;
        this.imageRadius = imageSize / 4.75f;
    }

    public static IconParam fromSize(float density){
        return new IconParam(48 * density);
    }

    @Override
    public String toString() {
        return "IconParam{" +
                "imageSize=" + imageSize +
                ", imageRadius=" + imageRadius +
                ", radius=" + radius +
                ", interval=" + interval +
                ", size=" + size +
                '}';
    }
}
