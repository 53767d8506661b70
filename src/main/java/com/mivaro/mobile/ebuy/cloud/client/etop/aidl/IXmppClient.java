/*
 * Defines the reverse channel of the XMPP binding: a Stub implementation handed to the service
 * (XmppManager passes IMmessageProcessor to setClient) receives these callbacks. Each callback is
 * a numbered transaction. The Proxy writes the interface token and then the arguments into a
 * Parcel in declaration order, and transact blocks while the Stub's onTransact reads them back in
 * the same order, invokes the abstract method and writes a success header. readException then
 * surfaces any failure on the caller's side. The descriptor, the numbering and the argument order
 * are shared between both ends and must change together.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.aidl;

import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

/**
 * Callbacks from the XMPP service to the app (implemented by IMmessageProcessor).
 * Written as the aidl tool generates it: in the same process asInterface hands back the Stub
 * itself, across processes a Proxy marshals each call through transact.
 */
public interface IXmppClient extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IXmppClient {
        /**
         * The Proxy writes this token at the head of every request and each onTransact case checks
         * it with enforceInterface, so both processes must use exactly this string;
         * attachInterface also registers the Stub under it for queryLocalInterface.
         */
        private static final java.lang.String DESCRIPTOR = "com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface find this object, so a
            // caller in the same process gets the Stub itself from asInterface and calls it
            // directly, with no parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Cast an IBinder object into an IXmppClient interface, generating a proxy if needed. */
        public static IXmppClient asInterface(android.os.IBinder obj) {
            // A null binder gives null rather than a Proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder is a local object registered under this same
            // descriptor; for a binder from another process it is null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object registered under this descriptor but not
            // implementing IXmppClient from being cast.
            if (((iin != null) && (iin instanceof IXmppClient))) {
                return ((IXmppClient) iin);
            }
            // A fresh Proxy on every call: two calls with the same binder give distinct Proxy
            // objects that reach the same remote object.
            return new IXmppClient.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is its own binder, so passing it to the service sends this object's
            // identity, which the other side wraps in a Proxy.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // Every case must read arguments in exactly the order the matching Proxy method wrote
            // them, because Parcel fields carry no names or types.
            switch (code) {
                // A reserved query for the interface name, answered with the descriptor and
                // without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_processLoginSuccRsp: {
                    // Throws SecurityException before any argument is read when the leading token
                    // is not DESCRIPTOR; for a two-way call the binder layer writes it to the
                    // reply and the Proxy's readException rethrows it.
                    data.enforceInterface(DESCRIPTOR);
                    // For a cross-process call the implementation runs on a binder thread of this
                    // process, not the main thread, and the caller stays blocked until it returns.
                    this.processLoginSuccRsp();
                    // Writes the success header that the Proxy's readException consumes; it comes
                    // after the call, so a runtime exception from the implementation skips it and
                    // is reported in its place.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processLoginConflictRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    this.processLoginConflictRsp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processLoginFailedRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    this.processLoginFailedRsp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processLoginOngoingRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    this.processLoginOngoingRsp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processSendMessageRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    // rsp may be null, since writeString(null) on the Proxy side comes back from
                    // readString as null.
                    this.processSendMessageRsp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processSetToken: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processSetToken(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processInvalidToken: {
                    data.enforceInterface(DESCRIPTOR);
                    this.processInvalidToken();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processReceiveMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    // The whole received message arrives as one string; this layer does not parse
                    // it.
                    this.processReceiveMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processFriendListRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Rebuilds the list with Friends.CREATOR, so Friends must stay Parcelable with
                    // a read order that matches its writeToParcel; a null list written by the
                    // Proxy comes back as null, not empty.
                    java.util.List<Friends> _arg1 = data.createTypedArrayList(Friends.CREATOR);
                    this.processFriendListRsp(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processAddFriendRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Read strictly after the int code and before packetId, mirroring the Proxy's
                    // writes.
                    java.util.List<Friends> _arg1 = data.createTypedArrayList(Friends.CREATOR);
                    java.lang.String _arg2 = data.readString();
                    this.processAddFriendRsp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processDeleteFriendRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    this.processDeleteFriendRsp(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processModifyFriendRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processModifyFriendRsp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processQueryAddFriendVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processQueryAddFriendVerify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processVerifyPresence: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processVerifyPresence(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processFriendInfoChangedNotice: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processFriendInfoChangedNotice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processGroupChatMembers: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processGroupChatMembers(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processCreateChatGroupRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as code, sessionId, subject; both strings have the same type, so
                    // swapping two reads would compile and silently exchange the session id and
                    // the subject.
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    this.processCreateChatGroupRsp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processInviteJoinChatGroupRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processInviteJoinChatGroupRequest(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processNoticeGroupMembersRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processNoticeGroupMembersRsp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processQuiteChatGroupRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processQuiteChatGroupRsp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processModifyChatGroupInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processModifyChatGroupInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processSaveContactSettingRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processSaveContactSettingRsp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateMUCSubjects: {
                    data.enforceInterface(DESCRIPTOR);
                    // Two independent string lists, each with its own length prefix; a null list
                    // on either side arrives as null.
                    java.util.List<java.lang.String> _arg0 = data.createStringArrayList();
                    java.util.List<java.lang.String> _arg1 = data.createStringArrayList();
                    this.updateMUCSubjects(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notiUnavailableMUCs: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<java.lang.String> _arg0 = data.createStringArrayList();
                    this.notiUnavailableMUCs(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processDestroyGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only an int is delivered for this callback.
                    int _arg0 = data.readInt();
                    this.processDestroyGroupChat(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processModifyGroupNickNameRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processModifyGroupNickNameRsp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processModifyGroupSettingRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processModifyGroupSettingRsp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processQueryGroupSettingRsp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    this.processQueryGroupSettingRsp(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processGroupChatName: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.processGroupChatName(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processRecommendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processRecommendMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processMsgUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processMsgUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processTimeOffset: {
                    data.enforceInterface(DESCRIPTOR);
                    // readLong pairs with the Proxy's writeLong; an int read would take only four
                    // of the eight bytes written.
                    long _arg0 = data.readLong();
                    this.processTimeOffset(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processUpdateSessions: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processUpdateSessions(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processFriendPresenceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processFriendPresenceStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processSubjectChangedNotice: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.processSubjectChangedNotice(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Binder.onTransact handles the framework's own codes and returns false for the rest,
            // so a code outside this table reaches no callback.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller side for a client binder in another process: it holds only the remote reference
         * and turns each interface call into one synchronous transaction.
         */
        private static class Proxy implements IXmppClient {
            /**
             * The client's binder in the other process, fixed at construction.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy on in another binder call sends
                // the original object's reference, not the Proxy.
                return mRemote;
            }

            /**
             * The simplest shape: only the interface token is written, and the Stub case reads
             * nothing further before calling processLoginSuccRsp.
             */
            @Override
            public void processLoginSuccRsp() throws android.os.RemoteException {
                // Parcels come from a shared pool; the finally block returns both, and neither may
                // be used after recycle.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token must come first because enforceInterface on the other side reads
                    // it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a two-way call: this thread blocks until the implementation
                    // returns, and if the client process has died transact throws
                    // DeadObjectException, a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_processLoginSuccRsp, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote in place of writeNoException, so
                    // a failure inside the client's handler reaches this caller.
                    _reply.readException();
                } finally {
                    // Recycled in finally so the pool gets both parcels back even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same token-only shape as processLoginSuccRsp; only the code differs
             * (FIRST_CALL_TRANSACTION + 1), so exchanging the two constants' values would route
             * conflict events to the success handler.
             */
            @Override
            public void processLoginConflictRsp() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_processLoginConflictRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only call under code +2; it differs from the success and conflict calls only
             * in which Stub case runs.
             */
            @Override
            public void processLoginFailedRsp() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_processLoginFailedRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only under code +3; like every method here it blocks the calling thread until
             * the app's handler returns, so a slow handler holds up the caller.
             */
            @Override
            public void processLoginOngoingRsp() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_processLoginOngoingRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes one string after the token, and the Stub case for code +4 reads exactly one
             * string back, so adding a parameter needs matching edits on both sides.
             */
            @Override
            public void processSendMessageRsp(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processSendMessageRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The token travels as a plain Parcel string; a null token stays null on the receiving
             * side.
             */
            @Override
            public void processSetToken(String token) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_processSetToken, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No payload: the receiver reacts to the code alone (+6), so this event cannot carry
             * any detail.
             */
            @Override
            public void processInvalidToken() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_processInvalidToken, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The message text is copied into the parcel in one piece; a payload too large for the
             * binder transaction buffer makes transact throw TransactionTooLargeException, a
             * RemoteException.
             */
            @Override
            public void processReceiveMessage(String xmlData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(xmlData);
                    mRemote.transact(Stub.TRANSACTION_processReceiveMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeTypedList writes the element count and then each Friends through its
             * writeToParcel, with a per-element null marker; the receiver rebuilds new objects, so
             * changes it makes never reach this side's list.
             */
            @Override
            public void processFriendListRsp(int recordCount, List<Friends> friendsList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(recordCount);
                    _data.writeTypedList(friendsList);
                    mRemote.transact(Stub.TRANSACTION_processFriendListRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Three fields in the order int, typed list, string; the Stub reads them back in the
             * same sequence for code +9.
             */
            @Override
            public void processAddFriendRsp(int code, List<Friends> friends, String packetId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeTypedList(friends);
                    _data.writeString(packetId);
                    mRemote.transact(Stub.TRANSACTION_processAddFriendRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * An int and then a string; this layer does not tie userId to any particular code
             * value.
             */
            @Override
            public void processDeleteFriendRsp(int code, String userId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(userId);
                    mRemote.transact(Stub.TRANSACTION_processDeleteFriendRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A single string under code +11; the parameter name jid is not sent, only its
             * position matters.
             */
            @Override
            public void processModifyFriendRsp(String jid) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jid);
                    mRemote.transact(Stub.TRANSACTION_processModifyFriendRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +12; parameter names are not marshalled, so the receiver sees
             * only the value in this position.
             */
            @Override
            public void processQueryAddFriendVerify(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processQueryAddFriendVerify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The same single-string shape under code +13; the two sides agree through the
             * constant, not the method name.
             */
            @Override
            public void processVerifyPresence(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processVerifyPresence, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +14, read back with readString before
             * processFriendInfoChangedNotice is called.
             */
            @Override
            public void processFriendInfoChangedNotice(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processFriendInfoChangedNotice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string; whatever member data it holds stays encoded inside that string, since no
             * list is marshalled here.
             */
            @Override
            public void processGroupChatMembers(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processGroupChatMembers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Written as int code, then sessionId, then subject; the Stub reads three fields in
             * this order for code +16.
             */
            @Override
            public void processCreateChatGroupRsp(int code, String sessionId, String subject) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(sessionId);
                    _data.writeString(subject);
                    mRemote.transact(Stub.TRANSACTION_processCreateChatGroupRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A single string under code +17; like the other callbacks this is two-way, so the
             * caller waits until the app has finished handling it.
             */
            @Override
            public void processInviteJoinChatGroupRequest(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processInviteJoinChatGroupRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +18, read back with readString before
             * processNoticeGroupMembersRsp is called.
             */
            @Override
            public void processNoticeGroupMembersRsp(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processNoticeGroupMembersRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +19; the method name is used as it stands on both ends, so
             * renaming it touches the interface, this Proxy and the Stub case together while the
             * code stays +19.
             */
            @Override
            public void processQuiteChatGroupRsp(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processQuiteChatGroupRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +20; the receiver runs processModifyChatGroupInfo with it.
             */
            @Override
            public void processModifyChatGroupInfo(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processModifyChatGroupInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +21; the receiver runs processSaveContactSettingRsp with it.
             */
            @Override
            public void processSaveContactSettingRsp(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processSaveContactSettingRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two string lists written one after the other, each with its own length prefix, so
             * the receiver gets two lists that may differ in size, for example three uids and two
             * subjects.
             */
            @Override
            public void updateMUCSubjects(List<String> uid, List<String> subjects) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(uid);
                    _data.writeStringList(subjects);
                    mRemote.transact(Stub.TRANSACTION_updateMUCSubjects, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string list; a null list and an empty list are told apart in the parcel and
             * arrive as null and empty respectively.
             */
            @Override
            public void notiUnavailableMUCs(List<String> jids) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(jids);
                    mRemote.transact(Stub.TRANSACTION_notiUnavailableMUCs, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the int code is sent, under +24.
             */
            @Override
            public void processDestroyGroupChat(int code) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    mRemote.transact(Stub.TRANSACTION_processDestroyGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +25, read with readString on the receiving side.
             */
            @Override
            public void processModifyGroupNickNameRsp(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processModifyGroupNickNameRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +26, read with readString on the receiving side.
             */
            @Override
            public void processModifyGroupSettingRsp(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processModifyGroupSettingRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * queryType goes first and then the string; the receiver's readInt and readString must
             * keep this order.
             */
            @Override
            public void processQueryGroupSettingRsp(int queryType, String nickNameCard) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(queryType);
                    _data.writeString(nickNameCard);
                    mRemote.transact(Stub.TRANSACTION_processQueryGroupSettingRsp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two strings, jidSession then nickname, under +28; because both are strings the
             * compiler would not catch an order slip.
             */
            @Override
            public void processGroupChatName(String jidSession, String nickname) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jidSession);
                    _data.writeString(nickname);
                    mRemote.transact(Stub.TRANSACTION_processGroupChatName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +29, read back with readString before processRecommendMessage
             * is called.
             */
            @Override
            public void processRecommendMessage(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processRecommendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +30, read back with readString before processMsgUpdate is
             * called.
             */
            @Override
            public void processMsgUpdate(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processMsgUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Written as eight bytes with writeLong, so values beyond the int range, such as
             * 5,000,000,000, arrive intact.
             */
            @Override
            public void processTimeOffset(long offset) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(offset);
                    mRemote.transact(Stub.TRANSACTION_processTimeOffset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under code +32, read back with readString before processUpdateSessions is
             * called.
             */
            @Override
            public void processUpdateSessions(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processUpdateSessions, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One string under +33; the parameter is named msgBody here and only its position
             * matters to the receiver.
             */
            @Override
            public void processFriendPresenceStatus(String msgBody) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msgBody);
                    mRemote.transact(Stub.TRANSACTION_processFriendPresenceStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The last code in use, +34; a new callback should take +35 and be appended after this
             * one on both sides.
             */
            @Override
            public void processSubjectChangedNotice(String rsp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsp);
                    mRemote.transact(Stub.TRANSACTION_processSubjectChangedNotice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's index in declaration order;
         * FIRST_CALL_TRANSACTION is 1, so processLoginSuccRsp is 1 and processSubjectChangedNotice
         * is 35. Proxy and Stub must agree on every value, so inserting a method in the middle
         * shifts all later codes and both ends must be rebuilt together.
         */
        static final int TRANSACTION_processLoginSuccRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_processLoginConflictRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_processLoginFailedRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_processLoginOngoingRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_processSendMessageRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_processSetToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_processInvalidToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_processReceiveMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_processFriendListRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_processAddFriendRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_processDeleteFriendRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_processModifyFriendRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_processQueryAddFriendVerify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_processVerifyPresence = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_processFriendInfoChangedNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_processGroupChatMembers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_processCreateChatGroupRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_processInviteJoinChatGroupRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_processNoticeGroupMembersRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_processQuiteChatGroupRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_processModifyChatGroupInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_processSaveContactSettingRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_updateMUCSubjects = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_notiUnavailableMUCs = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_processDestroyGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_processModifyGroupNickNameRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_processModifyGroupSettingRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_processQueryGroupSettingRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_processGroupChatName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_processRecommendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_processMsgUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_processTimeOffset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_processUpdateSessions = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_processFriendPresenceStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
        /**
         * The highest code in use; anything above it falls through to Binder.onTransact.
         */
        static final int TRANSACTION_processSubjectChangedNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    }

    /**
     * Every callback declares RemoteException because a Proxy call can fail in transport;
     * declaration order matches the TRANSACTION_ numbering above.
     */
    public void processLoginSuccRsp() throws android.os.RemoteException;

    public void processLoginConflictRsp() throws android.os.RemoteException;

    public void processLoginFailedRsp() throws android.os.RemoteException;

    public void processLoginOngoingRsp() throws android.os.RemoteException;

    public void processSendMessageRsp(String rsp) throws android.os.RemoteException;

    public void processSetToken(String token) throws android.os.RemoteException;

    public void processInvalidToken() throws android.os.RemoteException;

    /**
     * xmlData is passed as one string; this interface does no parsing.
     */
    public void processReceiveMessage(String xmlData) throws android.os.RemoteException;

    /**
     * recordCount is sent separately from friendsList, so nothing here ensures that it equals the
     * list size.
     */
    public void processFriendListRsp(int recordCount, List<Friends> friendsList) throws android.os.RemoteException;

    /**
     * friends arrives null when the caller passed null.
     */
    public void processAddFriendRsp(int code, List<Friends> friends, String packetId) throws android.os.RemoteException;

    public void processDeleteFriendRsp(int code, String userId) throws android.os.RemoteException;

    public void processModifyFriendRsp(String jid) throws android.os.RemoteException;

    public void processQueryAddFriendVerify(String rsp) throws android.os.RemoteException;

    public void processVerifyPresence(String rsp) throws android.os.RemoteException;

    public void processFriendInfoChangedNotice(String rsp) throws android.os.RemoteException;

    public void processGroupChatMembers(String rsp) throws android.os.RemoteException;

    /**
     * sessionId and subject are both strings, so implementations depend on parameter position
     * alone.
     */
    public void processCreateChatGroupRsp(int code, String sessionId, String subject) throws android.os.RemoteException;

    public void processInviteJoinChatGroupRequest(String rsp) throws android.os.RemoteException;

    public void processNoticeGroupMembersRsp(String rsp) throws android.os.RemoteException;

    public void processQuiteChatGroupRsp(String rsp) throws android.os.RemoteException;

    public void processModifyChatGroupInfo(String rsp) throws android.os.RemoteException;

    public void processSaveContactSettingRsp(String rsp) throws android.os.RemoteException;

    /**
     * uid and subjects arrive as separate lists; any pairing between them by index is up to the
     * implementation.
     */
    public void updateMUCSubjects(List<String> uid, List<String> subjects) throws android.os.RemoteException;

    public void notiUnavailableMUCs(List<String> jids) throws android.os.RemoteException;

    /**
     * Carries only an int code.
     */
    public void processDestroyGroupChat(int code) throws android.os.RemoteException;

    public void processModifyGroupNickNameRsp(String rsp) throws android.os.RemoteException;

    public void processModifyGroupSettingRsp(String rsp) throws android.os.RemoteException;

    public void processQueryGroupSettingRsp(int queryType, String nickNameCard) throws android.os.RemoteException;

    public void processGroupChatName(String jidSession, String nickname) throws android.os.RemoteException;

    public void processRecommendMessage(String rsp) throws android.os.RemoteException;

    public void processMsgUpdate(String rsp) throws android.os.RemoteException;

    /**
     * offset is a 64-bit value on both sides.
     */
    public void processTimeOffset(long offset) throws android.os.RemoteException;

    public void processUpdateSessions(String rsp) throws android.os.RemoteException;

    public void processFriendPresenceStatus(String msgBody) throws android.os.RemoteException;

    /**
     * The last method; new methods belong after it so that earlier codes keep their values.
     */
    public void processSubjectChangedNotice(String rsp) throws android.os.RemoteException;
}
