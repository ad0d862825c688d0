// Stand-in for the MIMO ad SDK's ad worker.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {

	void loadAndShow(String posId) throws Exception;

	void recycle() throws Exception;
}
