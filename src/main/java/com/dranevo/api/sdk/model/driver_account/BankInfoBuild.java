/*
 * Request model for a driver's bank account details; the Context is only handed on to the
 * BaseRequest constructor.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class BankInfoBuild extends BaseRequest {
    public String  acctName;
    public String  bankNo;
    public String  instName;
    public String  phone;
    public int     status;
    public String  message;
    public int  validFlag;
    public BankInfoBuild(Context context) {
        super(context);
    }
}
