// Stand-in for the Baidu location SDK's LocationClientOption: keeps the settings LocationClient uses.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan = 0;
	boolean needAddress = false;

	public void setAddrType(String addrType) {
		if ("all".equals(addrType)) {
			needAddress = true;
		}
	}

	/**
	 * This stub drops the mode, whereas the Baidu SDK's option keeps it for the client.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
