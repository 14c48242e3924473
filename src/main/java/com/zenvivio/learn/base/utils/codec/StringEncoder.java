/*
 * Encoder variant that maps a String to a String, added beside encode(Object).
 */
package com.zenvivio.learn.base.utils.codec;

public interface StringEncoder extends Encoder {

    /**
     * 编码
     */
    String encode(String source) throws EncoderException;
}
