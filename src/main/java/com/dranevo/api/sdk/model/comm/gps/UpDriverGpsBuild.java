/*
 * Request carrying a type, a command and a Position, built on BaseRequest from an Android Context.
 */
package com.dranevo.api.sdk.model.comm.gps;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class UpDriverGpsBuild extends BaseRequest {
    public int type;
    public int command;
    public Position position;
    public UpDriverGpsBuild(Context ctx) {
        super(ctx);
    }
}
