/*
 * Base encoding contract over any Object, extended by the binary and string variants.
 */
package com.zenvivio.learn.base.utils.codec;

public interface Encoder {

    /**
     * 编码
     */
    Object encode(Object source) throws EncoderException;
}
