/*
 * Frames a command type and payload into one request, sends it through SpassFingerprintProcess to
 * the target named by taName, and turns the reply into an AuthResult. Missing inputs return early,
 * with code 2 when taName is null and code 3 when the context is null. A null reply, or one
 * shorter than two bytes, gives code 4097 with no data.
 */
package com.samsung.android.coldwalletservice.auth;

import android.content.Context;

import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.pass.process.SpassFingerprintProcess;

import java.nio.ByteOrder;
import java.util.Arrays;

public class AuthFramework
{
    public static AuthResult processFpta(Context context, int cmdType, String taName, byte[] payload) {
        if (taName == null) {
            return new AuthResult(false, 2, null);
        }
        if (context == null) {
            return new AuthResult(false, 3, null);
        }
        Log.logWarning("AuthFramework", "processFPTA cmd - " + cmdType + ", taName - " + taName);
        // 4-byte command header followed by the payload
        byte[] command = new byte[payload.length + 4];
        // Only command types 1 and 2 get a header; any other type leaves the four header bytes
        // zero.
        if (cmdType != 1) {
            if (cmdType == 2) {
                command[0] = 2;
                command[1] = 0;
                command[2] = 32;
                command[3] = 0;
            }
        } else {
            command[0] = 1;
            command[1] = 0;
            command[2] = 32;
            command[3] = 0;
        }
        System.arraycopy(payload, 0, command, 4, payload.length);
        SpassFingerprintProcess spassFingerprintProcess = new SpassFingerprintProcess(context);
        AuthResult authResult = null;
        byte[] process = spassFingerprintProcess.process(command, taName);
        // Example: on a little-endian device a reply starting 0x00 0x00 yields 4096 and success,
        // with the data taken from byte 4 on; a reply starting 0x01 0x00 yields 4097 and failure.
        if (process != null && process.length >= 2) {
            // the first two bytes hold the status, offset by 4096; 4096 means success
            int status = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? ((process[0] & 255) + ((process[1] & 255) << 8)) + 4096 : (((process[0] & 255) << 8) + (process[1] & 255)) + 4096;
            if (status == 4096) {
                authResult = new AuthResult(true, 4096, Arrays.copyOfRange(process, 4, process.length));
            } else {
                authResult = new AuthResult(false, status, null);
            }
        } else {
            authResult = new AuthResult(false, 4097, null);
        }
        return authResult;
    }
}
