/*
 * Copies three entries out of the payment result map once, in the constructor; there are no
 * setters, so a result does not change after creation.
 */
package com.quabenix.yitan.entity;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2. A null map or a missing key leaves that value null.
 * resultStatus "9000" means the payment went through on Alipay's side.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys are case-sensitive; any other entries of the map are ignored.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // For example, a null map prints "resultStatus={null};memo={null};result={null}".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
