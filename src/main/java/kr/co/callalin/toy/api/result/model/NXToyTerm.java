package kr.co.callalin.toy.api.result.model;

/** A term of service: its ID, title and text. */
public class NXToyTerm {
    public int termID;
    public String title;
    public String contents;
}
