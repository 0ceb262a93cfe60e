/*
 * Builds an XML request as an in-memory DOM tree and turns it into a string. createRootElement
 * must run first. Callers then pass getCurrentElement(), or an element they have built, as the
 * parent for the add methods; most of these create one element with a val attribute and append it.
 * serialize and toString walk the tree from the root with Android's XmlSerializer and write a
 * DOCTYPE that names the root and a .dtd file of the same name. On a null parent or a missing
 * required value, most add methods throw IllegalArgumentException, while addPosLevel,
 * addNeighboringCellInfo and the WLAN helpers return without adding anything.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;
import android.util.Xml;

import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.cmcc.api.fpp.bean.CellInfo2;
import com.cmcc.api.fpp.bean.DeviceInfoBean;
import com.cmcc.api.fpp.bean.CollectionRecord;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class XmlBuilder
{
	public static final String ATTR_VAL = "val";
	/**
	 * Owner document that creates every element; the elements join the tree only through
	 * appendChild.
	 */
	private Document document = null;
	/**
	 * Root element set by createRootElement; serialization starts here, and it is null until that
	 * call.
	 */
	private Element currentElement = null;

	/**
	 * Creates an empty DOM document with an XmlErrorHandler attached; a
	 * ParserConfigurationException from the factory goes to the caller.
	 */
	public XmlBuilder() throws ParserConfigurationException
	{
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			dBuilder.setErrorHandler(new XmlErrorHandler());
			document = dBuilder.newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw e;
		}
	}

	/**
	 * Writes a node and its subtree depth first: start tag, attributes, children in document
	 * order, end tag. Text nodes become escaped character data.
	 */
	private void writeNode(Node node, XmlSerializer xmlSerializer)
	{
		try
		{
			int type = node.getNodeType();
			if (type != Node.TEXT_NODE)
			{
				xmlSerializer.startTag("", node.getNodeName());
				// Under DOM an element's getNodeValue is null, so no text is written here for
				// elements; that matters because the serializer takes attributes only directly
				// after startTag.
				String nodeValue = node.getNodeValue();
				if (nodeValue != null)
					xmlSerializer.text(nodeValue);

				NamedNodeMap attrs = node.getAttributes();
				int len = attrs.getLength();
				for (int i = 0; i < len; i++)
				{
					Node attr = attrs.item(i);
					xmlSerializer.attribute("", attr.getNodeName(), attr.getNodeValue());
				}

				NodeList children = node.getChildNodes();
				int len2 = children.getLength();
				for (int i = 0; i < len2; i++)
				{
					Node child = children.item(i);
					// Recursion follows the tree depth, so each nested element adds one stack
					// frame.
					writeNode(child, xmlSerializer);
				}
				xmlSerializer.endTag("", node.getNodeName());
			} else
			{
				xmlSerializer.text(node.getNodeValue());
			}
		}
		catch (Exception e)
		{
			// Errors are logged and passed up, so the whole serialization fails.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same output as toString, wrapped in a StringBuffer. It returns null when the document is
	 * missing or writing fails, including when no root was created, because then getNodeName
	 * throws.
	 */
	public StringBuffer serialize()
	{
		if (document != null)
			try
			{
				XmlSerializer xmlSerializer = Xml.newSerializer();
				StringWriter writer = new StringWriter();
				xmlSerializer.setOutput(writer);
				xmlSerializer.startDocument("UTF-8", false);
				// For a root named Loc this writes <!DOCTYPE Loc SYSTEM "Loc.dtd">, after an XML
				// declaration with UTF-8 encoding and standalone set to no.
				xmlSerializer.docdecl(" " + currentElement.getNodeName() + " SYSTEM " + "\"" + currentElement
					.getNodeName() + ".dtd" + "\"");
				writeNode(currentElement, xmlSerializer);
				xmlSerializer.endDocument();
				StringBuffer sboutput = new StringBuffer();
				sboutput.append(writer.toString());
				return sboutput;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * Each call replaces the previous root. The new element is not appended to the document, so
	 * only serialization reaches it, through currentElement.
	 */
	public void createRootElement(String name)
	{
		if (LocationUtil.isEmptyString(name))
			throw new IllegalArgumentException();
		Element element = document.createElement(name);
		currentElement = element;
	}

	/**
	 * Only the parent is checked; model, os and version are written as given.
	 */
	public void addPhoneInfo(String model, String os, String version, Element parent)
	{
		if (parent == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("PhoneInfo");
		element.setAttribute("model", model);
		element.setAttribute("os", os);
		element.setAttribute("version", version);
		parent.appendChild(element);
	}

	public void addUpId(String upId, Element parent)
	{
		if (LocationUtil.isEmptyString(upId) || parent == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("UpId");
		element.setAttribute("val", upId);
		parent.appendChild(element);
	}

	public void addTime(Date time, Element parent)
	{
		// The time argument is only checked for null; the value written comes from
		// LocationUtil.getFormattedTimestamp().
		if (time == null || parent == null)
			throw new IllegalArgumentException();
		String formattedTime = LocationUtil.getFormattedTimestamp();
		Element element = document.createElement("Time");
		element.setAttribute("val", formattedTime);
		parent.appendChild(element);
	}

	/**
	 * Writes a RecNum count, then one UpRec per record; 3 records give RecNum val="3" followed by
	 * three UpRec elements. Every item must be a CollectionRecord, or the cast throws
	 * ClassCastException.
	 */
	public void addUpRecords(List records, Element parent)
	{
		// An empty or null list throws before anything is appended, so a RecNum of 0 is never
		// written.
		if (records == null || records.size() <= 0 || parent == null)
			throw new IllegalArgumentException();
		int recordCount = records.size();
		Element recordCountElement = document.createElement("RecNum");
		recordCountElement.setAttribute("val", String.valueOf(recordCount));
		parent.appendChild(recordCountElement);
		for (int i = 0; i < recordCount; i++)
		{
		    // Each UpRec gets its children in a fixed order: Time, UserInfo, CellInfo,
		    // NeighboringCellInfo when its value is non-empty, LocInfo, then the four WLAN
		    // elements, each only when its string is non-empty.
		    CollectionRecord record = (CollectionRecord) records.get(i);
			Element upRecord = document.createElement("UpRec");
			Element timeElement = document.createElement("Time");
			timeElement.setAttribute("val", record.getIpAddress());
			upRecord.appendChild(timeElement);
			addUserInfo(upRecord, record);
			addBeanCellInfo(upRecord, record);
			addNeighboringCellInfo(upRecord, record);
			addLocInfo(upRecord, record);
			addWlanIdentifier(upRecord, record.getMac());
			addWlanMatcher(upRecord, record.getFrequency());
			addWlanSsid(upRecord, record.getSsid());
			addWlanCapa(upRecord, record.getCapabilities());
			parent.appendChild(upRecord);
		}

	}

	/**
	 * The version attribute is the fixed string in this method and does not depend on any
	 * argument.
	 */
	public void addJarInfo(Element parent)
	{
		if (parent == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("JarInfo");
		element.setAttribute("version", "V2.6.0");
		parent.appendChild(element);
	}

	/**
	 * The neighbor string is read from the context through LocationUtil; when it is empty, nothing
	 * is appended and no error is raised.
	 */
	public void addNeighboringCells(Element parent, Context context)
	{
		if (parent == null || context == null)
			throw new IllegalArgumentException();
		String neighborCellInfo = LocationUtil.getNeighborCellString(context);
		if (!LocationUtil.isEmptyString(neighborCellInfo))
		{
			Element element = document.createElement("NeighboringCellInfo");
			element.setAttribute("val", neighborCellInfo);
			parent.appendChild(element);
		}
	}

	/**
	 * mcc, mnc and lac come from the context through LocationUtil, and cid, rss and sid from
	 * cellInfo. cellInfo is not null-checked, so a null value throws NullPointerException.
	 */
	public void addCellInfo(Element parent, Context context, CellInfo2 cellInfo)
	{
		if (parent == null || context == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("CellInfo");
		element.setAttribute("mcc", LocationUtil.getOperatorMccMnc(context));
		element.setAttribute("mnc", LocationUtil.getOperatorMnc(context));
		element.setAttribute("lac", String.valueOf(LocationUtil.getLac(context)));
		element.setAttribute("cid", String.valueOf(cellInfo.getCellId()));
		element.setAttribute("rss", String.valueOf(cellInfo.getCellRss()));
		element.setAttribute("sid", String.valueOf(cellInfo.getSid()));
		parent.appendChild(element);
	}

	/**
	 * Doubles are written with String.valueOf; for example, 39.9 becomes "39.9", and a fix without
	 * altitude gives getAltitude 0.0, written as "0.0".
	 */
	public void addCoord(Element parent, Location location)
	{
		if (parent == null || location == null)
			throw new IllegalArgumentException();
		double lat = location.getLatitude();
		double ln = location.getLongitude();
		double h = location.getAltitude();
		Element element = document.createElement("Coord");
		element.setAttribute("lat", String.valueOf(lat));
		element.setAttribute("lon", String.valueOf(ln));
		element.setAttribute("h", String.valueOf(h));
		parent.appendChild(element);
	}

	/**
	 * A null record adds nothing. Otherwise lat and lon come from the record's getEncryption and
	 * getModel, and h is always "0".
	 */
	public void addLocInfo(Element parent, CollectionRecord record)
	{
		if (parent == null)
			throw new IllegalArgumentException();
		if (record != null)
		{
			Element element = document.createElement("LocInfo");
			element.setAttribute("lat", record.getEncryption());
			element.setAttribute("lon", record.getModel());
			element.setAttribute("h", "0");
			parent.appendChild(element);
		}
	}

	/**
	 * Appends eleven sibling elements in a fixed order, from SPID to Version, each holding one
	 * deviceInfo value in val. deviceInfo is not null-checked, so a null value throws
	 * NullPointerException at the first getter.
	 */
	public void addDeviceInfo(Element parent, DeviceInfoBean deviceInfo)
	{
		if (parent == null)
			throw new IllegalArgumentException();
		Element spidElement = document.createElement("SPID");
		spidElement.setAttribute("val", deviceInfo.getSpid());
		parent.appendChild(spidElement);
		Element servIdElement = document.createElement("ServID");
		servIdElement.setAttribute("val", deviceInfo.getServiceId());
		parent.appendChild(servIdElement);
		Element sourceElement = document.createElement("Source");
		sourceElement.setAttribute("val", deviceInfo.getSource());
		parent.appendChild(sourceElement);
		Element timeElement = document.createElement("Time");
		timeElement.setAttribute("val", deviceInfo.getTime());
		parent.appendChild(timeElement);
		Element imeiElement = document.createElement("Imei");
		imeiElement.setAttribute("val", deviceInfo.getImei());
		parent.appendChild(imeiElement);
		Element imsiElement = document.createElement("Imsi");
		imsiElement.setAttribute("val", deviceInfo.getImsi());
		parent.appendChild(imsiElement);
		Element userAgentElement = document.createElement("UserAgent");
		userAgentElement.setAttribute("val", deviceInfo.getUserAgent());
		parent.appendChild(userAgentElement);
		Element posCacheElement = document.createElement("PosCache");
		posCacheElement.setAttribute("val", deviceInfo.getPosCache());
		parent.appendChild(posCacheElement);
		Element errCodeElement = document.createElement("ErrCode");
		errCodeElement.setAttribute("val", deviceInfo.getErrCode());
		parent.appendChild(errCodeElement);
		Element exceptionElement = document.createElement("Exception");
		exceptionElement.setAttribute("val", deviceInfo.getLocException());
		parent.appendChild(exceptionElement);
		Element versionElement = document.createElement("Version");
		versionElement.setAttribute("val", deviceInfo.getVersion());
		parent.appendChild(versionElement);
	}

	/**
	 * Turns pipe-separated name=value pairs into Param children; "a=1|b=2" gives two Param
	 * elements, with name a and val 1, then name b and val 2.
	 */
	public void addParams(Element topElement, String params)
	{
		if (topElement == null)
			throw new IllegalArgumentException();

		if (!LocationUtil.isEmptyString(params))
		{
			// split takes a regex, so the pipe must be escaped; input made only of pipes, such as
			// "||", splits into an empty array.
			String parmArray[] = params.split("\\|");
			if (parmArray.length > 0)
			{
				for (int i = 0; i < parmArray.length; i++)
				{
					String paramPair[] = parmArray[i].split("=");
					// Only exact pairs are kept: "x", "a=" (which splits to one part) and "a=b=c"
					// (three parts) are all skipped silently.
					if (paramPair.length == 2)
					{
						Element element = document.createElement("Param");
						element.setAttribute("name", paramPair[0]);
						element.setAttribute("val", paramPair[1]);
						topElement.appendChild(element);
					}
				}

			}
		}
	}

	/**
	 * The element is named by exncname, so it must be a legal XML name, or createElement throws a
	 * DOMException. ErrDesc is looked up from the code through LocationUtil.
	 */
	public void addErrInfo(Element parent, String exncname, String errcode)
	{
		if (parent == null || LocationUtil.isEmptyString(exncname) || LocationUtil.isEmptyString(errcode))
			throw new IllegalArgumentException();
		Element element = document.createElement(exncname);
		element.setAttribute("ErrCode", errcode);
		element.setAttribute("ErrDesc", LocationUtil.describeErrorCode(errcode));
		parent.appendChild(element);
	}

	/**
	 * Optional element: a null parent or an empty level returns quietly instead of throwing.
	 */
	public void addPosLevel(String posLevel, Element parent)
	{
		if (parent == null || LocationUtil.isEmptyString(posLevel))
			return;
		Element element = document.createElement("PosLevel");
		element.setAttribute("val", posLevel);
		parent.appendChild(element);
	}

	/**
	 * Writes the record's brand, type, level, rssi, channel and signal as the mcc, mnc, lac, cid,
	 * sid and rss attributes; the numbers go through String.valueOf.
	 */
	public void addBeanCellInfo(Element parent, CollectionRecord cellInfo)
	{
		if (parent == null || cellInfo == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("CellInfo");
		element.setAttribute("mcc", cellInfo.getBrand());
		element.setAttribute("mnc", cellInfo.getType());
		element.setAttribute("lac", String.valueOf(cellInfo.getLevel()));
		element.setAttribute("cid", String.valueOf(cellInfo.getRssi()));
		element.setAttribute("sid", String.valueOf(cellInfo.getChannel()));
		element.setAttribute("rss", String.valueOf(cellInfo.getSignal()));
		parent.appendChild(element);
	}

	/**
	 * The Params wrapper is appended whenever params is non-empty, even when no pair in it is
	 * valid; for example, "x" gives an empty Params element.
	 */
	public void addParamsElement(Element parent, String params)
	{
		if (parent == null)
			throw new IllegalArgumentException();
		if (!LocationUtil.isEmptyString(params))
		{
			Element element = document.createElement("Params");
			addParams(element, params);
			parent.appendChild(element);
		}
	}

	public void addServId(String servId, Element parent)
	{
		if (LocationUtil.isEmptyString(servId) || parent == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("ServID");
		element.setAttribute("val", servId);
		parent.appendChild(element);
	}

	/**
	 * userInfo is not null-checked, so a null record throws NullPointerException.
	 */
	public void addUserInfo(Element parent, CollectionRecord userInfo)
	{
		if (parent == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("UserInfo");
		element.setAttribute("imei", userInfo.getVendor());
		element.setAttribute("imsi", userInfo.getImsi());
		element.setAttribute("UserAgent", userInfo.getLocation());
		parent.appendChild(element);
	}

	/**
	 * Optional element: a null parent or an empty value returns quietly instead of throwing, like
	 * the other WLAN helpers.
	 */
	public void addWlanCapa(Element parent, String capa)
	{
		if (parent == null || LocationUtil.isEmptyString(capa))
			return;
		Element element = document.createElement("WLANCAPA");
		element.setAttribute("val", capa);
		parent.appendChild(element);
	}

	/**
	 * Returns the root set by createRootElement, or null before that call; callers use it as the
	 * top parent.
	 */
	public Element getCurrentElement()
	{
		return currentElement;
	}

	public void addSpid(String spid, Element parent)
	{
		if (LocationUtil.isEmptyString(spid) || parent == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("SPID");
		element.setAttribute("val", spid);
		parent.appendChild(element);
	}

	/**
	 * Fills the same UserInfo attributes as addUserInfo, but reads them from the device through
	 * LocationUtil instead of from a record.
	 */
	public void addUserInfoFromContext(Element parent, Context context)
	{
		if (context == null || parent == null)
			throw new IllegalArgumentException();
		Element element = document.createElement("UserInfo");
		element.setAttribute("imei", LocationUtil.getDeviceId(context));
		element.setAttribute("imsi", LocationUtil.getSubscriberId(context));
		element.setAttribute("UserAgent", LocationUtil.getDeviceModel());
		parent.appendChild(element);
	}

	/**
	 * Writes the fix's accuracy; a Location without accuracy reports 0.0, which is written as
	 * "0.0".
	 */
	public void addErrRange(Element parent, Location location)
	{
		if (parent == null || location == null)
			throw new IllegalArgumentException();
		float acc = location.getAccuracy();
		Element element = document.createElement("ErrRange");
		element.setAttribute("val", String.valueOf(acc));
		parent.appendChild(element);
	}

	/**
	 * A null parent returns quietly, but neighbors is not null-checked, so a null record throws
	 * NullPointerException.
	 */
	public void addNeighboringCellInfo(Element parent, CollectionRecord neighbors)
	{
		if (parent == null)
			return;
		if (!LocationUtil.isEmptyString(neighbors.getTimestamp()))
		{
			Element element = document.createElement("NeighboringCellInfo");
			element.setAttribute("val", neighbors.getTimestamp());
			parent.appendChild(element);
		}
	}

	public void addWlanSsid(Element parent, String ssid)
	{
		if (parent == null || LocationUtil.isEmptyString(ssid))
			return;
		Element element = document.createElement("WLANSSID");
		element.setAttribute("val", ssid);
		parent.appendChild(element);
	}

	public void addWlanMatcher(Element parent, String matcher)
	{
		if (parent == null || LocationUtil.isEmptyString(matcher))
			return;
		Element element = document.createElement("WLANMatcher");
		element.setAttribute("val", matcher);
		parent.appendChild(element);
	}

	public void addWlanIdentifier(Element parent, String identifier)
	{
		if (parent == null || LocationUtil.isEmptyString(identifier))
			return;
		Element element = document.createElement("WLANIdentifier");
		element.setAttribute("val", identifier);
		parent.appendChild(element);
	}

	/**
	 * Builds the same text as serialize and returns it as a String, or null when the document is
	 * missing, no root was created, or writing fails.
	 */
	@Override
	public String toString()
	{
		String result = null;
		if (document != null)
			try
			{
				XmlSerializer xmlSerializer = Xml.newSerializer();
				StringWriter writer = new StringWriter();
				xmlSerializer.setOutput(writer);
				xmlSerializer.startDocument("UTF-8", false);
				xmlSerializer.docdecl(" " + currentElement.getNodeName() + " SYSTEM " + "\"" + currentElement
 .getNodeName() + ".dtd" + "\"");
				writeNode(currentElement, xmlSerializer);
				xmlSerializer.endDocument();
				result = writer.toString();
			}
			catch (Exception e)
			{
                e.printStackTrace();
			}
		return result;
	}

    /**
     * Unlike addPosLevel, an empty value here throws IllegalArgumentException instead of being
     * skipped.
     */
    public void addPosType(Element parent, String pos) {
        if (parent == null || LocationUtil.isEmptyString(pos) ) {
            throw new IllegalArgumentException();
        }
        Element element = document.createElement("PosType");
        element.setAttribute("val", pos);
        parent.appendChild(element);
    }
}
