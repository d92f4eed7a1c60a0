package com.zalvivex.tankeapp.model;

/**
 * One coupon the server pushes over the coupon event stream (CouponClient), handed to the
 * CouponListener as it came.
 */
public class CouponData {
}
