/*
 * Holds shared constants: numeric and string codes, separators, table size caps, timeouts, service
 * names, error codes with message texts, and the SDK version string. As interface fields they are
 * implicitly public static final. Every value here except LINE_SEPARATOR is a compile-time
 * constant, so javac copies it into each class that uses it, and a changed value takes effect only
 * in recompiled callers. LocationDbHelper reads INVALID_VALUE, SEPARATOR_EQUALS, LIMIT_500,
 * LIMIT_100 and MAX_LOG_RECORDS from here.
 */
package com.cmcc.api.fpp.login;

/**
 * 常量类
 */
public interface FppConstants {
    int VALUE_ONE_INT = 1;
    int CODE_102 = 102;
    int CODE_103 = 103;
    int CODE_104 = 104;
    int CODE_105 = 105;
    int CODE_106 = 106;
    String TYPE_L = "L";
    String TYPE_CODE_01 = "01";
    String CODE_101_STR = "101";
    String CODE_102_STR = "102";
    String CODE_103_STR = "103";
    String CODE_104_STR = "104";
    String CODE_105_STR = "105";
    String CODE_03 = "03";
    String CODE_0001 = "0001";
    String CODE_9 = "9";
    int CODE_999 = 999;
    int CODE_100 = 100;
    String STATUS_CODE_01 = "01";
    int CODE_101 = 101;

    /**
     * Separator and bracket strings are single characters; SEPARATOR_PIPE and SEPARATOR_EQUALS
     * match the "|" and "=" used inside EMPTY_CELL_INFO below.
     */
    String SEPARATOR_COMMA = ",";
    String SEPARATOR_PLUS = "+";
    String BRACKET_CLOSE = "]";
    String SEPARATOR_PIPE = "|";
    String BRACKET_OPEN = "[";
    String SEPARATOR_EQUALS = "=";

    String FLAG_TWO_STR = "2";


    String CRLF = "\r\n";

    /**
     * Pipe-separated key=value pairs with -1 for Lac and CellId and 0 for CellRss, ending with a
     * trailing "|", so a parser splitting on "|" gets an empty last piece.
     */
    String EMPTY_CELL_INFO = "Lac=-1|CellId=-1|CellRss=0|";
    /**
     * LocationDbHelper returns this -1 for null or empty input and when a count query yields no
     * cursor; UNSET_VALUE and NOT_SET hold the same number but are separate constants, so changing
     * one leaves the others at -1.
     */
    int INVALID_VALUE = -1;
    int UNSET_VALUE = -1;
    String ZERO_STR = "0";

    int NOT_SET = -1;
    /**
     * FLAG_ONE and FLAG_ON are both "1" yet remain independent constants.
     */
    String FLAG_ONE = "1";
    String FLAG_ON = "1";

    int INDEX_ONE = 1;
    int TYPE_TWO = 2;

    String MODE_C = "c";
    String MODE_D = "D";
    String MODE_G = "g";
    String MODE_S = "S";
    String MODE_L = "l";
    String MODE_U = "U";
    String MODE_W = "w";

    String MODE_2 = "2";

    String SERVER_OMS = "oms";

    /**
     * LIMIT_500 is the row cap LocationDbHelper applies to collection data after each insert, and
     * LIMIT_100 the cap it applies to location history before each insert.
     */
    int LIMIT_500 = 500;
    int LIMIT_100 = 100;


    String SIGN_KEY_MD5 = "YOUR_SIGN_KEY";
    String APP_KEY_UUID = "YOUR_APP_KEY";

    /**
     * Read from the JVM property when the interface is initialised, so it differs by platform,
     * unlike CRLF, which is always "\r\n".
     */
    String LINE_SEPARATOR = System.getProperty("line.separator");
    int TIMEOUT_MS_5000 = 5000;
    int TIMEOUT_MS_3000 = 3000;
    /**
     * 64 * 1024 = 65536 bytes.
     */
    int BUFFER_SIZE_64K = 64 * 1024;
    String VERSION_1_0 = "1.0";
    /**
     * Log table cap; LocationDbHelper.insertLog trims the excess once the count goes above 10000,
     * e.g. 10003 rows trims 3.
     */
    int MAX_LOG_RECORDS = 10000;
    int RETRY_COUNT = 2;
    boolean DEBUG_ENABLED = false;
    // 平台 网络类型
    String NETWORK_TYPE_WIFI = "WIFI";
    String NETWORK_MOBILE = "MOBILE";
    String PLATFORM_ANDROID = "android";
    String PARAM_FILE_NAME = "CmccLocParamFile";
    String USER_AGENT = "1111/1.0";
    String NETWORK_GSM = "GSM";

    int HTTP_OK = 200;
    String CONTENT_TYPE_ZIP = "application/zip";

    String RESULT_NONE = "NoResult";

    int COUNT_TWO = 2;

    String RESULT_CODE_100 = "100";
    String RESULT_CODE_200 = "200";

    /**
     * The int error codes and the ERROR_MSG strings are separate constants; nothing here pairs a
     * code with a message.
     */
    int ERROR_CODE_704 = 704;
    int ERROR_CODE_712 = 712;
    int ERROR_CODE_717 = 717;


    String FLAG_THREE_STR = "3";
    String FLAG_FOUR_STR = "4";
    String STATUS_FAILED = "Failed";

    // 服务名
    String LOG_SERVICE_NAME = "LcopForFppLogService";
    String STUDY_SERVICE_NAME = "LcopForFppStudyService";

    // 周
    long WEEK_IN_SECONDS = 7 * 24 * 60 * 60;


    // 错误码
    int ERROR_CODE_601 = 601;
    int ERROR_CODE_702 = 702;
    int ERROR_CODE_706 = 706;
    int ERROR_CODE_707 = 707;
    int ERROR_CODE_708 = 708;
    int ERROR_CODE_710 = 710;
    int ERROR_CODE_711 = 711;
    int ERROR_CODE_713 = 713;
    int ERROR_CODE_714 = 714;
    int ERROR_CODE_715 = 715;

    int ERROR_CODE_716 = 716;
    int ERROR_CODE_718 = 718;
    int ERROR_CODE_719 = 719;
    String ERROR_MSG_PAYMENT_REQUIRED = "Payment Required";
    String ERROR_MSG_BAD_GATEWAY = "Bad Gateway";
    String ERROR_MSG_HTTP_DISCONNECT = "Http Connection disconnect Exception";
    String ERROR_MSG_HTTP = "Http Connection Exception";
    String ERROR_MSG_HTTP_TIMEOUT = "Http Connection is time out";
    String ERROR_MSG_APN_NOT_CMWAP = "apn is not cmwap";
    String ERROR_MSG_APN = "APN Error";
    String ERROR_MSG_FORBIDDEN = "Forbidden";
    String ERROR_MSG_NO_MSISDN = "NO MSISDN";
    String ERROR_MSG_PARAM = "Parameter Input Error";
    String ERROR_MSG_LOCATION_MODE = "Location Mode";
    String ERROR_MSG_LOCATION_POWER_OFF = "Location Service Power is Off";
    String ERROR_MSG_GPS_POWER_OFF = "GPS Power is Off";
    String ERROR_MSG_INVALID_CELL = "Invalid cellInfo";
    String ERROR_MSG_PROTOCOL_PARSE = "Protocol Parse";
    String ERROR_MSG_ENCRYPT = "Encrypt Exception";

    String ERROR_MSG_NETWORK_UNAVAILABLE = "NetWork is unavailable";
    String ERROR_MSG_OVERFLOW = "Overflow";
    /**
     * SDK当前版本号
     */
    String SDK_VERSION = "V2.6.0";

    /**
     * Plain numeric values named only by their number; their meaning comes from the code that uses
     * them.
     */
    int VALUE_15000 = 15000;
    int VALUE_12 = 12;
    int VALUE_11 = 11;
    int VALUE_10 = 10;
    int VALUE_9 = 9;
    int VALUE_8 = 8;
    int VALUE_7 = 7;
    int VALUE_6 = 6;
    int VALUE_5 = 5;
    int VALUE_4 = 4;
    int VALUE_3 = 3;
    int VALUE_40 = 40;
    int VALUE_MINUS_TWO = -2;
    int COUNT_ONE = 1;
    int COUNT_500 = 500;
}
