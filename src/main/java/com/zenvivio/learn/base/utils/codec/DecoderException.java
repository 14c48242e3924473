/*
 * Checked exception for decoding failures, carrying a message and, optionally, the underlying
 * cause.
 */
package com.zenvivio.learn.base.utils.codec;

/**
 * Thrown by a Decoder that cannot decode its input.
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
