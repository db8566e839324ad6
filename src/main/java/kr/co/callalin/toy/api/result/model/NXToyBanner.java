package kr.co.callalin.toy.api.result.model;

/**
 * One banner of the banner list: its image, the landing page of a tap on the image
 * (imgLandType/imgLandURL) and of its button (buttonText, landType/landURL).
 */
public class NXToyBanner {
    public int sn;
    public String imgURL;
    public String buttonText;
    public int imgLandType;
    public String imgLandURL;
    public int landType;
    public String landURL;
}
