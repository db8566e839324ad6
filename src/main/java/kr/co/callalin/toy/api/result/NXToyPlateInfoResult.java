package kr.co.callalin.toy.api.result;

import java.util.List;

import kr.co.callalin.toy.api.result.model.NXToyPlateInfo;

/** The plate menu: its title and items. */
public class NXToyPlateInfoResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public String title;
        public List<NXToyPlateInfo> items;
    }
}
