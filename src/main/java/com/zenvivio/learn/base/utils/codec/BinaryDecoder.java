/*
 * Decoder contract for byte arrays; failures are thrown as DecoderException.
 */
package com.zenvivio.learn.base.utils.codec;

public interface BinaryDecoder extends Decoder {

    /**
     * 解码
     */
    byte[] decode(byte[] source) throws DecoderException;
}
