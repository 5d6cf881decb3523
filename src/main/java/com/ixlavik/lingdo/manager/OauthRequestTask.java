/*
 * One request to the platform's server, run on RequestHelper's executor: its JSON answer, or
 * its error, goes to the callback on that thread.
 */
package com.ixlavik.lingdo.manager;

import com.ixlavik.lingdo.lib.core.RequestCallback;
import com.ixlavik.lingdo.lib.core.RequestError;
import com.ixlavik.lingdo.lib.core.RequestHelper;

import org.json.JSONObject;

import java.util.HashMap;

final class OauthRequestTask implements Runnable {

    final JointManager manager;
    final String method;
    final String url;
    final HashMap<String, ?> params;
    final RequestCallback callback;

    OauthRequestTask(JointManager manager, String method, String url, HashMap<String, ?> params, RequestCallback callback) {
        this.manager = manager;
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject answer;
        try {
            answer = RequestHelper.send(method, url, params);
        } catch (Exception e) {
            callback.onFail(new RequestError(e.toString()));
            return;
        }
        callback.onSuccess(answer);
    }
}
