package app.home;

import ec.a0_2;
import ec.g_2;
import ec.r_2;
import ec.x;
import ec.z_2;
import net.HttpClientProvider;

public final class HomeApi {

    /**
     * Sends session_id, app_type fixed to "2" and p_type as form fields to the function-list
     * endpoint.
     */
    public static void requestFunctionList(String token, String pType, g_2 responseCallback) {
        r_2.a_2 builder = androidx.activity.result.c_2.i("session_id", token, "app_type", "2");
        builder.a("p_type", pType);
        enqueue(HttpClientProvider.getClient(), "https://api.example/app/sectorization/getIndexFunctionListV2", builder, responseCallback);
    }

    /**
     * Builds a POST from the form fields and hands callback to the call. The call is returned so
     * that callers can keep a handle on it.
     */
    public static z_2 enqueue(x client, String url, r_2.a_2 builder, g_2 callback) {
        a0_2.a_2 requestBuilder = androidx.activity.result.c_2.k(url);
        requestBuilder.b("POST", builder.c());
        a0_2 request = requestBuilder.a();
        z_2 call = z_2.e(client, request, false);
        call.b(callback);
        return call;
    }
}
