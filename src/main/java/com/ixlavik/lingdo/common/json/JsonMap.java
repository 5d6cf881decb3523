/*
 * Named values that go back to the caller as one result, such as an order's id, server id and
 * extra info.
 */
package com.ixlavik.lingdo.common.json;

import java.util.HashMap;

public class JsonMap extends HashMap<String, Object> {
}
