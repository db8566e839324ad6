package kr.co.callalin.toy.api.result;

import java.util.List;

/** The game's rating card: title, age rating (0, 12, 15, 18; 99 test), content fields, company. */
public class NXToyGameInfoResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public String title;
        public int grbRating;
        public List<String> grbField;
        public String company;
        public String companyNo;
    }
}
