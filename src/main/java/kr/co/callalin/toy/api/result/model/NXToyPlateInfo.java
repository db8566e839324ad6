package kr.co.callalin.toy.api.result.model;

import java.util.Map;

/** One plate menu item: its button title, its code (what it does) and the code's settings. */
public class NXToyPlateInfo {
    public String title;
    public String code;
    public Map<String, String> meta;
}
