/*
 * Plain holder whose public fields the caller fills before sharing.
 */
package com.zenvivio.learn.thirdparty.share;

/**
 * A web page to share: its title, a line of description, its address and a picture's address.
 */
public class ShareModel {
    public String title;
    public String description;
    public String url;
    public String imageUrl;
}
