package nc.renaelcrepus.appmanager;

import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.ScanView;

public final class ScanViewListener implements ScanView.ScanListener
{
    public static final void finishScan(AntCleanHomeView cleanHomeView2)
    {
        Preconditions.checkNotNull(cleanHomeView2, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        // The state callback is optional, and when it is null finishScan only performs the
        // argument check.
        ColorCallback colorCallback = cleanHomeView2.stateChanged;
        if (colorCallback != null)
        {
            colorCallback.invoke(1);
        }
    }


    @Override
    public void onScanStart()
    {
        CenterView centerView = scanHost.centerView;
        if (centerView != null)
        {
            centerView.setScanning(true);
            // The delayed call is posted on the home view and runs after 1000 ms whether or not
            // onScanFinish has been called by then.
            scanHost.postDelayed(() -> {
                finishScan(scanHost);
            }, 1000L);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        throw null;
    }


    @Override
    public void onScanFinish()
    {
        CenterView centerView = scanHost.centerView;
        if (centerView != null)
        {
            centerView.setScanning(false);
            AntCleanHomeView cleanHomeView2 = scanHost;
            // The title shows totalSize as it stands at the moment the scan finishes.
            cleanHomeView2.updateTitle(cleanHomeView2.totalSize);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        throw null;
    }

    public final AntCleanHomeView scanHost;

    public ScanViewListener(AntCleanHomeView cleanHomeView2)
    {
        scanHost = cleanHomeView2;
    }
}
