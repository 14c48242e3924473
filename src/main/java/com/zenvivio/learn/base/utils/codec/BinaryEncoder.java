/*
 * Encoder contract for byte arrays; failures are thrown as EncoderException.
 */
package com.zenvivio.learn.base.utils.codec;

public interface BinaryEncoder extends Encoder {

    /**
     * 编码
     */
    byte[] encode(byte[] source) throws EncoderException;
}
