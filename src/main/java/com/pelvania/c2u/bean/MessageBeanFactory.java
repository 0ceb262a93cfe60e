/*
 * Lazily created singleton that maps each command type to a default protobuf instance, then uses
 * that instance as a parsing prototype to turn a received label, type number and body bytes into a
 * MessageBean. CREDENTIAL and AUTH share the Credential body, and the three service-bind commands
 * share ServiceBind.
 */
package com.pelvania.c2u.bean;

import com.google.protobuf.MessageLite;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 消息Bean工厂
 */
public class MessageBeanFactory {
	
	private static final String TAG = "MessageBeanFactory";
	private static MessageBeanFactory instance = null;
	private Map<MessageRouting.MessageCMD, MessageLite> templates = null;
	
	private MessageBeanFactory() {
		initTemplates();
	}
	
	public static MessageBeanFactory getInstance() {
		if (instance == null) {
			instance = new MessageBeanFactory();
		}
		return instance;
	}
	private void initTemplates() {
		if (templates == null) {
			templates = new HashMap<MessageRouting.MessageCMD, MessageLite>();
			//添加基础消息类型处理
			addTemplates(MessageRouting.MessageCMD.HEARTBEAT_INIT, MessageRouting.HeartbeatInit.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.HEARTBEAT, MessageRouting.Heartbeat.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.HEARTBEAT_RESPONSE, MessageRouting.HeartbeatResponse.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.MESSAGE, MessageRouting.Message.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.ACKNOWLEDGEMENT, MessageRouting.Acknowledgement.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.DEVICE_REGISTER, MessageRouting.DeviceRegister.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.CREDENTIAL, MessageRouting.Credential.getDefaultInstance());
			// AUTH has no body type of its own, so an AUTH payload is parsed as a Credential.
			addTemplates(MessageRouting.MessageCMD.AUTH, MessageRouting.Credential.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.SERVICE_BIND, MessageRouting.ServiceBind.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.SERVICE_UNBIND, MessageRouting.ServiceBind.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.SERVICE_BIND_UPDATE, MessageRouting.ServiceBind.getDefaultInstance());
			addTemplates(MessageRouting.MessageCMD.RESPONSE, MessageRouting.Response.getDefaultInstance());
		}
	}
	/**
	 * 添加类型-消息体模板映射。
	 */
	public void addTemplates(MessageRouting.MessageCMD type, MessageLite template) {
		// A second call for the same type replaces the earlier template.
		templates.put(type, template);
	}
	public MessageBean creater(int label, int type, byte[] data) {
		MessageBean bean = null;
		// Any failure returns null: an unknown type number, a type with no template, malformed
		// bytes, or build rejecting the parsed message.
		try {
			MessageRouting.MessageCMD cmd = MessageRouting.MessageCMD.valueOf(type);
			MessageLite template = templates.get(cmd);
			// A new builder of the template's type receives the bytes, so the shared default
			// instance is left unchanged.
			MessageLite body = template.newBuilderForType().mergeFrom(data).build();
			// msgLength is recomputed from the parsed body rather than taken from data.length.
			bean = new MessageBean(label, cmd, body);
		} catch (Exception e) {
		}
		
		return bean;
	}
}
