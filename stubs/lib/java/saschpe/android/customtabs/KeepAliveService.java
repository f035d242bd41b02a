// Stand-in for saschpe customtabs' KeepAliveService: a browser binds to it to keep the app alive.
package saschpe.android.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {

    private static final Binder BINDER = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }
}
