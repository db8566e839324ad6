package kr.co.callalin.toy.api.result;

/** Coupon redeem answer: the error fields alone. */
public class NXToyPutCouponResult extends NXToyResult {
}
