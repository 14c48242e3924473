/*
 * Gson adapter that sends decimal amount strings as scaled whole-number strings and turns incoming
 * scaled numbers back into decimal text.
 */
package com.zenvivio.learn.net.jsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zenvivio.learn.base.utils.StringUtils;
import com.zenvivio.learn.constant.MathConstants;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Converts between decimal strings in the app and integer strings scaled by TENEIGHT (10^8) in
 * JSON.
 */
public class CoinValueJsonAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (!StringUtils.isEmpty(value)) {
            try {
                // Rounds half-up to zero decimal places, so digits past the factor's precision are
                // lost; if the factor is 10^8, "1.5" goes out as "150000000".
                out.value(new BigDecimal(value).multiply(MathConstants.TENEIGHT).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
            } catch (Exception e) {
                e.printStackTrace();
                // Text that BigDecimal cannot parse is sent exactly as given rather than failing
                // the request.
                out.value(value);
            }
        } else {
            out.value(value);
        }

    }

    @Override
    public String read(JsonReader in) throws IOException {
        String moneyStr = in.nextString();
        if (StringUtils.isEmpty(moneyStr)) return moneyStr;
        try {
            // divide with a rounding mode keeps the dividend's scale, so setting scale 8 first
            // keeps eight places; stripping zeros then gives "1.5" rather than "1.50000000".
            return new BigDecimal(moneyStr)
                    .setScale(8, BigDecimal.ROUND_HALF_UP)
                    .divide(MathConstants.TENEIGHT, BigDecimal.ROUND_HALF_UP)
                    .setScale(8, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString();
        } catch (Exception e) {
            return moneyStr;
        }
    }

}
