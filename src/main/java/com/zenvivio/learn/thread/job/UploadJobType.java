/*
 * Lists six upload job kinds, and declaration order sets their ordinals.
 */
package com.zenvivio.learn.thread.job;

public enum UploadJobType {

	demand,
	fresh,
	good,
	auction,
	auth,
	comment
}
