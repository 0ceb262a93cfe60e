/*
 * Holds one framed message (label, command type, body length and protobuf body) and serializes it
 * as a 12-byte header of three ints followed by the body bytes.
 */
package com.pelvania.c2u.bean;

import com.pelvania.c2u.util.CommonUtils;
import com.google.protobuf.MessageLite;

public class MessageBean {

	public static final String TAG = "MessageBean";
	/** 标志 */
	public int label;
	/** 消息类型号 */
	public MessageRouting.MessageCMD type;
	/** 消息长度 */
	public int msgLength;
	/** 消息体 */
	public MessageLite messageBody;
	
	public MessageBean(int label, int type, int msgLength, MessageLite messageBody) {
		this.label = label;
		// Protobuf enum valueOf returns null for an unknown number, which leaves type null;
		// toByteArray and toString then fail on type.getNumber().
		this.type = MessageRouting.MessageCMD.valueOf(type);
		this.msgLength = msgLength;
		this.messageBody = messageBody;
	}
	
	public MessageBean(int label, MessageRouting.MessageCMD type, MessageLite messageBody) {
		this.messageBody = messageBody;
		this.label = label;
		this.type = type;
		// The length is taken from the body itself, so the header and payload agree.
		this.msgLength = messageBody.getSerializedSize();
	}
	
	/**
	 * 获取字节数组
	 */
	public byte[] toByteArray() {
		// 目前固定长度为12个字节
		byte[] buf = new byte[12 + msgLength];
		// int label = 4个字节
		byte[] a = CommonUtils.int2ByteArray(label);
		System.arraycopy(a, 0, buf, 0, 4);

		// int type = 4个字节
		a = CommonUtils.int2ByteArray(type.getNumber());
		System.arraycopy(a, 0, buf, 4, 4);
		
		// int msgLength = 4个字节
		a = CommonUtils.int2ByteArray(msgLength);
		System.arraycopy(a, 0, buf, 8, 4);
		byte[] body = messageBody.toByteArray(); 
		
		// Exactly msgLength bytes are copied, so msgLength must not exceed the body's serialized
		// size or arraycopy throws; for example, a 5-byte body gives a 17-byte buffer with the
		// body at offsets 12 to 16.
		System.arraycopy(body, 0, buf, 12, msgLength);

		return buf;
	}

	@Override
	public String toString() {
		return "MessageBean [label=" + label 
				+ ", type=" + type + "[" + type.getNumber() + "]" 
				+ ", msgLength=" + msgLength + ", messageBody="
				+ messageBody + "]";
	}
	

}
