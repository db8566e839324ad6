package kr.co.callalin.toy.api.result;

import java.util.List;

import kr.co.callalin.toy.api.result.model.NXToyCustomerServiceItemInfo;

/** The help centre: its items, and the rating card and company lines of the service. */
public class NXToyCustomerServiceInfoResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public List<NXToyCustomerServiceItemInfo> items;
        public int grbRating;
        public List<String> grbField;
        public String title;
        public String company;
        public String companyNo;
        public String tel;
    }
}
