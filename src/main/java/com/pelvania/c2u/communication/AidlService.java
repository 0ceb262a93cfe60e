package com.pelvania.c2u.communication;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The AIDL interface AfmobiAidlService hands out on bind: an app fetches the push messages cached
 * for its application id and its client id.
 */
public interface AidlService extends IInterface {

	/**
	 * The server side unpacks each Binder call. It matches the transaction code, checks the
	 * interface token, reads the application id string, calls the method the service implements,
	 * then writes a no-exception header followed by the result. Codes it does not know go to
	 * Binder's default handling. A client has to write the same descriptor and then the single
	 * string parameter, in that order.
	 */
	public static abstract class Stub extends Binder implements AidlService {
		private static final String DESCRIPTOR = "com.pelvania.c2u.communication.AidlService";
		/**
		 * Transaction codes are positions counted from FIRST_CALL_TRANSACTION. Reordering them
		 * breaks any client built against the current numbering.
		 */
		static final int TRANSACTION_getMessageBody = FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getClientId = FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getMessageBody:
				data.enforceInterface(DESCRIPTOR);
				// The list is sent with writeList, so every element has to be a type a Parcel can
				// write.
				List result = getMessageBody(data.readString());
				reply.writeNoException();
				reply.writeList(result);
				return true;
			case TRANSACTION_getClientId:
				data.enforceInterface(DESCRIPTOR);
				String clientId = getClientId(data.readString());
				reply.writeNoException();
				reply.writeString(clientId);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}

	@SuppressWarnings("rawtypes")
	List getMessageBody(String applicationId) throws RemoteException;

	String getClientId(String applicationId) throws RemoteException;
}
