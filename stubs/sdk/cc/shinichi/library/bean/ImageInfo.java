// Stand-in for BigImageViewPager's ImageInfo (cc.shinichi.library, not served by a registry): one image of a preview.
package cc.shinichi.library.bean;

public class ImageInfo {
    /** Address of the small picture shown while the full one loads. */
    public String thumbnailUrl;
    /** Address of the full picture. */
    public String originUrl;
}
