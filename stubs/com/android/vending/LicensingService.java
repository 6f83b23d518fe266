// Stands in for the market's licensing service (the Play Store app), the host that isn't rebuilt: it always refuses.
package com.android.vending;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;

import android.os.RemoteException;

public class LicensingService extends ILicensingService.Stub {

    @Override
    public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException {
        listener.verifyLicense(1, null, null);
    }
}
