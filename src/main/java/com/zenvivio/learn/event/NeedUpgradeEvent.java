/*
 * Carries an upgrade prompt: whether it is forced, its message text and a download URL, all passed
 * to the constructor.
 */
package com.zenvivio.learn.event;

public class NeedUpgradeEvent {

	public boolean isForce;
	
	public String  message;
	
	public String  downloadUrl;
	
	public NeedUpgradeEvent(boolean isForce, String message, String downloadUrl) {
		this.isForce = isForce;
		this.message = message;
		this.downloadUrl = downloadUrl;
	}
}
