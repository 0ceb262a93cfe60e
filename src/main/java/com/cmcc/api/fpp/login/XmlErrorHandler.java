/*
 * SAX error policy: warnings are dropped silently, while recoverable and fatal errors are
 * rethrown, so parsing stops at the first error.
 */
package com.cmcc.api.fpp.login;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML解析错误处理：警告忽略，错误抛出
 */
class XmlErrorHandler implements ErrorHandler {

	public void warning(SAXParseException exception) {
	}

	public void error(SAXParseException exception) throws SAXException {
		throw exception;
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		throw exception;
	}
}
