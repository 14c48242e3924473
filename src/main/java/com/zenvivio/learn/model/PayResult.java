/*
 * Splits the raw pay result at ';' and, for each part, takes the value between its 'key={' and the
 * last '}'.
 */
package com.zenvivio.learn.model;

import android.text.TextUtils;

/**
 * Alipay's result string "resultStatus={..};result={..};memo={..}" taken apart (the memo is not
 * kept). A null or empty string gives empty parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with 'result'. With the checks
            // swapped, the status would land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        // Example: for the part 'resultStatus={42}', the prefix is 14 characters long and
        // lastIndexOf('}') is 16, so substring(14, 16) gives '42'.
        String prefix = key + "={";
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
