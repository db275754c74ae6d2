// Stand-in for Google Play services' part in the map, which this host doesn't have: getMapAsync
// hands the callback, later on the main thread, a GoogleMap on a small delegate that keeps each
// marker's position and title and draws nothing. Named in robolectric.properties.
package host;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // as MapsInitializer does on a device
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, null));
        BitmapDescriptorFactory.zza(delegate(zze.class, null));
        GoogleMap map = new GoogleMap(delegate(IGoogleMapDelegate.class, null));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    // the map, a marker (with its options) or a factory: wraps what it is asked to make
    private static <T> T delegate(Class<T> type, MarkerOptions marker) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "addMarker": return delegate(method.getReturnType(), (MarkerOptions) args[0]);
                case "getPosition": return marker.getPosition();
                case "getTitle": return marker.getTitle();
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getName();
            }
            Class<?> returns = method.getReturnType();
            if (returns == IObjectWrapper.class) return ObjectWrapper.wrap(args);
            return returns.isPrimitive() && returns != void.class ? Array.get(Array.newInstance(returns, 1), 0) : null;
        }));
    }
}
