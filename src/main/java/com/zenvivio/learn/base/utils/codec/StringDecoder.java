/*
 * Decoder variant that maps a String to a String, added beside decode(Object).
 */
package com.zenvivio.learn.base.utils.codec;

public interface StringDecoder extends Decoder {

    /**
     * 解码
     */
    String decode(String source) throws DecoderException;
}
