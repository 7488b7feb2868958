package app.report;

import app.base.Interactor;

public interface DeviceReporter extends Interactor {

    void reportDeviceInfo();

}
