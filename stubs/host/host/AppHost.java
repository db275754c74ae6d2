// Stand-in for the device: Robolectric hosts the app here. This example starts the server
// stand-in, opens the launcher screen, LoginActivity, and prints what it shows.
// Run it as the README says.
package host;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;
import com.norriren.ojoeventlite.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    // as a device does when the app starts: create the content providers of the manifest
    // (Firebase's and Picasso's start-up); Robolectric would create them only on first use
    public static void boot() throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS).providers)
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
    }

    @Test
    public void run() throws Exception {
        EventServer server = new EventServer(Integer.getInteger("port", 8080));
        System.setProperty(RetrofitWebService.API_SETTING, server.url());
        boot();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Server stand-in at " + server.url() + "; the screen shows:");
        print(activity.findViewById(android.R.id.content), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText().length() > 0 ? " \"" + textView.getText() + "\"" : " hint \"" + textView.getHint() + "\"";
        }
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
