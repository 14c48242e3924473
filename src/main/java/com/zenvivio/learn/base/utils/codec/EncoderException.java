/*
 * Checked exception for encoding failures, carrying a message and, optionally, the underlying
 * cause.
 */
package com.zenvivio.learn.base.utils.codec;

/**
 * Thrown by an Encoder that cannot encode its input.
 */
public class EncoderException extends Exception {

    public EncoderException(String message) {
        super(message);
    }

    public EncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
