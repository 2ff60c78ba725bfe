/*
 * Collects the relative request paths, each beginning with /api/, for the account, profile, audio
 * data, region, message and image upload calls; these are plain string constants with no logic.
 */
package com.nornerio.superear;

public class ApiInterface {
    // ====================User================================
    public static final String USER_LOGIN = "/api/login";
    /**
     * Account paths: registration, logout, verification code request, mobile check and password
     * reset.
     */
    public static final String USER_REGISTER = "/api/register";
    public static final String USER_LOGOUT = "/api/logout";
    public static final String USER_GETSECURITY = "/api/requestCode";
    public static final String USER_CHECKMOBILE = "/api/checkMobile";
    public static final String USER_RESETPASSWORD = "/api/resetPassword";
    /**
     * Profile updates: a general user info path plus separate paths for name, sex, health,
     * address, birthday and head image.
     */
    public static final String USER_UPDATEUSERINFO = "/api/updateUserInfo";
    public static final String USER_UPDATEUSERNAME = "/api/updateUserName";
    public static final String USER_UPDATEUSERSEX = "/api/updateUserSex";
    public static final String USER_UPDATEUSERHEALTH = "/api/updateUserHealth";
    public static final String USER_UPDATEUSERADDRESS = "/api/updateUserAddress";
    public static final String USER_UPDATEUSERBIRTHDAY = "/api/updateUserBirthday";
    public static final String USER_UPDATEHEADPATH = "/api/updateHeadPath";
    public static final String USER_GETAUDIODATA = "/api/getAudioData";
    public static final String USER_SAVEAUDIODATA = "/api/saveAudioData";
    public static final String USER_GETREGION = "/api/region";
    public static final String USER_SUBMITMESSAGE = "/api/SubmitMessage";
    public static final String USER_DELETEAUDIODATA = "/api/deleteAudioData";
    public static final String USER_DELETEUSER = "/api/deleteUser";
    public static final String UPLOAD_IMAGE = "/api/uploadImage";


}
