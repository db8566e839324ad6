package kr.co.callalin.toy.api.result;

import java.util.List;

import kr.co.callalin.toy.api.result.model.NXToyBanner;

/** The banners to show (GetBannerList); the full-screen banner screen takes the ResultSet as JSON. */
public class NXToyBannerListResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public List<NXToyBanner> bannerList;
    }
}
