/*
 * Carries commands from app code to a chat service over an Android binder connection, covering
 * login and logout, friends, friend requests, one-to-one and group messages, group chat
 * administration and settings. The caller-side Proxy packs each call's arguments into a Parcel
 * behind the interface token and sends it with a numbered transaction code. The service-side
 * Stub.onTransact matches that code, checks the token, reads the arguments back in the same order
 * and invokes the implementation. Only isLogin carries a value back; every other reply holds just
 * the no-exception marker. The codes, the argument order and DESCRIPTOR must match exactly on both
 * sides, or requests reach the wrong method or are rejected.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.aidl;

import java.util.List;

/**
 * Calls from the app into the XMPP service (bound from XmppService).
 * Written as the aidl tool generates it: in the same process asInterface hands back the Stub
 * itself, across processes a Proxy marshals each call through transact.
 */
public interface IXmppService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IXmppService {
        /**
         * Interface token written as the first item of every request in Proxy and checked by
         * enforceInterface in onTransact. It is also the key attachInterface registers and
         * queryLocalInterface looks up, so changing it on only one side makes every cross-process
         * call fail the token check and makes in-process lookups miss.
         */
        private static final java.lang.String DESCRIPTOR = "com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and service share a process; without this call even
            // same-process callers would be handed a Proxy and pay for parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Cast an IBinder object into an IXmppService interface, generating a proxy if needed. */
        public static IXmppService asInterface(android.os.IBinder obj) {
            // A null binder yields null, not a Proxy, so every caller of asInterface has to
            // null-check the result before making calls.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns non-null only when the binder object lives in this
            // process and was attached under the same descriptor string; for a binder from another
            // process it returns null and the code falls through to the Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards the cast: an object attached under this descriptor that
            // does not implement IXmppService is not returned here and is wrapped in a Proxy
            // instead.
            if (((iin != null) && (iin instanceof IXmppService))) {
                return ((IXmppService) iin);
            }
            // A new Proxy is created on each call that reaches this line; it holds only the binder
            // reference, so two proxies for the same binder send to the same remote object.
            return new IXmppService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is its own binder, whereas Proxy.asBinder returns the remote binder it
            // wraps; either way the result can be written into a Parcel to pass this service on.
            return this;
        }

        /**
         * Called for requests that arrive through a binder transaction; in a process other than
         * the caller's these run on binder pool threads, so several can run at the same time.
         * Returning true tells Binder the code was handled and the reply is valid.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // Each case follows the same steps: check the token, read the arguments in the exact
            // order the matching Proxy method wrote them, call the implementation, then write the
            // exception header and any result.
            switch (code) {
                // This code has no token check and no arguments; it answers a peer asking for the
                // interface name by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_addFriend: {
                    // enforceInterface must come first: it consumes the token Proxy wrote ahead of
                    // the arguments, so the reads below start at the first argument, and it throws
                    // SecurityException when the token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Argument names are never sent, only values by position. These three reads
                    // match addFriend's writes of friendId, remark and message; swapping two
                    // writes in the Proxy would silently swap the values here.
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    this.addFriend(_arg0, _arg1, _arg2);
                    // Reached only if the implementation returned normally; if it throws, this
                    // line is skipped and the reply does not get this marker from here.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    // createStringArrayList mirrors writeStringList: a null list sent by the
                    // caller comes back as null and an empty list as an empty list, so the
                    // implementation must accept null members.
                    java.util.List<java.lang.String> _arg1 = data.createStringArrayList();
                    this.createGroupChat(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteFriend: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.deleteFriend(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_destroyGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.destroyGroupChat(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGroupChatSubject: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    // The implementation's method is void, so the reply holds only the exception
                    // header; the caller gets no subject back from this transaction itself.
                    this.getGroupChatSubject(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getImSettingInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments are read after the token; as with the other void calls, the
                    // caller learns only whether the call raised an exception.
                    this.getImSettingInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_inviteJoinGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.util.List<java.lang.String> _arg1 = data.createStringArrayList();
                    this.inviteJoinGroupChat(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    // The only case that produces a result, read from the implementation before
                    // anything is written to the reply.
                    boolean _result = this.isLogin();
                    reply.writeNoException();
                    // The boolean is written as an int after the exception header, 1 for true and
                    // 0 for false; Proxy.isLogin reads in the same order, header first, then the
                    // int.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    // Four strings arrive in login's write order: name, token, domain, resource.
                    // Any of them may be null, since readString passes a written null through.
                    this.login(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    this.logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_passesValidation: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // The int sits third, between two strings; readInt here must line up with
                    // writeInt in Proxy.passesValidation, otherwise every read after it is
                    // misaligned.
                    int _arg2 = data.readInt();
                    java.lang.String _arg3 = data.readString();
                    this.passesValidation(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processPackets: {
                    data.enforceInterface(DESCRIPTOR);
                    // The list of packet strings is the only argument; a null list from the caller
                    // arrives as null.
                    java.util.List<java.lang.String> _arg0 = data.createStringArrayList();
                    this.processPackets(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryAddFriendValidation: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.queryAddFriendValidation(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryFriendValidation: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    // The int is read after the string, matching the writeString then writeInt
                    // order in Proxy.queryFriendValidation.
                    int _arg1 = data.readInt();
                    this.queryFriendValidation(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryFriends: {
                    data.enforceInterface(DESCRIPTOR);
                    this.queryFriends();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryGroupChatMembers: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.queryGroupChatMembers(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryGroupChatSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.queryGroupChatSetting(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryMultiGroupChatMembers: {
                    data.enforceInterface(DESCRIPTOR);
                    // A list of room ids replaces the single id read by queryGroupChatMembers; a
                    // null list arrives as null and an empty list as empty.
                    java.util.List<java.lang.String> _arg0 = data.createStringArrayList();
                    this.queryMultiGroupChatMembers(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_querySavedGroupChats: {
                    data.enforceInterface(DESCRIPTOR);
                    this.querySavedGroupChats();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_quitGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.quitGroupChat(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.saveGroupChat(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveSettingInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    this.saveSettingInfo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendFileMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    java.lang.String _arg4 = data.readString();
                    // Five strings in sendFileMessage's order: to, packetId, url, type, body.
                    this.sendFileMessage(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendFileMessageInGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    // Four strings only, with no body, unlike sendFileMessage; the order is
                    // roomId, packetId, url, type.
                    this.sendFileMessageInGroupChat(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendTextMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    java.lang.String _arg4 = data.readString();
                    java.lang.String _arg5 = data.readString();
                    // Six strings in sendTextMessage's order: to, packetId, body, nickName, type,
                    // extra. Note that type is fifth here but fourth in sendFileMessage, which
                    // makes it easy to mix up when editing either pair.
                    this.sendTextMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendTxtMessageInGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    java.lang.String _arg4 = data.readString();
                    // Five strings: roomId, packetId, body, nickName, extra; unlike
                    // sendTextMessage there is no type argument.
                    this.sendTxtMessageInGroupChat(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setClient: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder the caller wrote is turned back into an IXmppClient: a Stub
                    // object when the client lives in this process, otherwise a proxy that can
                    // call back to the caller's process. A null binder stays null, so setClient
                    // must accept null.
                    IXmppClient _arg0 = IXmppClient.Stub.asInterface(data.readStrongBinder());
                    this.setClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncTimeWithServer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.syncTimeWithServer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateFriend: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.updateFriend(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateGroupChatApns: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.updateGroupChatApns(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateGroupChatSubject: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.updateGroupChatSubject(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNickNameInGroupChat: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.updateNickNameInGroupChat(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling, which reports them as not
            // handled instead of failing here.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side implementation for a binder in another process. Every method obtains two
         * Parcels, writes the token and the arguments, sends one blocking transaction, rethrows
         * any exception from the reply and recycles both Parcels.
         */
        private static class Proxy implements IXmppService {
            /**
             * Set only in the constructor and never reassigned afterwards; all calls on this Proxy
             * go through this one binder.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder rather than this, so passing the Proxy on to another
                // call hands over the original remote object.
                return mRemote;
            }

            @Override
            public void addFriend(String friendId, String remark, String message) throws android.os.RemoteException {
                // Parcels come from a shared pool; both are returned in the finally block, so
                // neither may be kept or used after the method exits.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes in before any argument, because the Stub's enforceInterface
                    // reads it first.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(friendId);
                    _data.writeString(remark);
                    _data.writeString(message);
                    // Flags 0 means not one-way: the calling thread blocks until the service's
                    // onTransact returns and the reply is filled. If the service process has died,
                    // transact throws a RemoteException instead.
                    mRemote.transact(Stub.TRANSACTION_addFriend, _data, _reply, 0);
                    // readException first checks the reply header and rethrows an exception the
                    // service side wrote there; it has to run before any result is read, because
                    // the header comes first in the reply.
                    _reply.readException();
                } finally {
                    // Runs on the normal path and on the exception path, so a failing transact
                    // does not leak the pooled Parcels.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void createGroupChat(String subject, List<String> members) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(subject);
                    // writeStringList writes a null list as a null marker and the Stub gets null
                    // back; a non-null list is sent as its length followed by each string.
                    _data.writeStringList(members);
                    mRemote.transact(Stub.TRANSACTION_createGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteFriend(String friendId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(friendId);
                    mRemote.transact(Stub.TRANSACTION_deleteFriend, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void destroyGroupChat(String roomId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    mRemote.transact(Stub.TRANSACTION_destroyGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getGroupChatSubject(String roomId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    mRemote.transact(Stub.TRANSACTION_getGroupChatSubject, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getImSettingInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getImSettingInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void inviteJoinGroupChat(String roomId, List<String> members) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    // The room id goes first and the member list second; the Stub reads them as
                    // readString then createStringArrayList in the same order.
                    _data.writeStringList(members);
                    mRemote.transact(Stub.TRANSACTION_inviteJoinGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLogin() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isLogin, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true, not only 1; the Stub writes 1 or 0, so both
                    // sides agree.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The result was copied into a local before the finally block recycled the reply,
                // which is why it can still be returned here.
                return _result;
            }

            @Override
            public void login(String name, String token, String domain, String resource) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(token);
                    _data.writeString(domain);
                    // Four writes in a fixed order; the Stub maps them positionally to name,
                    // token, domain and resource, so reordering these lines changes which value
                    // the service sees as which.
                    _data.writeString(resource);
                    mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void passesValidation(String friendId, String remark, int result, String message) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(friendId);
                    _data.writeString(remark);
                    // The int is written third, between remark and message, matching the Stub's
                    // readInt position.
                    _data.writeInt(result);
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_passesValidation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void processPackets(List<String> packets) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The whole list is sent in one transaction; a very large list makes the
                    // transaction large too.
                    _data.writeStringList(packets);
                    mRemote.transact(Stub.TRANSACTION_processPackets, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryAddFriendValidation(String friendId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(friendId);
                    mRemote.transact(Stub.TRANSACTION_queryAddFriendValidation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryFriendValidation(String friendId, int type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(friendId);
                    // The int follows the string, matching the Stub's readString then readInt.
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_queryFriendValidation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryFriends() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryFriends, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryGroupChatMembers(String roomId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    mRemote.transact(Stub.TRANSACTION_queryGroupChatMembers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryGroupChatSetting(String roomId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    mRemote.transact(Stub.TRANSACTION_queryGroupChatSetting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryMultiGroupChatMembers(List<String> roomIds) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(roomIds);
                    mRemote.transact(Stub.TRANSACTION_queryMultiGroupChatMembers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void querySavedGroupChats() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_querySavedGroupChats, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void quitGroupChat(String roomId, String userId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    _data.writeString(userId);
                    mRemote.transact(Stub.TRANSACTION_quitGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveGroupChat(String roomId, String value) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    _data.writeString(value);
                    mRemote.transact(Stub.TRANSACTION_saveGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveSettingInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_saveSettingInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendFileMessage(String to, String packetId, String url, String type, String body) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(to);
                    _data.writeString(packetId);
                    _data.writeString(url);
                    _data.writeString(type);
                    _data.writeString(body);
                    mRemote.transact(Stub.TRANSACTION_sendFileMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendFileMessageInGroupChat(String roomId, String packetId, String url, String type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    _data.writeString(packetId);
                    _data.writeString(url);
                    _data.writeString(type);
                    mRemote.transact(Stub.TRANSACTION_sendFileMessageInGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendTextMessage(String to, String packetId, String body, String nickName, String type, String extra) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(to);
                    _data.writeString(packetId);
                    _data.writeString(body);
                    _data.writeString(nickName);
                    _data.writeString(type);
                    // extra is the sixth and last string; the Stub reads it as its last argument.
                    _data.writeString(extra);
                    mRemote.transact(Stub.TRANSACTION_sendTextMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendTxtMessageInGroupChat(String roomId, String packetId, String body, String nickName, String extra) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    _data.writeString(packetId);
                    _data.writeString(body);
                    _data.writeString(nickName);
                    // Five strings; the Stub reads them back as roomId, packetId, body, nickName,
                    // extra.
                    _data.writeString(extra);
                    mRemote.transact(Stub.TRANSACTION_sendTxtMessageInGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setClient(IXmppClient client) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null client is written as a null binder, which the Stub turns back into
                    // null. Otherwise the client's binder is written, so the service receives a
                    // reference it can call into.
                    _data.writeStrongBinder((((client != null)) ? (client.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_setClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncTimeWithServer() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_syncTimeWithServer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateFriend(String friendId, String remark) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(friendId);
                    _data.writeString(remark);
                    mRemote.transact(Stub.TRANSACTION_updateFriend, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateGroupChatApns(String roomId, String apns) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    _data.writeString(apns);
                    mRemote.transact(Stub.TRANSACTION_updateGroupChatApns, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateGroupChatSubject(String roomId, String subject) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    _data.writeString(subject);
                    mRemote.transact(Stub.TRANSACTION_updateGroupChatSubject, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateNickNameInGroupChat(String roomId, String nickName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    _data.writeString(nickName);
                    mRemote.transact(Stub.TRANSACTION_updateNickNameInGroupChat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction codes are FIRST_CALL_TRANSACTION (1) plus an index, assigned in alphabetical
         * order of method name, so addFriend is 1 and the last code is 32. Both processes must use
         * the same table: inserting a new method at index 5 would shift every later code by one,
         * and an older peer's getImSettingInfo request (1 + 5 = 6) would then reach the new
         * method.
         */
        static final int TRANSACTION_addFriend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_createGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_deleteFriend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_destroyGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getGroupChatSubject = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getImSettingInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_inviteJoinGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        /**
         * isLogin is code 1 + 7 = 8, the only code whose reply carries a value after the exception
         * header.
         */
        static final int TRANSACTION_isLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_passesValidation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_processPackets = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_queryAddFriendValidation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_queryFriendValidation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_queryFriends = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_queryGroupChatMembers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_queryGroupChatSetting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_queryMultiGroupChatMembers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_querySavedGroupChats = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_quitGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_saveGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_saveSettingInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_sendFileMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_sendFileMessageInGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_sendTextMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_sendTxtMessageInGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        /**
         * setClient is code 1 + 26 = 27 and the only call here that sends a binder object rather
         * than plain strings, lists or ints.
         */
        static final int TRANSACTION_setClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_syncTimeWithServer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_updateFriend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_updateGroupChatApns = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_updateGroupChatSubject = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        /**
         * With 32 methods the highest code is 1 + 31 = 32, far below LAST_CALL_TRANSACTION, so new
         * methods have room as long as both sides add them the same way.
         */
        static final int TRANSACTION_updateNickNameInGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    }

    /**
     * The methods below are what the service-side Stub subclass implements and what Proxy sends.
     * Each declares RemoteException because a cross-process call can fail in transport, for
     * example when the remote process has died.
     */
    public void addFriend(String friendId, String remark, String message) throws android.os.RemoteException;

    public void createGroupChat(String subject, List<String> members) throws android.os.RemoteException;

    public void deleteFriend(String friendId) throws android.os.RemoteException;

    public void destroyGroupChat(String roomId) throws android.os.RemoteException;

    /**
     * Declared void, so despite its name the call returns nothing to the caller.
     */
    public void getGroupChatSubject(String roomId) throws android.os.RemoteException;

    public void getImSettingInfo() throws android.os.RemoteException;

    public void inviteJoinGroupChat(String roomId, List<String> members) throws android.os.RemoteException;

    /**
     * The only method that returns a value across the binder; it is encoded as an int in the
     * reply.
     */
    public boolean isLogin() throws android.os.RemoteException;

    /**
     * Takes its four strings positionally over the binder; argument order here must stay the same
     * as in Proxy.login and in the matching onTransact case.
     */
    public void login(String name, String token, String domain, String resource) throws android.os.RemoteException;

    public void logout() throws android.os.RemoteException;

    /**
     * The int result travels as a raw int; what its values mean is left to the implementation.
     */
    public void passesValidation(String friendId, String remark, int result, String message) throws android.os.RemoteException;

    /**
     * Takes a list of strings; across processes a null list arrives as null and an empty list as
     * empty.
     */
    public void processPackets(List<String> packets) throws android.os.RemoteException;

    public void queryAddFriendValidation(String friendId) throws android.os.RemoteException;

    /**
     * The int type is sent as a raw int after the id.
     */
    public void queryFriendValidation(String friendId, int type) throws android.os.RemoteException;

    public void queryFriends() throws android.os.RemoteException;

    public void queryGroupChatMembers(String roomId) throws android.os.RemoteException;

    public void queryGroupChatSetting(String roomId) throws android.os.RemoteException;

    /**
     * List form of queryGroupChatMembers; it is sent as one transaction, not one per room.
     */
    public void queryMultiGroupChatMembers(List<String> roomIds) throws android.os.RemoteException;

    public void querySavedGroupChats() throws android.os.RemoteException;

    public void quitGroupChat(String roomId, String userId) throws android.os.RemoteException;

    public void saveGroupChat(String roomId, String value) throws android.os.RemoteException;

    public void saveSettingInfo() throws android.os.RemoteException;

    public void sendFileMessage(String to, String packetId, String url, String type, String body) throws android.os.RemoteException;

    public void sendFileMessageInGroupChat(String roomId, String packetId, String url, String type) throws android.os.RemoteException;

    /**
     * The longest argument list here at six strings; any change to it must be made in
     * Proxy.sendTextMessage and in the matching onTransact case together.
     */
    public void sendTextMessage(String to, String packetId, String body, String nickName, String type, String extra) throws android.os.RemoteException;

    public void sendTxtMessageInGroupChat(String roomId, String packetId, String body, String nickName, String extra) throws android.os.RemoteException;

    /**
     * Gives the service an IXmppClient; across processes it arrives as a binder proxy, and a null
     * client arrives as null.
     */
    public void setClient(IXmppClient client) throws android.os.RemoteException;

    public void syncTimeWithServer() throws android.os.RemoteException;

    public void updateFriend(String friendId, String remark) throws android.os.RemoteException;

    public void updateGroupChatApns(String roomId, String apns) throws android.os.RemoteException;

    public void updateGroupChatSubject(String roomId, String subject) throws android.os.RemoteException;

    /**
     * Last in alphabetical order and so the highest transaction code, 32; a method added after it
     * alphabetically would take code 33 without shifting the others.
     */
    public void updateNickNameInGroupChat(String roomId, String nickName) throws android.os.RemoteException;
}
