// Stand-in for the Baidu location SDK's LocationClientOption: holds the options a LocationClient is given.
package com.baidu.location;

public class LocationClientOption {

    /**
     * Only Hight_Accuracy is defined here, while the SDK's LocationMode also has Battery_Saving
     * and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private String coorType;
    private String addrType;
    private int scanSpan;
    private LocationMode locationMode;
    private boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
