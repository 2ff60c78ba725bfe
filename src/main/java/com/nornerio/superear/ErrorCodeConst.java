/*
 * Integer result codes: 0 means success, negative values mark verification code failures, and
 * values above 1000 mark account cases.
 */
package com.nornerio.superear;

public class ErrorCodeConst {

    public static final int ResponseSucceed = 0;

    /**
     * 注册帐号
     */
    public static final int RegisterCode =  1001;

    /**
     * 无效的验证码
     */
    public static final int InvalidCode =  -1;

    /**
     * 验证码过期
     */
    public static final int InvalidExpire =  -2;
    public static final int InvalidLoginCode =  1011;
}
