package kr.co.callalin.toy.api.result.model;

/**
 * One help centre item: its button title, its code (question, faq, notice, term), its type ("sdk":
 * the SDK's own screen) and meta (an address, or a term's ID).
 */
public class NXToyCustomerServiceItemInfo {
    public String title;
    public String code;
    public String type;
    public String meta;
}
