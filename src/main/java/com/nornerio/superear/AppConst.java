/*
 * Holds server and document link constants plus the camera and gallery request codes.
 */
package com.nornerio.superear;

public class AppConst {

    public static final String SERVER_PRODUCTION = "https://server.example";//生产环境服务器地址

    public static final String PRIVACY_URL = "http://server.example";//隐私政策地址
    public static final String AGRESSMENT_URL = "https://www.site.example";//用户协议地址



    /**
     * The two request codes must differ so their results can be told apart.
     */
    public static final int REQUEST_CAMERA_CODE = 1;
    public static final int REQUEST_GALLERY_CODE = 0;

}
