package com.zenvivio.learn.base.http.model;

/**
 * Marks the types that travel to and from the server.
 */
public interface BaseObject {
}
