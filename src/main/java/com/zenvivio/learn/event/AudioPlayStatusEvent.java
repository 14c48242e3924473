/*
 * Carries the CatalogModel whose play status changed; it is indexed for
 * ListenPlayActivity.playStatus on the main thread.
 */
package com.zenvivio.learn.event;

import com.zenvivio.learn.model.CatalogModel;

public class AudioPlayStatusEvent {

	public CatalogModel mAudioMessage;

	public AudioPlayStatusEvent(CatalogModel audioMessage) {
		this.mAudioMessage = audioMessage;
	}
}
