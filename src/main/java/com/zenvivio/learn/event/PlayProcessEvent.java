/*
 * Reports progress as a current value against a maximum; ListenEmptyActivity and
 * ListenPlayActivity handle it.
 */
package com.zenvivio.learn.event;

public class PlayProcessEvent {
    public int max;

    public int process;
    public PlayProcessEvent(int max, int process) {
        this.max = max;
        this.process = process;
    }
}
