/*
 * Provider codes that the ad managers compare, ignoring case, against type strings read from
 * CheckSplSpfJson to decide which helper shows an ad.
 */
package jp.bradevia.Advertising;

public class FlagsManager {
    //各社コード
    public static final String ADM = "AM";
    public static final String ADG = "AG";
    public static final String IMOBILE = "I";
    public static final String NEND = "N";
    public static final String NEND_FULLSCREEN = "NF";
    public static final String APPLOVIN = "L";
    public static final String FIVE = "F";
    public static final String IDX = "IX";
    public static final String ADSTIR = "S";
}
