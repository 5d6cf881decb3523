/*
 * JointManager keeps a field of this type; this channel needs nothing of it.
 */
package com.ixlavik.lingdo.manager.sdk;

public class SdkHelper {
}
