package com.samsung.android.tzsvc.bts.api;

import java.util.HashMap;
import java.util.Map;

import javolution.io.Struct;

/**
 * The command set of one trusted application: for each command id the largest request and
 * reply. TAController sends only the commands listed here.
 */
public class TACommands {
    /** Magic number that heads every request to the cold-wallet TA. */
    public static final byte[] TL_MAGIC_NUM = {(byte) 0x42, (byte) 0x43, (byte) 0x54, (byte) 0x41};
    static final int CMD_LOAD_PIN_RANDOM = 0x70000001;
    static final int PIN_RANDOM_SO_SIZE = 2 * 1024;
    static final int ERROR_MSG_SIZE = 256;

    private final Map<Integer, CommandInfo> mCommandInfos = new HashMap<>();

    public TACommands() {
        addCommandInfo(CMD_LOAD_PIN_RANDOM, new CommandInfo(new LoadPinRandom.Request.Data().size(), new LoadPinRandom.Response.Data().size()));
    }

    public void addCommandInfo(int commandId, CommandInfo info) {
        mCommandInfos.put(commandId, info);
    }

    public CommandInfo getCommandInfo(int commandId) {
        return mCommandInfos.get(commandId);
    }

    public static class CommandInfo {
        public final int mMaxRequestSize;
        public final int mMaxResponseSize;

        public CommandInfo(int maxRequestSize, int maxResponseSize) {
            this.mMaxRequestSize = maxRequestSize;
            this.mMaxResponseSize = maxResponseSize;
        }
    }

    /**
     * Hands a TA the PIN random secure object that the TUI TA made for it, which binds the TA's
     * keys to the user's PIN.
     */
    public static class LoadPinRandom {
        public static class Request extends TACommandRequest {
            public Request(byte[] pinRandom) {
                init(0, TL_MAGIC_NUM, CMD_LOAD_PIN_RANDOM, new Data(pinRandom).serialize());
            }

            public static class Data extends TAStruct {
                public Blob pinRandom = inner(new Blob(PIN_RANDOM_SO_SIZE));

                public Data(byte[] pinRandom) {
                    this.pinRandom.setData(pinRandom);
                }

                public Data() {
                }
            }
        }

        public static class Response extends TACommandResponse {
            public Data mRetVal;

            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
            }

            public static class Data extends TAStruct {
                public Struct.Unsigned32 result = new Struct.Unsigned32();
                public Blob errMsg = inner(new Blob(ERROR_MSG_SIZE));
            }
        }
    }
}
