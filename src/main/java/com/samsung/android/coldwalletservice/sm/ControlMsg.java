/*
 * An empty class in the state-machine package, with no members.
 */
package com.samsung.android.coldwalletservice.sm;

@SuppressWarnings("unused")
public class ControlMsg {
}
