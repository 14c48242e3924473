package com.zenvivio.learn.base;

/**
 * Base of the app's Constants: the base library's own values live here.
 */
public class ConstantsBase {
}
