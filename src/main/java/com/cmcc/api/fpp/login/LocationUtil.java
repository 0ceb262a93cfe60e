/*
 * Gathers the phone's radio surroundings (serving and neighbouring cells, wifi scan results,
 * operator codes and device identifiers), turns them into beans and delimited strings for a
 * positioning server, and parses the server's XML replies back into beans. buildCellInfo is the
 * main path. It reads the serving cell from getCellLocation and falls back to getPrimaryCellInfo,
 * the first entry of getAllCellInfo. It then adds wifi and neighbour data through getWifiScanInfo,
 * fillNeighborCells and getNeighborCellList. parseXml builds the Document that parseLocation and
 * parseResultMap read through getNodeAttributes, which looks only at the first element with a
 * given tag anywhere under the root. The helpers keep no state of their own and query Android
 * system services on each call, so two calls can see different radio data.
 */
package com.cmcc.api.fpp.login;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.cmcc.api.fpp.bean.BaseInfo;
import com.cmcc.api.fpp.bean.CellInfo2;
import com.cmcc.api.fpp.bean.ExtendedInfo;
import com.cmcc.api.fpp.bean.LocationRecord;
import com.cmcc.api.fpp.bean.LocationSample;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LocationUtil {

    private static String TAG = "LocationUtil";

    /**
     * Returns the signal strength of the given radio type, or -119 when the
     * value is outside [-120, 0).
     */
    public static int getSignalLevel(Context context, String signalType) {

        int signal = SignalMonitor.getInstance().getStrength(signalType);

        // Example: -125 and 0 both become -119, while -85 is returned unchanged; the same clamp is
        // repeated wherever getAllCellInfo signals are read, so all reported strengths lie in
        // [-120, -1].
        if (signal < -120 || signal >= 0) {
            signal = -119;
        }
        return signal;
    }

    /**
     * Builds the serving cell information, optionally with the scanned wifi list.
     *
     * @param context        context.
     * @param isContainWifi whether to include the wifi scan results
     * @return the cell information
     */
    public static CellInfo2 buildCellInfo(Context context,
                                          boolean isContainWifi) {
        // Set only when getCellLocation gave a GSM or CDMA location; while it stays false, the
        // fallback below copies the fields from getPrimaryCellInfo instead.
        boolean isSuccess = false;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation cellLocation = telephonyManager.getCellLocation();

        CellInfo2 cellInfo = new CellInfo2();
        // The mcc field receives getOperatorMccMnc, the network operator string without its last
        // two digits, for example "46000" gives "460"; the fallback branch below does not
        // overwrite it.
        cellInfo.setMcc(LocationUtil.getOperatorMccMnc(context));
        // gsm process
        if (cellLocation instanceof GsmCellLocation) {
            // getPrimaryCellInfo returns null below API 17, with no cell list, or when the first
            // cell is not LTE, CDMA or GSM with a usable identity; here it only decides how the
            // GSM id and mnc are stored.
            CellInfo2 neiCellInfo = getPrimaryCellInfo(context);
            // When the first getAllCellInfo cell has the same id as the GSM location, the full
            // cell id is kept and the mnc is stored inverted; otherwise the id is cut to 16 bits
            // and the mnc is stored plainly.
            if (neiCellInfo != null
                    && ((GsmCellLocation) cellLocation).getCid() == neiCellInfo
                    .getCellId()) {
                // An empty or null mnc is stored as it is, so parseInt is never given an empty
                // string; otherwise it is stored as 999 minus its value, for example "02" becomes
                // "997", matching the LTE encoding in getPrimaryCellInfo. A non-numeric mnc makes
                // parseInt throw NumberFormatException.
                if (LocationUtil.isEmptyString(LocationUtil.getOperatorMnc(context))) {
                    cellInfo.setMnc(LocationUtil.getOperatorMnc(context));
                } else {
                    cellInfo.setMnc(Integer.toString(999 - Integer.parseInt(LocationUtil.getOperatorMnc(context))));
                }
                cellInfo.setCellId(((GsmCellLocation) cellLocation).getCid());
            } else {
                cellInfo.setMnc(LocationUtil.getOperatorMnc(context));
                // The remainder keeps the low 16 bits of a non-negative id, so 0x1A2B3C becomes
                // 0x2B3C (11068); Java's remainder keeps the sign, so -1 stays -1 and is later
                // caught by isValidCellId.
                cellInfo.setCellId(((GsmCellLocation) cellLocation).getCid() % 0X10000);
            }
            cellInfo.setRadioType("g");
            cellInfo.setLac(((GsmCellLocation) cellLocation).getLac());

            // The strength comes from getSignalLevel, not from the cell location object, so it is
            // always within [-120, -1].
            cellInfo.setCellRss(LocationUtil.getSignalLevel(context, "g"));

            isSuccess = true;
        }
        // CDMA processing
        else if (cellLocation instanceof CdmaCellLocation) {
            cellInfo.setMnc(LocationUtil.getOperatorMnc(context));
            cellInfo.setRadioType("c");
            // The CDMA base station id is cut to 16 bits like the GSM cell id, the network id is
            // stored as lac and the system id as sid.
            cellInfo.setCellId(((CdmaCellLocation) cellLocation)
                    .getBaseStationId() % 0X10000);
            cellInfo.setLac(((CdmaCellLocation) cellLocation).getNetworkId());
            cellInfo.setSid(((CdmaCellLocation) cellLocation).getSystemId());

            cellInfo.setCellRss(LocationUtil.getSignalLevel(context, "c"));
            isSuccess = true;
        }

        // fall back to the first cell reported by getAllCellInfo
        if (!isSuccess && getPrimaryCellInfo(context) != null) {
            cellInfo.setRadioType(getPrimaryCellInfo(context).getRadioType());
            cellInfo.setMnc(getPrimaryCellInfo(context).getMnc());
            cellInfo.setCellId(getPrimaryCellInfo(context).getCellId());
            cellInfo.setLac(getPrimaryCellInfo(context).getLac());
            cellInfo.setCellRss(getPrimaryCellInfo(context).getCellRss());
            // cdma
            if (getPrimaryCellInfo(context).getRadioType().equals("c")) {
                cellInfo.setSid(getPrimaryCellInfo(context).getSid());
            }
        }

        //Validity Check
        if (!isValidCellId(cellInfo.getCellId(), cellInfo.getMnc())) {
            // An invalid id does not stop the build; the cell is still filled in and returned with
            // its valid flag cleared, and buildLocationSample uses that flag to decide whether a
            // sample is worth creating.
            cellInfo.setValid(false);
        }

        if (isContainWifi) {
            // getWifiScanInfo also clears the list returned by cellInfo.getCells() and refills it
            // with the kept BSSIDs; it returns null when wifi cannot scan or no results exist.
            ArrayList<String> wifiList = LocationUtil.getWifiScanInfo(context, cellInfo.getCells());
            String wifiMacs = "";
            String wifiSignal = "";
            int wifiSum = 0;
            if (wifiList != null) {
                wifiMacs = wifiList.get(0);
                wifiSignal = wifiList.get(1);
                // The third entry is the number of scan results looked at (at most 15), not the
                // number of BSSIDs kept after SSID filtering.
                wifiSum = Integer.valueOf((String) wifiList.get(2));
            }
            // The BSSID string is stored through setImei, the signal string through setTag and the
            // count through setCellType; with no wifi list these become "", "" and 0.
            cellInfo.setCellType(wifiSum);
            cellInfo.setImei(wifiMacs);
            cellInfo.setTag(wifiSignal);
        }
        String operatorMcc = "";
        int rnc = 0;
        // getNeighborCellList and fillNeighborCells each query the neighbour list on their own;
        // the first yields the joined "lac,cid" string and its count, the second stores the
        // individual "lac,cid" entries on cellInfo.
        ArrayList<String> nbArrayList = getNeighborCellList(context);
        fillNeighborCells(context, cellInfo);
        if (nbArrayList != null) {
            // Despite its name, operatorMcc holds the joined neighbour string, which goes into the
            // operator field, and rnc holds the neighbour count; both stay "" and 0 when there are
            // no neighbours.
            operatorMcc = nbArrayList.get(0);
            rnc = Integer.valueOf((String) nbArrayList.get(1));
        }

        cellInfo.setOperator(operatorMcc);
        cellInfo.setRnc(rnc);

        return cellInfo;
    }

    /**
     * Parses the location result returned by the server.
     *
     * @param doc
     * @return
     * @throws Exception
     */
    public static ExtendedInfo parseLocation(Document doc)
            throws Exception {
        if (doc == null) {
            throw new IllegalArgumentException();
        }

        ExtendedInfo uploadResultBean = new ExtendedInfo();

        // retcode
        parseResult(doc, uploadResultBean);

        // postype
        parsePosType(doc, uploadResultBean);

        // poslevel
        String posLevelVal = "Point"; // default is the point
        // Without a PosLevel node the level stays "Point" and the carrier field is left unset;
        // with the node but no val attribute, "Point" is used and stored.
        NamedNodeMap attrNodes = getNodeAttributes(doc, "PosLevel", false);
        if (attrNodes != null) {
            Node item = attrNodes.getNamedItem("val");
            if (item == null) {
                posLevelVal = "Point";
            } else {
                posLevelVal = item.getNodeValue();
            }
            uploadResultBean.setCarrier(posLevelVal);

        }

        // parse different content depending on PosLevel
        if ("point".equals(posLevelVal.toLowerCase())
                || "hybrid".equals(posLevelVal.toLowerCase())
                || "detail".equals(posLevelVal.toLowerCase())) {
            // latitude and longitude
            attrNodes = getNodeAttributes(doc, "Coord", false);
            // lat goes into port and lon into path, and both must be present; the optional h
            // attribute goes into protocol.
            if (attrNodes != null) {
                Node item = attrNodes.getNamedItem("lat");
                if (item == null) {
                    throw new Exception("The lat Attribute Must Be Contain!");
                } else {
                    uploadResultBean.setPort(item.getNodeValue());
                }
                item = attrNodes.getNamedItem("lon");
                if (item == null) {
                    throw new Exception("The lon Attribute Must Be Contain!");
                } else {
                    uploadResultBean.setPath(item.getNodeValue());
                }

                item = attrNodes.getNamedItem("h");
                if (item != null) {
                    uploadResultBean.setProtocol(item.getNodeValue());
                }
            }

            // error range
            attrNodes = getNodeAttributes(doc, "ErrRange", false);
            // A present ErrRange node must carry val, which is stored as region.
            if (attrNodes != null) {
                Node item = attrNodes.getNamedItem("val");
                if (item == null) {
                    throw new Exception(
                            "The val Of ErrRange Attribute Must Be Contain!");
                } else {
                    uploadResultBean.setRegion(item.getNodeValue());
                }
            }
        }

        // "HYBRID" lowercases to "hybrid" and so enters both this block and the coordinate block
        // above.
        if ("area".equals(posLevelVal.toLowerCase())
                || "hybrid".equals(posLevelVal.toLowerCase())) {
            // area code, area description
            attrNodes = getNodeAttributes(doc, "Area", false);
            // code is stored as country and addr as userAgent; both are required once the Area
            // node exists.
            if (attrNodes != null) {
                Node item = attrNodes.getNamedItem("code");
                if (item == null) {
                    throw new Exception("The code Attribute Must Be Contain!");
                } else {
                    uploadResultBean.setCountry(item.getNodeValue());
                }
                item = attrNodes.getNamedItem("addr");
                if (item == null) {
                    throw new Exception("The addr Attribute Must Be Contain!");
                } else {
                    uploadResultBean.setUserAgent(item.getNodeValue());
                }
            }
        }

        // The Addr node only acts as a gate here; the address parts are read from their own
        // country, province and other elements anywhere in the document.
        if ("detail".equals(posLevelVal.toLowerCase())) {
            // full address
            attrNodes = getNodeAttributes(doc, "Addr", false);
            if (attrNodes != null) {
                // The parts are concatenated without separators, and any part whose element or val
                // attribute is missing adds nothing; for example country "A", province "B" and
                // city "B" give "AB" followed by the later parts.
                StringBuffer tmpBuffer = new StringBuffer();

                appendNodeValue(doc, "country", tmpBuffer);
                appendNodeValue(doc, "province", tmpBuffer);
                // the city is skipped when it repeats the province
                if (!attributeValuesEqual(doc, "province", "city")) {
                    appendNodeValue(doc, "city", tmpBuffer);
                }
                appendNodeValue(doc, "district", tmpBuffer);
                appendNodeValue(doc, "crossroad", tmpBuffer);
                appendNodeValue(doc, "street", tmpBuffer);
                appendNodeValue(doc, "streetnumber", tmpBuffer);
                appendNodeValue(doc, "poi", tmpBuffer);

                String addr = tmpBuffer.toString();
                // The joined address is stored as token and may be an empty string when no part
                // was found.
                uploadResultBean.setToken(addr);
            }
        }

        return uploadResultBean;
    }

    /**
     * Joins brand, product, SDK level and release with "/", for example "brand/product/19/4.4.2".
     */
    public static String getDeviceModel() {
        return new StringBuilder().append(Build.BRAND).append("/").append(Build.PRODUCT).append("/").append(Build.VERSION.SDK_INT).append("/").append(Build.VERSION.RELEASE).toString();
    }

    /**
     * Produces "lac,cid" with the cell id cut to 16 bits, for example lac 4321 and cid 70000 give
     * "4321,4464".
     */
    private static String formatCellKey(int lac, int cellid) {
        StringBuffer sb = new StringBuffer();
        sb.append(lac);
        sb.append(",");
        sb.append(cellid % 0X10000);
        return sb.toString();
    }

    /**
     * Generates a transaction ID of the form
     * appCode-deviceId-serviceCode-refuseFlag-timestamp-random (five digits).
     *
     * @param refuseFlag flag placed after the service code
     * @return the transaction ID
     */
    public static String generateTransactionId(Context context, String appCode, String serviceCode, int refuseFlag) {
        // The device id may be "" when the phone reports none, which leaves two adjacent dashes;
        // the timestamp is the 17-digit GMT+8 value from getTimestamp.
        String deviceId = getDeviceId(context);

        String timeCode = getTimestamp();
        // The float product is truncated to an int in [0, 99999], so the code has one to five
        // digits before padding.
        String randomCode = String.valueOf((int) (Math.random() * 100000f));
        // Left-pads to five digits, for example 42 becomes "00042"; a five-digit value is used as
        // is.
        if (randomCode.length() < 5) {
            StringBuffer randomBuffer = new StringBuffer(5);
            for (int i = 0; i < (5 - randomCode.length()); i++) {
                randomBuffer.append("0");
            }
            randomBuffer.append(randomCode);
            randomCode = randomBuffer.toString();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(appCode).append("-").append(deviceId).append("-").append(serviceCode)
                .append("-").append(refuseFlag).append("-").append(timeCode).append("-").append(randomCode);
        return buffer.toString();
    }

    /**
     * Gets the file MD5 value
     *
     * @param file input file object
     * @return MD5 value as hex string, or null for a directory or an unreadable file
     */
    public static String getFileMd5(File file) {
        // The file is read in 1024-byte chunks; any exception, such as a missing file or an
        // unreadable stream, makes the method return null instead of a partial digest.
        if (file.isDirectory()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            return null;
        }

        // The 16-byte MD5 digest becomes 32 lowercase hex characters through toHex.
        return toHex(digest.digest());
    }

    /**
     * Keeps five decimals and appends '5' when the sixth decimal is 5 or more.
     *
     * @param sfs for example: 12.345678
     * @return for example: 12.345675
     */
    public static String roundCoordinate(String sfs) {
        // i is the index of the last '.', substring(0, i + 6) keeps five decimals and charAt(i +
        // 6) is the sixth. For "12.345612" the sixth decimal is '1', giving "12.34561"; for
        // "12.345678" it is '7', giving "12.34567" plus '5'. Fewer than six decimals throws
        // StringIndexOutOfBoundsException, and with no '.' the index counts from -1.
        StringBuffer buffer = new StringBuffer();
        int i = sfs.lastIndexOf('.');
        if (sfs.charAt(i + 6) < '5') {
            buffer.append(sfs.substring(0, i + 6));
        } else {
            buffer.append(sfs.substring(0, i + 6));
            buffer.append('5');
        }
        return buffer.toString();
    }

    /**
     * Each byte is widened with & 0xff to 0-255 and written in base 16 in lowercase, so 0x0A gives
     * "0a" and -1 gives "ff"; the padding keeps every byte at two characters, making the output
     * exactly twice the input length.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        int i;
        for (i = 0; i < bytes.length; i++) {
            // pad values below 0x10 with a leading zero
            if (((int) bytes[i] & 0xff) < 0x10) {
                buffer.append("0");
            }
            buffer.append(Long.toString((int) bytes[i] & 0xff, 16));
        }

        return buffer.toString();
    }

    /**
     * AES encryption; the output is a hex string.
     *
     * @param plainText data to be encrypted
     * @param key       encryption key as hex string
     * @return encrypted data as hex string, or null on failure
     */
    public static String aesEncrypt(byte[] plainText, String key) {
        // The hex key must decode to 16, 24 or 32 bytes (32, 48 or 64 hex characters) or cipher
        // initialisation throws; every exception, including a null key from an empty string, is
        // swallowed and null is returned.
        String result = null;
        try {
            // convert the hex key into a byte array
            byte[] clear = hexStringToBytes(key);
            // generate keys
            SecretKeySpec skeySpec = new SecretKeySpec(clear, "AES");
            // encrypted
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(plainText);
            // Convert the encrypted results as hexadecimal string output as
            result = toHex(encrypted);

            return result;
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns [BSSIDs, levels, count] or null. The wifi-unavailable check returns before
     * scanWifiSet is touched, so its old content survives that case, while the no-results case
     * returns after clearing it. scanWifiSet must be non-null and modifiable.
     */
    public static ArrayList getWifiScanInfo(Context context, List scanWifiSet) {
        ArrayList wifiLists = null;

        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        /** wifi off situation */
        if (isWifiUnavailable(wifiManager)) {
            return null;
        }

        // startScan only requests a scan; getScanResults returns the results the system currently
        // holds, which may come from an earlier scan.
        wifiManager.startScan();
        // Build wifi information
        StringBuffer wifiBssids = new StringBuffer();
        StringBuffer wifiSignals = new StringBuffer();

        if(!scanWifiSet.isEmpty())
            scanWifiSet.clear();

        List<ScanResult> scanResults = wifiManager.getScanResults();

        // ap address and signal strength of the scanned wifi
        if (scanResults == null || scanResults.size() <= 0) {
            return null;
        }
        int max = scanResults.size();
        // Only the first 15 results in the order the system returns them are considered.
        if (max > 15) {
            max = 15;
        }

        // The separator is "+" unless ServerConfig.env is ENV_LANXUN, in which case it is "|";
        // getNeighborCellString and getNeighborCellList choose the same way, so all strings for
        // one environment share a separator.
        String splitFlag = "+";
        if (ServerConfig.env == ServerConfig.Environment2.ENV_LANXUN) {
            splitFlag = "|";
        }

        for (int i = 0; i < max; i++) {
            // SSIDs naming common phone or vendor brands are skipped but still count toward max,
            // so 15 results with 3 excluded give 12 BSSIDs with a count of "15".
            if (LocationUtil.isExcludedSsid(scanResults.get(i).SSID)) {
                continue;
            }
            wifiBssids.append(scanResults.get(i).BSSID);
            scanWifiSet.add(scanResults.get(i).BSSID);
            wifiBssids.append(splitFlag);
            wifiSignals.append(scanResults.get(i).level);
            wifiSignals.append(splitFlag);
        }
        //Remove the last split flag
        removeTrailingSeparator(wifiBssids,splitFlag);
        // Both strings lose their final separator; if every entry was excluded they are empty, yet
        // the count still reports max.
        removeTrailingSeparator(wifiSignals,splitFlag);

        wifiLists = new ArrayList();
        wifiLists.add(wifiBssids.toString());
        wifiLists.add(wifiSignals.toString());
        wifiLists.add(String.valueOf(max));

        return wifiLists;
    }

    /**
     * AES decryption of hex string data.
     *
     * @param cryptograph encrypted data as hex string
     * @param key         decryption key as hex string
     * @return table with "errorCode" ("0" or "1") and, on success, "body" decoded as GBK
     */
    public static Hashtable aesDecrypt(String cryptograph, String key) {
        // Any failure (bad hex, wrong key length, bad padding or an unsupported charset) leaves
        // only errorCode "1" in the table, so callers must check errorCode before reading body.
        Hashtable userTransfer = new Hashtable();
        byte[] clear;
        try {
            //ciphertext data hex string original and key string into a byte array
            byte[] encrypted = hexStringToBytes(cryptograph);
            byte[] clear_key = hexStringToBytes(key);
            //generate keys
            SecretKeySpec skeySpec = new SecretKeySpec(clear_key, "AES");
            //decrypt
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            clear = cipher.doFinal(encrypted);
            //plaintext output
            userTransfer.put("errorCode", "0");
            userTransfer.put("body", new String(clear, "GBK"));
        } catch (Exception e) {
            userTransfer.put("errorCode", "1");
        }
        return userTransfer;
    }

    /**
     * getElementsByTagName searches all descendants of the root in document order and only the
     * first match is used. With isMust, a missing element throws; otherwise null is returned. An
     * empty path throws IllegalArgumentException, and a document without a root element returns
     * null even when isMust is set.
     */
    private static NamedNodeMap getNodeAttributes(Document doc,
                                                  String strNodePath, boolean isMust) throws Exception {
        NamedNodeMap returnMap = null;

        if (isEmptyString(strNodePath)) {
            throw new IllegalArgumentException();
        }

        Element root = doc.getDocumentElement();
        if (root != null) {
            NodeList nodeList = root.getElementsByTagName(strNodePath);
            if (isMust && (nodeList == null || nodeList.getLength() <= 0)) {
                throw new Exception(strNodePath + " Node Must Be Contained!");
            }
            // item(0) yields null on an empty list, which is what lets the non-required path fall
            // through to returning null.
            Node node = nodeList.item(0);
            if (isMust) {
                if (node == null) {
                    throw new Exception(strNodePath + " Node is Null!");
                }
            } else {
                if (node == null) {
                    return returnMap;
                }
            }

            returnMap = node.getAttributes();
        }

        return returnMap;
    }

    /**
     * Accepts 0 through 999 inclusive, so values such as -1 or 1000 reject an LTE cell in the cell
     * string builders.
     */
    private static boolean isValidMnc(int mnc) {
        boolean isOK = true;
        if (mnc < 0 || mnc > 999) {
            isOK = false;
        }
        return isOK;
    }

    /**
     * @param cellid Cell ID
     * @param mnc    mobile network code
     * @return
     */
    public static boolean isValidCellId(int cellid, String mnc) {
        // For mnc "01" or "03" only 0 and -1 are invalid; for any other mnc 65535 (0xFFFF) is also
        // rejected. For example cell 65535 is valid with "01" but invalid with "00". The mnc must
        // be non-null because equals is called on it.
        boolean isValid = true;
        if( (mnc.equals("01") || mnc.equals("03"))){
            if( (cellid == 0) || (cellid == -1)){
                isValid = false;
            }
        }else if( (cellid == 0) || (cellid == -1) || (cellid == 0x0ffff)){
            isValid = false;
        }

        return isValid;
    }

    /**
     * Unlike isWifiUnavailable, this ignores scan-always mode, so it reports false whenever wifi
     * itself is off; the results checked may come from an earlier scan.
     */
    public static boolean hasWifiScanResults(Context context){
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        boolean hasResults = false;
        if ((wifiManager == null) || (!wifiManager.isWifiEnabled())) {
        } else {
            wifiManager.startScan();
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults == null || scanResults.size() <= 0) {
            } else {
                hasResults = true;
            }
        }

        return hasResults;
    }

    /**
     * Adds up to ten neighbouring cells to the given cell.
     *
     * @param context
     * @param mainCell    cell.
     */
    public static void fillNeighborCells(Context context,CellInfo2 mainCell) {
        // Looks at the first ten neighbours; entries whose cid is -1 are skipped but still use up
        // one of the ten places. When there are no neighbours the method returns early and
        // mainCell's neighbour list is left as it was.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int lac,cid;
        List<NeighboringCellInfo> neighbours = telephonyManager.getNeighboringCellInfo();
        List cells = new ArrayList();
        int nSize = 0;
        if (neighbours == null || neighbours.size() == 0) {
            return;
        }
        if (!cells.isEmpty()) {
            cells.clear();
        }
        nSize = neighbours.size() <= 10 ? neighbours.size()
                : 10;
        for (int i = 0; i < nSize; i++) {
            NeighboringCellInfo cellInfo = neighbours.get(i);
            cid = cellInfo.getCid();
            lac = cellInfo.getLac();
            // The -1 test below reads getCid again rather than the cut value; since -1 % 0x10000
            // is still -1, both give the same result.
            cid = cid % 0X10000;
            if (cellInfo.getCid() != -1) {
                cells.add(formatCellKey(lac,cid));
            }
        }
        mainCell.setNeighbours(cells);
    }

    /**
     * Appends nothing for null or "", but whitespace-only values are appended.
     */
    public static void appendIfNotEmpty(StringBuffer sb,String value){
        if (!isEmptyString(value)) {
            sb.append(value);
        }
    }

    /**
     * Analysis method of positioning
     */
    private static void parsePosType(Document doc, ExtendedInfo bean)
            throws Exception {

        // PosType is optional, but once present it must carry val, which is stored through
        // setHostname.
        if (doc == null || bean == null) {
            throw new IllegalArgumentException();
        }

        NamedNodeMap attrNodes = getNodeAttributes(doc, "PosType", false);
        if (attrNodes != null) {
            Node item = attrNodes.getNamedItem("val");
            if (item == null) {
                throw new Exception(
                        "The val Of PosType Attribute Must Be Contain!");
            } else {
                bean.setHostname(item.getNodeValue());
            }
        }
    }

    /**
     * Retcode resolution
     */
    private static void parseResult(Document doc, BaseInfo bean)
            throws Exception {
        // getNodeAttributes is called with isMust set, so a reply without a Result element throws
        // there; a Result element with no attributes throws here. ErrCode is required and stored
        // as appId, while ErrDesc is optional and stored as appName.
        if (doc == null || bean == null) {
            throw new IllegalArgumentException();
        }

        NamedNodeMap attrNodes = getNodeAttributes(doc, "Result", true);
        if (attrNodes == null || attrNodes.getLength() <= 0) {
            throw new Exception("Result Node Must Has Attribute");
        } else {
            Node item = attrNodes.getNamedItem("ErrCode");
            if (item == null) {
                throw new Exception("The ErrCode Attribute Must Be Contain!");
            } else {
                bean.setAppId((item.getNodeValue()));
            }

            item = attrNodes.getNamedItem("ErrDesc");
            if (item == null) {
                // ignore
            } else {
                bean.setAppName(item.getNodeValue());
            }
        }
    }

    /**
     * Appends the val attribute of the first element with that tag; a missing element or attribute
     * adds nothing and raises no error.
     */
    private static void appendNodeValue(Document doc, String strNodePath,
                                        StringBuffer outputBuffer) throws Exception {
        if (doc == null) {
            throw new IllegalArgumentException();
        }

        NamedNodeMap attrNodes = getNodeAttributes(doc, strNodePath, false);
        if (attrNodes != null) {
            Node item = attrNodes.getNamedItem("val");
            if (item != null) {
                outputBuffer.append(item.getNodeValue());
            }
        }
    }

    /**
     * Whether both nodes carry a "val" attribute with the same value.
     */
    private static boolean attributeValuesEqual(Document doc, String firstNodePath,
                                                String secondNodePath) throws Exception {
        // Returns false when either node or its val attribute is missing, so parseLocation then
        // still appends the city.
        String secondValue = null;
        if (doc == null) {
            throw new IllegalArgumentException();
        }

        NamedNodeMap attrNodes = getNodeAttributes(doc, firstNodePath, false);
        Node item;
        String firstValue;
        if (attrNodes != null && (item = attrNodes.getNamedItem("val")) != null) {
            firstValue = item.getNodeValue();
        } else {
            firstValue = null;
        }

        NamedNodeMap secondAttrNodes = getNodeAttributes(doc, secondNodePath, false);
        if (secondAttrNodes != null) {
            Node secondItem = secondAttrNodes.getNamedItem("val");
            if (secondItem != null) {
                secondValue = secondItem.getNodeValue();
            }
        }
        return firstValue != null && secondValue != null && firstValue.equals(secondValue);
    }

    /**
     * False both when the wifi service is unavailable and when wifi is switched off.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return (wifiManager != null && wifiManager.isWifiEnabled());
    }

    /**
     * Turn on wifi
     */
    public static void enableWifi(Context context) {
        // Changes the state only when wifi is currently off; the result of setWifiEnabled is
        // ignored, so the caller learns nothing about failure.
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null && !wifiManager.isWifiEnabled()){
            wifiManager.setWifiEnabled(true);
        }
    }

    public static void disableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null && wifiManager.isWifiEnabled()){
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Uses inKeyguardRestrictedInputMode, which is true while the lock screen restricts input.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Below API 18 scanning needs wifi switched on; from API 18 scanning is also possible with
     * wifi off when scan-always mode is available, and isScanAlwaysAvailable is called only on
     * those versions because it first appears in API 18.
     */
    private static boolean isWifiUnavailable(WifiManager wifiManager) {
        int sdk = getSdkVersion();
        return (wifiManager == null
                || (sdk < 18 && !wifiManager.isWifiEnabled()) || (sdk >= 18
                && !wifiManager.isWifiEnabled() && !wifiManager
                .isScanAlwaysAvailable()));
    }

    /**
     * Whether the scanned wifi list differs enough from the stored wifi map;
     * true when either side is empty.
     */
    public static boolean isWifiSetSimilar(List wifiList,
                                           HashMap mWifiInfo) {
        // Returns true when either side is empty. Otherwise ssSum + sum - 2 * inCount is the
        // number of BSSIDs present on only one side (for a list without duplicates), and the
        // result is true when twice that reaches the map size. Example: 4 scanned, 6 stored, 3
        // shared gives 4, and 8 >= 6 is true; 6 and 6 with all shared gives 0, which is false.
        if (wifiList == null || wifiList.size() == 0 || mWifiInfo.size() == 0) {
            return true;
        }
        int ssSum = wifiList.size(), sum = mWifiInfo.size(), inCount = 0;
        for (int i = 0; i < ssSum; i++) {
            if (mWifiInfo.get((String) wifiList.get(i)) != null) {
                inCount++;
            }
        }
        return (ssSum + sum - 2 * inCount) * 2 >= sum;
    }

    /**
     * @param ssids SSID to check
     * @return whether the SSID contains a common phone or vendor name
     */
    public static boolean isExcludedSsid(String ssids) {
        // Matches case-insensitively anywhere in the SSID, so "MyAndroidAP" and "HTC-guest" are
        // excluded; the pattern is compiled again on every call.
        Pattern pattern = Pattern
                .compile(
                        "android|apple|iphone|ipad|samsung|moto|htc|sony|lenovo|huawei|coolpad|zte", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ssids);
        return (matcher.find());
    }

    /**
     * Whether the scanned wifi list matches the stored wifi map: more than two
     * matches or more than half of the map.
     *
     * @param rMap         stored wifi data
     * @param wifiList     scanned wifi BSSIDs
     * @return whether they match
     */
    public static boolean matchesWifiSet(List wifiList,
                                         HashMap rMap) {
        // Example: with 10 stored entries, 3 matches is enough (more than two), and with 3 stored
        // entries 2 matches is enough because 4 > 3; 2 matches out of 10 fails. An empty list or
        // map always gives false.
        if (wifiList == null || wifiList.size() == 0 || rMap.size() == 0) {
            return false;
        }
        int ssSum = wifiList.size(), size = rMap.size(), inCount = 0;
        for (int i = 0; i < ssSum; i++) {
            if (rMap.get((String) wifiList.get(i)) != null) {
                inCount++;
            }
        }

        if (inCount > 2 || inCount * 2 > size) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stricter variant of matchesWifiSet: more than three matches or more than
     * half of the map.
     *
     * @param rMap         stored wifi data
     * @param wifiList     scanned wifi BSSIDs
     * @return whether they match
     */
    public static boolean matchesWifiSetStrict(List wifiList,
                                               HashMap rMap) {
        // Example: with 10 stored entries, 3 matches now fails and 4 succeeds; with 3 stored
        // entries, 2 matches still succeeds through the half rule.
        if (wifiList == null || wifiList.size() == 0 || rMap.size() == 0) {
            return false;
        }
        int ssSum = wifiList.size(), size = rMap.size(), inCount = 0;
        for (int i = 0; i < ssSum; i++) {
            if (rMap.get((String) wifiList.get(i)) != null) {
                inCount++;
            }
        }
        if (inCount > 3 || inCount * 2 > size) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whether the record's current cell equals the given cell in lac, cell id,
     * system id and signal.
     */
    public static boolean locationMatches(LocationRecord record,
                                          CellInfo2 cellInfo) {
        // The signal strength is part of the comparison, so the same cell with a changed reading
        // does not match; the record's current cell must be non-null.
        if (record.getCurrentCell().getLac() == cellInfo.getLac()// Zone Code
                && record.getCurrentCell().getCellId() == cellInfo
                .getCellId()// Cell ID
                && record.getCurrentCell().getSid() == cellInfo.getSid()// systemID
                && record.getCurrentCell().getCellRss() == cellInfo.getCellRss()// Signal
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whether the record's current cell equals the given cell in lac, cell id,
     * system id, country code and operator code.
     */
    public static boolean locationMatchesFull(LocationRecord record,
                                              CellInfo2 cellInfo) {
        // Compares mcc and mnc instead of the signal, using TextUtils.equals, under which two null
        // values are equal.
        if (record.getCurrentCell().getLac() == cellInfo.getLac()// Zone Code
                && record.getCurrentCell().getCellId() == cellInfo
                .getCellId()// Cell ID
                && record.getCurrentCell().getSid() == cellInfo.getSid()// systemID
                && TextUtils.equals(record.getCurrentCell().getMcc(), cellInfo.getMcc())// country code
                && TextUtils.equals(record.getCurrentCell().getMnc(), cellInfo.getMnc())// operator code
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whether the phone reports neighbouring cells.
     */
    public static boolean hasNeighborCells(Context context) {
        // True only when getNeighboringCellInfo returns at least one entry, including entries
        // whose cid is -1.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        List<NeighboringCellInfo> neighbours = telephonyManager
                .getNeighboringCellInfo();
        if (neighbours == null || neighbours.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * No neighbouring cells but wifi is available.
     */
    public static boolean isWifiOnlyNoCells(Context context) {
        // isOffline, isOfflineWithCells, isOnlineWithCells and this method cover the four
        // combinations of neighbouring cells present and wifi connected, and exactly one of them
        // is true at a given moment.
        return (!hasNeighborCells(context) && isWifiConnected(context));
    }

    /**
     * Parses the XML returned by the server.
     *
     * @param xmldata
     * @return
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public static Document parseXml(String xmldata) throws IOException,
            ParserConfigurationException, SAXException {
        // A null or empty string throws IllegalArgumentException before any parser is created.
        if (isEmptyString(xmldata)) {
            throw new IllegalArgumentException();
        }

        StringReader strReader = new StringReader(xmldata);
        InputSource inputSource = new InputSource(strReader);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            // With the feature set, a document containing a DOCTYPE declaration fails to parse
            // with a SAXException; a parser lacking the feature throws
            // ParserConfigurationException here, which is ignored so parsing proceeds without it.
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the parser does not support this feature
        }
        // The factory is left at its default, which is not namespace aware, so later tag lookups
        // match the raw element names.
        DocumentBuilder dombuilder = dbFactory.newDocumentBuilder();

        return dombuilder.parse(inputSource);
    }

    /**
     * Get the current system time
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the current GMT+8 time as yyyyMMddHHmmssSSS.
     */
    public static String getTimestamp() {
        // The formatter's own time zone decides the output; the result has 17 digits: year, month,
        // day, hour, minute, second and milliseconds.
        Calendar d = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return (formatter.format(d.getTime()));
    }

    public static boolean removeTrailingSeparator(StringBuffer sb,
                                                  String separator) {
        boolean isSuccess = false;
        // lastIndexOf gives where the last occurrence starts, so only a one-character separator at
        // the very end matches and only that one character is deleted. For example "a+b+" becomes
        // "a+b" and true is returned, while "a+b" and an empty buffer are left unchanged with
        // false.
        if (sb != null && sb.lastIndexOf(separator) != -1 && sb.lastIndexOf(separator) == sb.length() - 1) {
            sb.deleteCharAt(sb.length() - 1);
            isSuccess = true;
        }
        return isSuccess;
    }

    public static String getFormattedTimestamp() {
        // Same GMT+8 clock as getTimestamp but in the 15-character form date, dash, time, without
        // milliseconds.
        Calendar d = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return (formatter.format(d.getTime()));
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * True only when there are no neighbouring cells and no connected wifi.
     */
    public static boolean isOffline(Context context) {
        return (!hasNeighborCells(context) && !isWifiConnected(context));
    }

    public static boolean isOfflineWithCells(Context context) {
        return (hasNeighborCells(context) && !isWifiConnected(context));
    }

    public static boolean isOnlineWithCells(Context context) {
        return (hasNeighborCells(context) && isWifiConnected(context));
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing wifi network info is treated as not connected.
        NetworkInfo network = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return network != null && network.isConnected();
    }

    /**
     * Returns the subscriber ID (IMSI), or an empty string.
     */
    public static String getSubscriberId(Context con) {
        TelephonyManager iPhoneManager = (TelephonyManager) con
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the subscriber id needs the phone-state permission; without it the platform
        // throws SecurityException, which is not caught here.
        String imsi = iPhoneManager.getSubscriberId();

        // A null or empty id becomes "", so callers never receive null.
        if (LocationUtil.isEmptyString(imsi)) {
            imsi = "";
        }

        return imsi;
    }

    public static String getDeviceId(Context con) {
        TelephonyManager iPhoneManager = (TelephonyManager) con
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Also needs the phone-state permission; the value feeds transaction ids and location
        // samples, and "" stands in when the phone reports nothing.
        String deviceId = iPhoneManager.getDeviceId();

        if (LocationUtil.isEmptyString(deviceId)) {
            deviceId = "";
        }

        return deviceId;
    }

    public static boolean hasPropertiesFile() {
        File file = new File("/opl/etc/properties.xml");
        File product_file = new File("/opl/etc/product_properties.xml");
        // True if either of the two fixed files exists; their contents are not read.
        return (file.exists() || product_file.exists());
    }

    /**
     * Whether getAllCellInfo reports more than the serving cell.
     *
     * @param context
     * @return
     */
    public static boolean hasMultipleCells(Context context) {
        // Below API 17 getAllCellInfo is not used and the answer is false. With more than one cell
        // it is true. With exactly one, it is true only when that cell's id differs from the id
        // buildCellInfo stores, for example an LTE first cell whose ci differs from the GSM
        // location's cell id. An empty list leaves false.
        boolean hasMultiCells_ = false;
        if (LocationUtil.getSdkVersion() < 17) {
            hasMultiCells_ = false;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            if (cellInfos == null) {
                hasMultiCells_ = false;
            } else if (cellInfos.size() > 1) {
                hasMultiCells_ = true;
            } else if (cellInfos.size() == 1) {
                // This builds a complete cell through buildCellInfo (without wifi), which itself
                // reads the neighbour lists, so this branch costs several telephony queries.
                if (getPrimaryCellInfo(context) != null && getPrimaryCellInfo(context).getCellId() != buildCellInfo(context, false).getCellId()) {
                    hasMultiCells_ = true;
                } else {
                    hasMultiCells_ = false;
                }
            }
        }
        return hasMultiCells_;
    }

    /**
     * Builds a location sample from the last GPS fix, the wifi scan and the cells.
     */
    public static LocationSample buildLocationSample(Context context) {
        // A sample needs GPS enabled in GpsLocator and a last known location; otherwise null is
        // returned without reading cells or wifi.
        LocationSample sample = null;
        if (GpsLocator.getInstance(context).isGpsEnabled()) {
            Location location = GpsLocator.getInstance(context).getLastLocation();
            if (location != null) {
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                CellInfo2 cellInfo = buildCellInfo(context, false);
                ArrayList wifiLists = getWifiScanDetails(context);
                // && binds tighter than ||, so a sample is made when the wifi list is non-empty or
                // the cell is valid; getWifiScanDetails always returns four strings when non-null,
                // so any non-null list qualifies even if every entry was filtered out.
                if (wifiLists != null && wifiLists.size() > 0 || cellInfo.isValid()) {
                    sample = new LocationSample();
                    if (wifiLists != null) {
                        sample.setWifiBssids((String) wifiLists.get(0));
                        sample.setWifiSignals((String) wifiLists.get(1));
                        sample.setWifiSsids((String) wifiLists.get(2));
                        sample.setWifiEncryptions((String) wifiLists.get(3));
                    }
                    // The neighbour string is optional; when getCellInfoString returns null, the
                    // neighbour field is simply not set.
                    String cellString = getCellInfoString(context);
                    if (cellString != null) {
                        sample.setNeighborCells(cellString);
                    }
                    sample.setLatitude(latitude);
                    sample.setLongitude(longitude);
                    sample.setRadioType(cellInfo.getRadioType());
                    sample.setCellId(cellInfo.getCellId());
                    sample.setCellRss(cellInfo.getCellRss());
                    sample.setSid(cellInfo.getSid());
                    sample.setDeviceId(getDeviceId(context));
                    sample.setSubscriberId(getSubscriberId(context));
                    sample.setLac(cellInfo.getLac());
                    sample.setMcc(getOperatorMccMnc(context));
                    sample.setMnc(cellInfo.getMnc());
                    sample.setDeviceModel(getDeviceModel());
                    sample.setTimestamp(getFormattedTimestamp());
                }
            }
        }
        return sample;
    }

    /**
     * Up to twenty scanned wifi entries: BSSIDs, levels, SSIDs and
     * encryption flags, each joined with "|".
     */
    public static ArrayList getWifiScanDetails(Context context) {
        // Works like getWifiScanInfo but looks at up to 20 results, always uses "|" and adds SSIDs
        // and encryption flags; it returns [BSSIDs, levels, SSIDs, flags] or null when wifi cannot
        // scan or no results exist.
        ArrayList wifiLists = null;

        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        if (isWifiUnavailable(wifiManager)) {
            return null;
        }

        wifiManager.startScan();
        StringBuffer wifiBssids = new StringBuffer();
        StringBuffer wifiSignals = new StringBuffer();
        StringBuffer wifiSsids = new StringBuffer();
        StringBuffer wifiEncryptions = new StringBuffer();

        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults == null || scanResults.size() <= 0) {
            return null;
        }
        int max = scanResults.size();
        if (max > 20) {
            max = 20;
        }

        for (int i = 0; i < max; i++) {
            if (LocationUtil.isExcludedSsid(scanResults.get(i).SSID)) {
                continue;
            }
            wifiBssids.append(scanResults.get(i).BSSID);
            wifiBssids.append("|");
            wifiSignals.append(scanResults.get(i).level);
            wifiSignals.append("|");
            wifiSsids.append(scanResults.get(i).SSID);
            wifiSsids.append("|");
            // An empty capabilities string is recorded as "0" and anything else as "1".
            wifiEncryptions.append(scanResults.get(i).capabilities.equals("") ? "0" : "1");
            wifiEncryptions.append("|");
        }
        removeTrailingSeparator(wifiBssids, "|");
        removeTrailingSeparator(wifiSignals, "|");
        removeTrailingSeparator(wifiSsids, "|");
        removeTrailingSeparator(wifiEncryptions, "|");

        wifiLists = new ArrayList();
        wifiLists.add(wifiBssids.toString());
        wifiLists.add(wifiSignals.toString());
        wifiLists.add(wifiSsids.toString());
        wifiLists.add(wifiEncryptions.toString());

        return wifiLists;
    }

    /**
     * Only the first getAllCellInfo entry is examined. The result is null below API 17, for a null
     * or empty list, for a null identity, for an LTE mnc outside 0 to 999, or when the first cell
     * is of another type, because validCell stays false. Every caller re-queries the platform,
     * since nothing is cached.
     */
    private static CellInfo2 getPrimaryCellInfo(Context context) {
        CellInfo2 neiCellInfo = null;
        if (LocationUtil.getSdkVersion() < 17) {
            neiCellInfo = null;
        } else {
            neiCellInfo = new CellInfo2();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();

            if (cellInfos == null ||cellInfos.size() == 0) {
                neiCellInfo = null;
            } else {
                boolean validCell = false;
                CellInfo firstCell = cellInfos.get(0);
                if (firstCell instanceof CellInfoLte) {

                    CellIdentityLte clte = ((CellInfoLte) firstCell).getCellIdentity();
                    CellSignalStrengthLte cidenLte = ((CellInfoLte) firstCell).getCellSignalStrength();
                    // LTE cells store the mnc inverted as 999 minus it (0 gives "999", 2 gives
                    // "997"), the full ci as the cell id without 16-bit truncation, and the tac as
                    // lac.
                    if (clte != null && clte.getMnc() <= 999 && clte.getMnc() >= 0) {
                        neiCellInfo.setRadioType("l");
                        neiCellInfo.setMcc(Integer.toString(clte.getMcc()));
                        neiCellInfo.setMnc(Integer.toString(999 - clte.getMnc()));
                        neiCellInfo.setCellId(clte.getCi());
                        neiCellInfo.setLac(clte.getTac());
                        validCell = true;
                    } else {
                        validCell = false;
                    }

                    if (cidenLte != null) {
                        // LTE strength comes from getDbm directly, while CDMA and GSM below
                        // convert their ASU level with asuToDbm; all three use the same [-120, 0)
                        // clamp.
                        int rssi = cidenLte.getDbm();
                        if (rssi < -120 || rssi >= 0) {
                            rssi = -119;
                        }
                        neiCellInfo.setCellRss(rssi);
                    }
                } else if (firstCell instanceof CellInfoCdma) {
                    CellIdentityCdma ccdma = ((CellInfoCdma) firstCell).getCellIdentity();
                    CellSignalStrengthCdma cidenCdma = ((CellInfoCdma) firstCell).getCellSignalStrength();

                    if (ccdma != null) {
                        neiCellInfo.setRadioType("c");
                        // The CDMA branch fixes the mcc to "460" and sets no mnc, so
                        // buildCellInfo's fallback then copies a null or default mnc from this
                        // object.
                        neiCellInfo.setMcc("460");
                        neiCellInfo.setCellId(ccdma.getBasestationId());
                        neiCellInfo.setSid(ccdma.getSystemId());
                        neiCellInfo.setLac(ccdma.getNetworkId());
                        validCell = true;
                    } else {
                        validCell = false;
                    }

                    if (cidenCdma != null) {
                        int rssi = LocationUtil.asuToDbm(cidenCdma.getAsuLevel());
                        if (rssi < -120 || rssi >= 0) {
                            rssi = -119;
                        }
                        neiCellInfo.setCellRss(rssi);
                    }
                } else if (firstCell instanceof CellInfoGsm) {
                    CellIdentityGsm cgsm = ((CellInfoGsm) firstCell).getCellIdentity();
                    CellSignalStrengthGsm cidenGsm = ((CellInfoGsm) firstCell).getCellSignalStrength();
                    if (cgsm != null) {
                        neiCellInfo.setRadioType("g");
                        neiCellInfo.setMcc(Integer.toString(cgsm.getMcc()));
                        // GSM mnc is stored as reported, not inverted like the LTE value.
                        neiCellInfo.setMnc(Integer.toString(cgsm.getMnc()));
                        neiCellInfo.setCellId(cgsm.getCid());
                        neiCellInfo.setLac(cgsm.getLac());
                        validCell = true;
                    } else {
                        validCell = false;
                    }

                    if (cidenGsm != null) {
                        int rssi = LocationUtil.asuToDbm(cidenGsm.getAsuLevel());
                        if (rssi < -120 || rssi >= 0) {
                            rssi = -119;
                        }
                        neiCellInfo.setCellRss(rssi);
                    }

                }
                if(validCell){
                    return neiCellInfo;
                }else{
                    return null;
                }

            }
        }

        // Reached only on the paths where neiCellInfo was set to null, so it always returns null.
        return neiCellInfo;
    }

    /**
     * Neighbouring cells plus, where supported, the other cells from
     * getAllCellInfo, joined with "|"; null when there are none.
     *
     * @param context
     * @return
     */
    public static String getCellInfoString(Context context) {
        // Output entries are joined with "|": neighbours give "lac,cid,dBm" with the cid cut to 16
        // bits. Other getAllCellInfo cells give "999-mnc,tac,ci,dBm" for LTE, "nid,bsid,dBm" for
        // CDMA and "lac,cid,dBm" with the full cid for GSM. Cells that isNeighborCell recognises
        // are left out. Null is returned when nothing was written.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String cellString = null;
        List<NeighboringCellInfo> neighbours = telephonyManager
                .getNeighboringCellInfo();
        if ((neighbours == null || neighbours.size() == 0)
                && !hasMultipleCells(context)) {
            return cellString;
        }

        StringBuffer sb = new StringBuffer();
        int sum = 0;
        int cid;

        if (neighbours != null) {
            for (NeighboringCellInfo info : neighbours) {
                cid = info.getCid();
                if (cid != -1) {
                    sb.append(info.getLac());
                    sb.append(",");
                    sb.append(info.getCid() % 0X10000);
                    sb.append(",");
                    // The neighbour rssi is treated as an ASU level, for example 10 gives -93;
                    // unlike the other entries it is not clamped.
                    sb.append(asuToDbm(info.getRssi()));
                    sb.append("|");
                    sum++;
                }
            }
        }
        // hasMultipleCells is evaluated again here, so the telephony state is read a second time
        // and can differ from the first check.
        if (!hasMultipleCells(context)) {
            removeTrailingSeparator(sb,"|");
            if(sum == 0){
                return null;
            }
            cellString = sb.toString();
            return cellString;
        }//The following code relates to multiple cell

        List<CellInfo> allcell = telephonyManager.getAllCellInfo();
        CellInfo cellTemp = null;
        int lac ;
        int rss ;
        for (int i = 0, sizeMulti = allcell.size(); i < sizeMulti; i++) {
            cellTemp = allcell.get(i);
            if (cellTemp instanceof CellInfoLte) {
                CellIdentityLte clte = ((CellInfoLte) cellTemp)
                        .getCellIdentity();
                CellSignalStrengthLte cidenLte = ((CellInfoLte) cellTemp)
                        .getCellSignalStrength();

                // The LTE strength is read and clamped before the identity and mnc checks, using
                // getDbm directly rather than an ASU conversion.
                rss = cidenLte.getDbm();
                if (rss < -120 || rss >= 0) {
                    rss = -119;
                }
                if (clte != null && isValidMnc(clte.getMnc())) {
                    if (cidenLte != null&&!isNeighborCell(context,clte.getCi())) {
                        lac = clte.getTac();
                        cid = clte.getCi();

                        // LTE entries carry an extra leading field, the mnc inverted as in
                        // getPrimaryCellInfo (2 gives 997), so their entries have four fields
                        // where the others have three.
                        sb.append(999-clte.getMnc());
                        sb.append(",");
                        sb.append(lac);
                        sb.append(",");
                        sb.append(cid);
                        sb.append(",");
                        sb.append(rss);
                        sb.append("|");
                        sum++;
                    }
                }
            } else if (cellTemp instanceof CellInfoCdma) {

                CellIdentityCdma ccdma = ((CellInfoCdma) cellTemp)
                        .getCellIdentity();
                CellSignalStrengthCdma cidenCdma = ((CellInfoCdma) cellTemp)
                        .getCellSignalStrength();

                rss = asuToDbm(cidenCdma.getAsuLevel());
                if(rss<-120 || rss>=0){
                    rss = -119;
                }
                // Each isNeighborCell call re-reads the neighbour list and rebuilds the serving
                // cell with buildCellInfo, so a long cell list leads to many telephony queries.
                if (ccdma != null&&cidenCdma != null&&!isNeighborCell(context,ccdma.getBasestationId())) {
                    lac = ccdma.getNetworkId();
                    cid = ccdma.getBasestationId();

                    sb.append(lac);
                    sb.append(",");
                    sb.append(cid);
                    sb.append(",");
                    sb.append(rss);
                    sb.append("|");
                    sum++;
                }
            } else if (cellTemp instanceof CellInfoGsm) {
                CellIdentityGsm cgsm = ((CellInfoGsm) cellTemp)
                        .getCellIdentity();
                CellSignalStrengthGsm cidenGsm = ((CellInfoGsm) cellTemp)
                        .getCellSignalStrength();
                rss = asuToDbm(cidenGsm.getAsuLevel());
                if(rss<-120 || rss>=0){
                    rss = -119;
                }
                if (cgsm != null&&cidenGsm != null&&!isNeighborCell(context,cgsm.getCid())) {
                    lac = cgsm.getLac();
                    cid = cgsm.getCid();

                    sb.append(lac);
                    sb.append(",");
                    sb.append(cid);
                    sb.append(",");
                    sb.append(rss);
                    sb.append("|");
                    sum++;
                }
            }
        }

        removeTrailingSeparator(sb,"|");
        if(sum == 0){
            return null;
        }
        cellString = sb.toString();
        return cellString;
    }

    /**
     * Same as getCellInfoString, joined with the environment's separator.
     */
    public static String getNeighborCellString(Context context) {
        // Same content and rules as getCellInfoString, except that entries are joined with "+" or,
        // when ServerConfig.env is ENV_LANXUN, with "|".
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String cellString = null;
        List<NeighboringCellInfo> neighbours = telephonyManager
                .getNeighboringCellInfo();
        if ((neighbours == null || neighbours.size() == 0)
                && !hasMultipleCells(context)) {
            return cellString;
        }

        StringBuffer sb = new StringBuffer();
        int sum = 0;
        int cid;
        String splitFlag = "+";
        if (ServerConfig.env == ServerConfig.Environment2.ENV_LANXUN) {
            splitFlag = "|";
        }

        if (neighbours != null) {
            for (NeighboringCellInfo info : neighbours) {
                cid = info.getCid();
                if (cid != -1) {
                    sb.append(info.getLac());
                    sb.append(",");
                    sb.append(info.getCid() % 0X10000);
                    sb.append(",");
                    sb.append(asuToDbm(info.getRssi()));
                    sb.append(splitFlag);
                    sum++;
                }
            }
        }
        // Without extra cells from getAllCellInfo, only the neighbour entries are returned, or
        // null if none had a cid other than -1.
        if (!hasMultipleCells(context)) {
            removeTrailingSeparator(sb,splitFlag);
            if(sum == 0){
                return null;
            }
            cellString = sb.toString();
            return cellString;
        }//The following code relates to multiple cell

        List<CellInfo> allcell = telephonyManager.getAllCellInfo();
        CellInfo cellTemp = null;
        int lac ;
        int rss ;
        for (int i = 0, sizeMulti = allcell.size(); i < sizeMulti; i++) {
            cellTemp = allcell.get(i);
            if (cellTemp instanceof CellInfoLte) {
                CellIdentityLte clte = ((CellInfoLte) cellTemp)
                        .getCellIdentity();
                CellSignalStrengthLte cidenLte = ((CellInfoLte) cellTemp)
                        .getCellSignalStrength();
                rss = cidenLte.getDbm();
                if (rss < -120 || rss >= 0) {
                    rss = -119;
                }
                if (clte != null && isValidMnc(clte.getMnc())) {
                    if (cidenLte != null&&!isNeighborCell(context,clte.getCi())) {
                        lac = clte.getTac();
                        cid = clte.getCi();

                        // As in getCellInfoString, LTE entries begin with 999 minus the mnc and so
                        // have four fields.
                        sb.append(999-clte.getMnc());
                        sb.append(",");
                        sb.append(lac);
                        sb.append(",");
                        sb.append(cid);
                        sb.append(",");
                        sb.append(rss);
                        sb.append(splitFlag);
                        sum++;
                    }
                }
            } else if (cellTemp instanceof CellInfoCdma) {

                CellIdentityCdma ccdma = ((CellInfoCdma) cellTemp)
                        .getCellIdentity();
                CellSignalStrengthCdma cidenCdma = ((CellInfoCdma) cellTemp)
                        .getCellSignalStrength();
                rss = asuToDbm(cidenCdma.getAsuLevel());
                if(rss<-120 || rss>=0){
                    rss = -119;
                }

                // CDMA entries use network id, base station id and dBm, and are skipped when the
                // base station matches a neighbour or the serving cell.
                if (ccdma != null&&cidenCdma != null&&!isNeighborCell(context,ccdma.getBasestationId())) {
                    lac = ccdma.getNetworkId();
                    cid = ccdma.getBasestationId();
                    sb.append(lac);
                    sb.append(",");
                    sb.append(cid);
                    sb.append(",");
                    sb.append(rss);
                    sb.append(splitFlag);
                    sum++;
                }
            } else if (cellTemp instanceof CellInfoGsm) {
                CellIdentityGsm cgsm = ((CellInfoGsm) cellTemp)
                        .getCellIdentity();
                CellSignalStrengthGsm cidenGsm = ((CellInfoGsm) cellTemp)
                        .getCellSignalStrength();
                rss = asuToDbm(cidenGsm.getAsuLevel());
                if(rss<-120 || rss>=0){
                    rss = -119;
                }

                // GSM entries keep the full cid, unlike neighbour entries, which are cut to 16
                // bits.
                if (cgsm != null&&cidenGsm != null&&!isNeighborCell(context,cgsm.getCid())) {
                    lac = cgsm.getLac();
                    cid = cgsm.getCid();
                    sb.append(lac);
                    sb.append(",");
                    sb.append(cid);
                    sb.append(",");
                    sb.append(rss);
                    sb.append(splitFlag);
                    sum++;
                }
            }
        }

        removeTrailingSeparator(sb,splitFlag);
        if(sum == 0){
            return null;
        }
        cellString = sb.toString();
        return cellString;
    }

    /**
     * True when cellId equals a neighbour's raw cid or the cell id buildCellInfo stores for the
     * serving cell. That stored id may be cut to 16 bits, so a serving GSM cell 70000 stored as
     * 4464 does not match 70000.
     */
    public static boolean isNeighborCell(Context context,int cellId){
        boolean isNeighborCell_ = false;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        List<NeighboringCellInfo> cells = telephonyManager.getNeighboringCellInfo();
        if (cells != null) {
            for(int i=0;i<cells.size();i++){
                NeighboringCellInfo cellInfo = cells.get(i);
                if(cellInfo.getCid()==cellId){
                    isNeighborCell_ = true;
                    break;
                }
            }
        }
        if(!isNeighborCell_){
            int nearCellCid = buildCellInfo(context, false).getCellId();
            if(nearCellCid==cellId){
                isNeighborCell_ = true;
            }
        }
        return isNeighborCell_;
    }

    /**
     * Transfer function ASU to the number of dbm, dbm = -113 + number of ASU * 2
     */
    public static int asuToDbm(int asuLevel) {
        // Example: ASU 15 gives -83 dBm, 31 gives -51 and 0 gives -113; 99 gives 85, which the
        // callers' range checks replace with -119.
        return -113 + 2 * asuLevel;
    }

    /**
     * Returns the mobile network code (last two digits of the network
     * operator), or "03" on a CDMA network without operator.
     */
    public static String getOperatorMnc(Context context) {
        // The network operator string is the MCC followed by the MNC, so the last two characters
        // are kept: "46000" gives "00" and "310260" gives "60". An empty operator gives "03" on
        // CDMA-family network types and is otherwise returned unchanged as null or "".
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operatorNumber = telManager.getNetworkOperator();
        if (isEmptyString(operatorNumber)) {
            int nNetworkType = telManager.getNetworkType();
            if (nNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_1xRTT) {
                // CDMA network
                operatorNumber = "03";
            }
        } else {
            int length_ = operatorNumber.length();
            if (length_ >= 2) {
                operatorNumber = operatorNumber.substring(length_ - 2,
                        length_);
            }
        }

        return operatorNumber;
    }

    /**
     * Returns the mobile country code (network operator without its last two
     * digits), or "460" on a CDMA network without operator.
     */
    public static String getOperatorMccMnc(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Drops the last two characters: "46000" gives "460", but a six-digit operator such as
        // "310260" gives "3102". An empty operator gives "460" on CDMA-family networks and is
        // otherwise returned unchanged.
        String operatorNumber = telManager.getNetworkOperator();
        if (isEmptyString(operatorNumber)) {
            int nNetworkType = telManager.getNetworkType();
            if (nNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_1xRTT) {
                // CDMA network
                operatorNumber = "460";
            }
        } else {
            int length_ = operatorNumber.length();
            if (length_ >= 2) {
                operatorNumber = operatorNumber.substring(0,
                        length_ - 2);
            }
        }

        return operatorNumber;
    }

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    public static boolean isEmptyString(String s) {
        if (s == null || "".equals(s)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns "" when the wifi service is missing or wifi is off; otherwise it returns whatever
     * getBSSID reports, which can be null when no network is associated.
     */
    public static String getConnectedBssid(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return connectionInfo.getBSSID();
            }
        }
        return "";
    }

    /**
     * Returns 0 when the wifi service is missing or wifi is off, a value that a real reading,
     * normally negative dBm, does not produce.
     */
    public static int getConnectedWifiRssi(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return connectionInfo.getRssi();
            }
        }
        return 0;
    }

    /**
     * BSSID to signal level of the scanned wifi, or null when wifi is off or
     * nothing was found.
     */
    public static Map getWifiLevelMap(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Unlike the other scan helpers, this requests no new scan and ignores scan-always mode,
        // so it reports null whenever wifi is switched off.
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        Map levels = new HashMap();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        int size = scanResults.size();
        if (size <= 0) {
            return null;
        }
        for (int i = 0; i < size; i++) {
            ScanResult result = scanResults.get(i);
            if (result != null) {
                // Keys are BSSID strings and values are levels as strings; a BSSID seen twice
                // keeps the later level. The keys have the same form as the BSSIDs collected by
                // getWifiScanInfo, which is what matchesWifiSet looks up.
                levels.put(result.BSSID, String.valueOf(result.level));
            }
        }
        return levels;
    }

    /**
     * Up to ten neighbouring cells as "lac,cid" joined with the environment's
     * separator, and their count; null when there are none.
     */
    public static ArrayList getNeighborCellList(Context context) {
        // Examines at most the first ten neighbours; entries with cid -1 are skipped and do not
        // count, so five neighbours with two unknown give three "lac,cid" entries and a count of
        // "3". Null is returned when none remain.
        int max = 10;
        int count = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        List<NeighboringCellInfo> neighbours = telephonyManager.getNeighboringCellInfo();
        if (neighbours == null || neighbours.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if (neighbours.size() <= 10) {
            max = neighbours.size();
        }
        String splitFlag = "+";
        if (ServerConfig.env == ServerConfig.Environment2.ENV_LANXUN) {
            splitFlag = "|";
        }
        for (int i = 0; i < max; i++) {
            if (neighbours.get(i).getCid() != -1) {
                sb.append(formatCellKey(neighbours.get(i).getLac(), neighbours.get(i).getCid()));
                sb.append(splitFlag);
                count++;
            }
        }
        removeTrailingSeparator(sb, splitFlag);
        if (count == 0) {
            return null;
        }
        ArrayList list = new ArrayList();
        list.add(sb.toString());
        list.add(String.valueOf(count));
        return list;
    }

    /**
     * Delegates to SignalMonitor, which getSignalLevel also reads from.
     */
    public static boolean isSignalMonitorRunning() {
        return SignalMonitor.isRunning();
    }

    public static boolean containsChinese(String text) {
        // True if any character lies in the range U+4E00 to U+9FA5, wherever it occurs in the
        // text.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find();
    }

    /**
     * Two hex digits make one byte, for example "1aF0" gives 0x1A and 0xF0; an odd trailing digit
     * is dropped, a non-hex digit throws NumberFormatException and an empty string returns null.
     */
    private static byte[] hexStringToBytes(String hex) {
        if (hex.length() > 0) {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                bytes[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) * 16
                        + Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16));
            }
            return bytes;
        }
        return null;
    }

    /**
     * Any lookup failure or a missing versionName yields "" rather than null.
     */
    public static String getAppVersionName(Context con) {
        String strVersionName = "";
        try {
            PackageManager packagemanager = con.getPackageManager();
            PackageInfo packageinfo = packagemanager.getPackageInfo(
                    con.getPackageName(), 0);
            strVersionName = packageinfo.versionName;
        } catch (Exception ex) {
            strVersionName = "";
        }
        if (LocationUtil.isEmptyString(strVersionName)) {
            strVersionName = "";
        }
        return strVersionName;
    }

    /**
     * Parses the Result node into "errCode" and "errDesc".
     */
    public static Hashtable parseResultMap(Document doc) throws Exception {
        // Same validation as parseResult, but the values go into a table: errCode is always
        // present on return, and errDesc only when the reply has it.
        if (doc == null) {
            throw new IllegalArgumentException();
        }

        Hashtable result = new Hashtable();

        NamedNodeMap attrNodes = getNodeAttributes(doc, "Result", true);
        if (attrNodes == null || attrNodes.getLength() <= 0) {
            throw new Exception("Result Node Must Has Attribute");
        } else {
            Node item = attrNodes.getNamedItem("ErrCode");
            if (item == null) {
                throw new Exception("The ErrCode Attribute Must Be Contain!");
            } else {
                result.put("errCode", item.getNodeValue());
            }

            item = attrNodes.getNamedItem("ErrDesc");
            if (item == null) {
                // ignore
            } else {
                result.put("errDesc", item.getNodeValue());
            }

            return result;
        }
    }

    /**
     * Maps the error code string to its number; unknown codes give 105.
     *
     * @param errmsg
     * @return
     */
    public int parseErrorCode(final String errmsg) {
        // The only instance method here. "100" to "104" map to their numbers, and anything else,
        // including null and "105", yields 105.
        int code = 105;
        if ("100".equals(errmsg)) // successful operation
        {
            code = 100;
        } else if ("101".equals(errmsg)) {
            code = 101;
        } else if ("102".equals(errmsg)) // accuracy not met
        {
            code = 102;
        } else if ("103".equals(errmsg)) // Authentication failure
        {
            code = 103;
        } else if ("104".equals(errmsg)) // Integrity Check failed
        {
            code = 104;
        } else if ("105".equals(errmsg)) // Other errors
        {
        }
        return code;
    }

    /**
     * Unlike parseErrorCode, an unknown or null code gives "" rather than the "Unknown" text used
     * for "105".
     */
    public static String describeErrorCode(final String errmsg) {
        String detail = "";
        if ("100".equals(errmsg)) // successful operation
        {
            detail = "OK";
        } else if ("101".equals(errmsg)) {
            detail = "IlligalArgs";
        } else if ("102".equals(errmsg)) // accuracy not met
        {
            detail = "AccuTooBad";
        } else if ("103".equals(errmsg)) // Authentication failure
        {
            detail = "AuthFail";
        } else if ("104".equals(errmsg)) // Integrity Check failed
        {
            detail = "IntegrityFail";
        } else if ("105".equals(errmsg)) // Other errors
        {
            detail = "Unknown";
        }
        return detail;
    }

    /**
     * Returns 0 whenever the current cell location is not GSM, including on CDMA phones.
     */
    public static int getLac(Context context) {
        int lac = 0;

        GsmCellLocation location = getGsmCellLocation(context);

        if (location != null) {
            return location.getLac();
        }
        return lac;
    }

    public static GsmCellLocation getGsmCellLocation(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A CDMA location or a null location gives null, so callers must check before use.
        CellLocation cellLocation = telephonyManager.getCellLocation();

        if (cellLocation instanceof GsmCellLocation) {
            return (GsmCellLocation) cellLocation;
        } else {
            return null;
        }
    }

    /**
     * Returns -2 for null and -1 when no recognised apn entry exists. The text is split on "|"
     * into key=value pairs, and the key "apn" is matched case-insensitively after trimming. The
     * value maps cmnet to 1, cmwap to 2 and wifi to 3, compared case-insensitively. The last
     * recognised entry wins, so "apn=cmwap|apn=cmnet" gives 1, while an unrecognised later value
     * does not reset an earlier match.
     */
    public static int parseApn(String extraInfo) {
        int apn = -1;

        if (extraInfo == null) {
            return -2;
        }

        String str[] = extraInfo.split("\\|");

        for (String apnInfo : str) {
            String apnPropertyInfo[] = apnInfo.split("=");
            apnPropertyInfo[0] = apnPropertyInfo[0].trim();
            if (apnPropertyInfo[0].toLowerCase().equals("apn")) {
                // A pair with more than one "=", such as "apn=a=b", splits into three parts and is
                // ignored.
                if (apnPropertyInfo.length == 2) {
                    apnPropertyInfo[1] = apnPropertyInfo[1].trim();
                    if (apnPropertyInfo[1].equalsIgnoreCase("cmnet")) {
                        apn = 1;
                    } else if (apnPropertyInfo[1].equalsIgnoreCase("cmwap")) {
                        apn = 2;
                    } else if (apnPropertyInfo[1].equalsIgnoreCase("wifi")) {
                        apn = 3;
                    }
                }
            }
        }

        return apn;
    }

}
