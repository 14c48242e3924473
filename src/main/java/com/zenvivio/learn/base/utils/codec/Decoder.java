/*
 * Base decoding contract over any Object, extended by the binary and string variants.
 */
package com.zenvivio.learn.base.utils.codec;

public interface Decoder {

    /**
     *  解码
     */
    Object decode(Object source) throws DecoderException;
}
